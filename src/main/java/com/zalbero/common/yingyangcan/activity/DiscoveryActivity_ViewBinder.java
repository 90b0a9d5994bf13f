/*
 * Hands ButterKnife a DiscoveryActivity_ViewBinding for the given activity and view source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoveryActivity_ViewBinder implements ViewBinder<DiscoveryActivity> {
  @Override public Unbinder bind(Finder finder, DiscoveryActivity target, Object source) {
    return new DiscoveryActivity_ViewBinding<>(target, finder, source);
  }
}
