/*
 * Connects HistoryComplainActivity to its layout. The constructor finds the title bar, list view
 * and pull-to-refresh scroll view by id, casts each one to its field type and assigns it, without
 * adding click listeners. unbind nulls those three fields.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HistoryComplainActivity_ViewBinding<T extends HistoryComplainActivity> implements Unbinder {
  protected T target;

  public HistoryComplainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mListviewHistorycomplain = finder.findRequiredViewAsType(source, R.id.listview_historycomplain, "field 'mListviewHistorycomplain'", NoScrollListView.class);
    target.mPullScrollview = finder.findRequiredViewAsType(source, R.id.pull_scrollview_historycomplain, "field 'mPullScrollview'", PullToRefreshScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared last, so its null value marks the binding as already released and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListviewHistorycomplain = null;
    target.mPullScrollview = null;

    this.target = null;
  }
}
