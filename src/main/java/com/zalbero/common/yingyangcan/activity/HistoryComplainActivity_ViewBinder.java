/*
 * Gives ButterKnife a binding for HistoryComplainActivity: bind builds a
 * HistoryComplainActivity_ViewBinding that fills the target's fields from source through finder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryComplainActivity_ViewBinder implements ViewBinder<HistoryComplainActivity> {
  @Override public Unbinder bind(Finder finder, final HistoryComplainActivity target, Object source) {
    return new HistoryComplainActivity_ViewBinding<>(target, finder, source);
  }
}
