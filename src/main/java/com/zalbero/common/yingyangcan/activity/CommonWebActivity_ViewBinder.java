/*
 * Lets ButterKnife bind a CommonWebActivity: bind returns a CommonWebActivity_ViewBinding, whose
 * constructor assigns both view fields.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonWebActivity_ViewBinder implements ViewBinder<CommonWebActivity> {
  @Override public Unbinder bind(Finder finder, CommonWebActivity target, Object source) {
    return new CommonWebActivity_ViewBinding<>(target, finder, source);
  }
}
