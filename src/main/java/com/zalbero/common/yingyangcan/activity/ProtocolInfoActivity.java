/*
 * Shows the usage agreement page. onCreate binds the views, wraps llHelper in a VaryViewHelper and
 * calls loadData, which posts a discovery request. Each returned entry whose fid is "2" has its
 * http URL loaded into the web view, and the web view's client switches the helper between loading
 * and data views as pages load. A server error or an unparseable reply ends in the error view,
 * where a click retries loadData; a reply with no matching entry shows the empty view. The back
 * key steps through web history before leaving the screen.
 */
package com.zalbero.common.yingyangcan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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

/**
 * 协议界面
 */
public class ProtocolInfoActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.ll_helper)
    LinearLayout llHelper;

    /**
     * Switches llHelper between loading, empty, error and data views. It is created in onCreate
     * before loadData, which uses it at once.
     */
    private VaryViewHelper mHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_info);
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar, "使用协议", this);
        mHelper = new VaryViewHelper(llHelper);
        loadData();
    }

    private void loadData() {
        // Shown first so that a retry from the error view shows progress again.
        mHelper.showLoadingView();
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(ProtocolInfoActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // An errno of "0" marks success; any other value is treated as a server error,
                    // and its errmsg is shown.
                    if ("0".equals(obj.getString("errno"))) {
                        List<DiscoveryBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), DiscoveryBean.class);
                        // found stays false when the list is null, empty or has no entry with fid
                        // "2", and all three cases end in the empty view.
                        boolean found = false;
                        if (objectList != null && objectList.size() != 0) {
                            for (int i = 0; i < objectList.size(); i++) {
                                DiscoveryBean bean = objectList.get(i);
                                // The loop does not stop at the first match, so every matching
                                // entry calls initWebView in turn.
                                if (bean.getFid().equals("2")) {
                                    initWebView(bean.getHttp());
                                    found = true;
                                }

                            }
                        }
                        if (!found) {
                            mHelper.showEmptyView();
                        }
                    } else {
                        showToast(obj.getString("errmsg"));
                        // Routed through sendFail so server and parse errors share the retryable
                        // error view.
                        sendFail(ExceptionType.SERVER);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    sendFail(ExceptionType.PARSE);
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry reruns the whole request, including the loading view.
                        loadData();
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
        httpData.post(BaseContent.DISCOVERY, DLL_ReuestParams.AboutUs(), false);
    }

    private void initWebView(String Url) {
        wvInfo.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        wvInfo.getSettings().setUseWideViewPort(false);
        wvInfo.loadUrl(Url);//加载需要显示的网页
        // Page callbacks drive the helper: every page start, including links followed inside the
        // view, shows the loading view, and every finish shows the page.
        wvInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mHelper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHelper.showDataView();
            }
        });
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the page history while there is any; otherwise the default back
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvInfo.canGoBack()) { //表示按返回键时的操作
            wvInfo.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check skips hiding when the field was never bound.
        if (wvInfo != null) {
            wvInfo.setVisibility(View.GONE);
        }
        super.onDestroy();

    }
}
