/*
 * Gives ButterKnife a binding for ForgetActivity: bind builds a ForgetActivity_ViewBinding that
 * fills the target's fields from source through finder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetActivity_ViewBinder implements ViewBinder<ForgetActivity> {
  @Override public Unbinder bind(Finder finder, final ForgetActivity target, Object source) {
    return new ForgetActivity_ViewBinding<>(target, finder, source);
  }
}
