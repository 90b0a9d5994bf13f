/*
 * Binds a PerfectPersonInfoActivity by creating a PerfectPersonInfoActivity_ViewBinding, which
 * sets its views and click handlers and is returned as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerfectPersonInfoActivity_ViewBinder implements ViewBinder<PerfectPersonInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PerfectPersonInfoActivity target, Object source) {
    return new PerfectPersonInfoActivity_ViewBinding<>(target, finder, source);
  }
}
