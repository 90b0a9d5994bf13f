/*
 * Hands ButterKnife a ComplainDetailActivity_ViewBinding for the given activity and view source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplainDetailActivity_ViewBinder implements ViewBinder<ComplainDetailActivity> {
  @Override public Unbinder bind(Finder finder, ComplainDetailActivity target, Object source) {
    return new ComplainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
