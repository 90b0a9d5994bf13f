/*
 * Supplies ButterKnife's ViewBinder hook for PayaHistoryAdapter.ViewHolder: each bind request
 * creates a new ViewHolder_ViewBinding that fills the holder's view fields from source.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayaHistoryAdapter$ViewHolder_ViewBinder implements ViewBinder<PayaHistoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayaHistoryAdapter.ViewHolder target, Object source) {
    return new PayaHistoryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
