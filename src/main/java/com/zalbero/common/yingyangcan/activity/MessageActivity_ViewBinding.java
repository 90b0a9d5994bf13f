/*
 * Attaches a MessageActivity's pull-to-refresh scroll view, the list inside it and its title bar
 * to the target's fields. None of them gets a listener, so unbind only clears the three fields and
 * drops target, throwing if it already ran.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call finds and casts in one step and throws if the id is absent or the view has another
    // class.
    target.mPullScrollview = finder.findRequiredViewAsType(source, R.id.scroll_activitymessage, "field 'mPullScrollview'", PullToRefreshScrollView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.scrollview_msgactivity, "field 'mListView'", NoScrollListView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullScrollview = null;
    target.mListView = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
