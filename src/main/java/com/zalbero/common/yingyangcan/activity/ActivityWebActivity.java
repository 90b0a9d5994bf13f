/*
 * Displays the page whose address arrives in the "webUrl" extra, in a WebView under a green title
 * bar with a progress bar that follows loading. The WebView is configured before the first
 * loadUrl, so scripts and DOM storage apply from the start. Links then keep opening inside it,
 * back steps through its history before leaving, and it is resumed, paused and destroyed together
 * with the activity.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

/**
 * Shows the home-screen activity page ("webUrl") with a loading progress bar.
 */
public class ActivityWebActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.common_webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_web);
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar, "活动", this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Loading each clicked URL in this view and returning true keeps navigation inside the app
        // rather than handing links to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                // At 100 the bar is hidden; a later navigation reporting, say, 10 makes it visible
                // again.
                progressBar1.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webview.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only once there is nothing
        // left to go back to.
        if (webview.canGoBack()) webview.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (null != webview) {
            webview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != webview) {
            webview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != webview) {
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
