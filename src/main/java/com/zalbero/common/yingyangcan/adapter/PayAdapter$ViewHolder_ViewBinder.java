/*
 * Hands the payment-row ViewHolder to bind, which returns a new ViewBinding that does the lookups.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAdapter$ViewHolder_ViewBinder implements ViewBinder<PayAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayAdapter.ViewHolder target, Object source) {
    return new PayAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
