/*
 * Shows an about page. onCreate binds the views, sets the title bar and wraps the helper layout in
 * a VaryViewHelper, then requests the discovery list. Each entry whose fid is "1" has its http
 * value loaded into the WebView. mHelper switches between the loading, error and data views, and
 * the error view's click handler calls loadData again.
 */
package com.zalbero.common.yingyangcan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.ll_helper)
    LinearLayout llHelper;
    /**
     * Created in onCreate before loadData, which uses it straight away.
     */
    private VaryViewHelper mHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        setGreenTitleBar(titleBar, "", this);
        mHelper = new VaryViewHelper(llHelper);

        loadData();
    }

    private void loadData() {
        // The loading view stays up until the page finishes loading or a failure shows the error
        // view.
        mHelper.showLoadingView();
        AsyncHttpUtil<String> httpData=new AsyncHttpUtil<String>(this,String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject jsonObj=new JSONObject(jsonStr);
                    if ("0".equals(jsonObj.getString("errno"))){
                        List<DiscoveryBean> list=FastJsonUtils.getObjectsList(jsonObj.getString("rst"),DiscoveryBean.class);
                        if (list!=null&&list.size()!=0) {
                            // Each entry with fid "1" triggers initWebView. A non-empty list
                            // without such an entry calls neither initWebView nor sendFail.
                            for (int i = 0; i < list.size(); i++) {
                                DiscoveryBean bean=list.get(i);
                                if (bean.getFid().equals("1")){
                                    //加载webview
                                    initWebView(bean.getHttp());
                                }
                            }
                        }else{
                            // A null or empty rst list is treated the same way as a server error.
                            sendFail(ExceptionType.SERVER);
                        }
                    }else{
                        showToast(jsonObj.getString("errmsg"));
                        // The server's errmsg is shown first, then the error view.
                        sendFail(ExceptionType.SERVER);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    sendFail(ExceptionType.PARSE);
                }
            }

            @Override
            public void finish() {

            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // Clicking retries the whole request. loadData shows the loading view again and
                // sends a new request.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
        httpData.post(BaseContent.DISCOVERY, DLL_ReuestParams.AboutUs(),false);
    }

    private void initWebView(String url) {
        // JavaScript is switched on for the loaded page; wide viewport is turned off.
        wvInfo.getSettings().setJavaScriptEnabled(true);
        wvInfo.getSettings().setUseWideViewPort(false);
        wvInfo.loadUrl(url);
        wvInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including redirects, shows the loading view again. The matching
                // onPageFinished swaps back to the data view.
                mHelper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHelper.showDataView();
            }
        });
    }

}
