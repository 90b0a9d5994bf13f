/*
 * Fills DiscoveryFragment's list view and scroll view fields from the layout on construction, and
 * nulls them again on unbind.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  public DiscoveryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another class; the
    // quoted field name goes into that error.
    target.nslvDiscovery = finder.findRequiredViewAsType(source, R.id.nslv_discovery, "field 'nslvDiscovery'", NoScrollListView.class);
    target.pullScrollview = finder.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nslvDiscovery = null;
    target.pullScrollview = null;

    this.target = null;
  }
}
