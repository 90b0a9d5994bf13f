/*
 * Binds a PaySuccessfulActivity by creating a PaySuccessfulActivity_ViewBinding, which sets its
 * view fields and click handler and is returned as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySuccessfulActivity_ViewBinder implements ViewBinder<PaySuccessfulActivity> {
  @Override
  public Unbinder bind(Finder finder, PaySuccessfulActivity target, Object source) {
    return new PaySuccessfulActivity_ViewBinding<>(target, finder, source);
  }
}
