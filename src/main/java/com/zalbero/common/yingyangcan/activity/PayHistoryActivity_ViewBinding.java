/*
 * Fills the three view fields of a PayHistoryActivity from source by resource id, then clears them
 * again when unbind is called. The constructor does the lookups one after another. unbind may be
 * called only once, because it nulls target after clearing the fields.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PayHistoryActivity_ViewBinding<T extends PayHistoryActivity> implements Unbinder {
  protected T target;

  public PayHistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // With ButterKnife's findRequiredViewAsType, a missing id or a view of another class fails the
    // whole binding, naming the field in the message.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.scrollview_payhistory, "field 'mListView'", NoScrollListView.class);
    target.mPullScrollview = finder.findRequiredViewAsType(source, R.id.scroll_activitypayhistory, "field 'mPullScrollview'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mPullScrollview = null;

    this.target = null;
  }
}
