/*
 * Swaps views in the slot that the data view holds in its parent. findParent caches the parent and
 * the data view's layout params the first time they are needed. showCaseLayout puts a view at the
 * index of whatever is shown now, and restoreLayout puts the data view back. currentView always
 * records which view fills that slot.
 */
package com.zalbero.common.yingyangcan.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a case layout in the data view's place in its parent (same index and layout params) and
 * puts the data view back.
 */
public class ReplaceViewHelper implements ICaseViewHelper {

    private View dataView;
    private View currentView;
    private ViewGroup parentView;
    private ViewGroup.LayoutParams params;

    public ReplaceViewHelper(View dataView) {
        this.dataView = dataView;
        this.currentView = dataView;
    }

    /**
     * Caches the parent only once; it returns false while the data view is not attached to a
     * ViewGroup, and in that case every swap is skipped.
     */
    private boolean findParent() {
        if (parentView == null && dataView.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) dataView.getParent();
            params = dataView.getLayoutParams();
        }
        return parentView != null;
    }

    @Override
    public View inflate(int layoutId) {
        findParent();
        // Inflates against the parent so the layout's root params are resolved, but does not
        // attach the view; parentView may still be null here.
        return LayoutInflater.from(getContext()).inflate(layoutId, parentView, false);
    }

    @Override
    public Context getContext() {
        return dataView.getContext();
    }

    @Override
    public View getDataView() {
        return dataView;
    }

    @Override
    public void showCaseLayout(View subView) {
        // Nothing to do when the view is already shown.
        if (currentView == subView || !findParent()) {
            return;
        }
        int index = parentView.indexOfChild(currentView);
        if (index < 0) {
            return;
        }
        // A view may have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached first.
        if (subView.getParent() instanceof ViewGroup) {
            ((ViewGroup) subView.getParent()).removeView(subView);
        }
        parentView.removeViewAt(index);
        // Reuses the data view's params, so every case view takes the data view's size and its
        // place, for example index 2 with the same width and height.
        parentView.addView(subView, index, params);
        currentView = subView;
    }

    @Override
    public void showCaseLayout(int layoutId) {
        showCaseLayout(inflate(layoutId));
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void restoreLayout() {
        showCaseLayout(dataView);
    }
}
