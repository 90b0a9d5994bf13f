/*
 * Lets ButterKnife bind a ClassifyActivity: bind returns a ClassifyActivity_ViewBinding, whose
 * constructor assigns all the view fields at once.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassifyActivity_ViewBinder implements ViewBinder<ClassifyActivity> {
  @Override public Unbinder bind(Finder finder, ClassifyActivity target, Object source) {
    return new ClassifyActivity_ViewBinding<>(target, finder, source);
  }
}
