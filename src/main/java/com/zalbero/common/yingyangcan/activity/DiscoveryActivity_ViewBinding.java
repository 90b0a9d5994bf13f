/*
 * Looks up the three views of DiscoveryActivity by id, checks their types, and assigns them to its
 * fields. unbind later nulls those fields and the target.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class DiscoveryActivity_ViewBinding<T extends DiscoveryActivity> implements Unbinder {
  protected T target;

  public DiscoveryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, naming the field in the
    // quoted text.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.nslvDiscovery = finder.findRequiredViewAsType(source, R.id.nslv_discovery, "field 'nslvDiscovery'", NoScrollListView.class);
    target.pullScrollview = finder.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.nslvDiscovery = null;
    target.pullScrollview = null;

    this.target = null;
  }
}
