/*
 * Gives ButterKnife the binder for WriteEvaluateActivity: bind creates a
 * WriteEvaluateActivity_ViewBinding that fills the activity's view fields.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

 public final class WriteEvaluateActivity_ViewBinder implements ViewBinder<WriteEvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteEvaluateActivity target, Object source) {
    return new WriteEvaluateActivity_ViewBinding<>(target, finder, source);
  }
}
