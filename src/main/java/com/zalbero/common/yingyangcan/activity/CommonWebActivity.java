/*
 * Shows either an HTML string or a web page in a WebView under a green title bar titled by the
 * "title" extra, or "公告详情" when that is empty. An empty "url" with non-null "contents" loads the
 * content as data with no base URL. Otherwise JavaScript is enabled, the url loads, and the client
 * keeps link clicks inside the WebView while switching VaryViewHelper between its loading and data
 * views. Back presses walk the WebView history first, and the WebView follows the activity's
 * resume, pause and destroy.
 */
package com.zalbero.common.yingyangcan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;//顶部标题
    @BindView(R.id.wv_info)
    WebView mCommonWebview;
    private String url, description, content, title, imgurl, params;
    private VaryViewHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info);
        ButterKnife.bind(this);
        helper = new VaryViewHelper(mCommonWebview);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats a missing extra and an empty one alike.
        if (TextUtils.isEmpty(title)) title = "公告详情";
        content = getIntent().getStringExtra("contents");
        imgurl = getIntent().getStringExtra("imgurl");
        description = getIntent().getStringExtra("description");
        params = getIntent().getStringExtra("params");
        setGreenTitleBar(titleBar, title, this);
        // Only an empty url takes the content path; a missing url extra is null and goes to the
        // else branch, as does an empty url without content.
        if ("".equals(url) && content != null) {
            mCommonWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            mCommonWebview.getSettings().setJavaScriptEnabled(true);//启用JavaScript
            mCommonWebview.getSettings().setUseWideViewPort(false);//不使用宽视口
            mCommonWebview.loadUrl(url);
            mCommonWebview.setWebChromeClient(new WebChromeClient());
            mCommonWebview.setWebViewClient(new WebViewClient() {
                // Loading the url here and returning true keeps each link inside this WebView, so
                // it enters the history that onBackPressed walks.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("===========", url);
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Every navigation, including link clicks, shows the loading view again until
                    // onPageFinished swaps in the data view.
                    helper.showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    helper.showDataView();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history and closes the screen only
        // after that.
        if (mCommonWebview.canGoBack()) mCommonWebview.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The null check matters because onDestroy sets the field to null.
        if (null != mCommonWebview) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != mCommonWebview) {
            mCommonWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != mCommonWebview) {
            // The WebView is destroyed before super.onDestroy and the field is nulled so the
            // lifecycle checks above skip it.
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
    }
}
