/*
 * Drives a ReplaceViewHelper to switch one data view among loading, empty and error states; each
 * state layout is inflated on first use and reused after that.
 */
package com.zalbero.common.yingyangcan.recycle;

import android.view.View;

import com.zalbero.common.yingyangcan.R;

/**
 * Puts a loading, an empty or an error view (with a retry button) in the data view's place, and
 * the data view back.
 */
public class VaryViewHelper {

    private ICaseViewHelper helper;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public VaryViewHelper(View dataView) {
        helper = new ReplaceViewHelper(dataView);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = helper.inflate(R.layout.vary_view_loading);
        }
        helper.showCaseLayout(loadingView);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = helper.inflate(R.layout.vary_view_empty);
        }
        helper.showCaseLayout(emptyView);
    }

    public void showErrorView(View.OnClickListener retryListener) {
        if (errorView == null) {
            errorView = helper.inflate(R.layout.vary_view_error);
        }
        // Set on every call, so the newest listener replaces any earlier one, even when the error
        // view is reused.
        errorView.findViewById(R.id.vary_btn_retry).setOnClickListener(retryListener);
        helper.showCaseLayout(errorView);
    }

    public void showDataView() {
        // Puts the data view back into the slot the state views occupied.
        helper.restoreLayout();
    }
}
