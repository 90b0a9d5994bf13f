/*
 * Gives ButterKnife a SugestActivity_ViewBinding built for the SugestActivity passed to bind().
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SugestActivity_ViewBinder implements ViewBinder<SugestActivity> {
  @Override
  public Unbinder bind(Finder finder, SugestActivity target, Object source) {
    return new SugestActivity_ViewBinding<>(target, finder, source);
  }
}
