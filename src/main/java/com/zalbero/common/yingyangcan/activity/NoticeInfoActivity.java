/*
 * Shows a notice's detail page inside a WebView, loading the URL passed in the launching intent's
 * "url" extra. While a page loads, a VaryViewHelper wrapped around llHelper shows a loading view,
 * and once the page finishes it switches to the data view. The title bar gets a fixed caption. The
 * back key steps back through the WebView's history before it closes the activity.
 */
package com.zalbero.common.yingyangcan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class NoticeInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.ll_helper)
    LinearLayout llHelper;
    /**
     * This fixed caption is passed to setGreenTitleBar.
     */
    private String title = "公告详情";
    /**
     * The helper is created in initWebView and then used only by the WebViewClient page callbacks.
     */
    private VaryViewHelper mhelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info);
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar,title,this);
        // This must follow ButterKnife.bind, because initWebView uses wvInfo and llHelper.
        initWebView();
    }

    private void initWebView() {
        wvInfo.getSettings().setJavaScriptEnabled(true);
        // With wide viewport turned off, the page is laid out to the WebView's own width rather
        // than a wider viewport.
        wvInfo.getSettings().setUseWideViewPort(false);
        // The "url" extra is read from the intent that started this activity.
        wvInfo.loadUrl(getIntent().getStringExtra("url"));

        mhelper = new VaryViewHelper(llHelper);
        wvInfo.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including pages reached through links or goBack, switches the
                // helper back to the loading view.
                mhelper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mhelper.showDataView();
            }
        });
    }
    //web返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only while the WebView has history; returning true consumes the key
        // so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvInfo.canGoBack()) {
            wvInfo.goBack();
            return true;
        }
        // With no history left, or for any other key, the default handling applies, which closes
        // the activity on back.
        return super.onKeyDown(keyCode, event);
    }
}
