/*
 * Binds a PayHistoryActivity by creating a PayHistoryActivity_ViewBinding, which looks up its
 * views and is returned as the Unbinder that later clears them.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayHistoryActivity_ViewBinder implements ViewBinder<PayHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, PayHistoryActivity target, Object source) {
    return new PayHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
