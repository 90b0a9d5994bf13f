/*
 * Lets ButterKnife bind NewTestActivity by creating its NewTestActivity_ViewBinding and returning
 * it as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTestActivity_ViewBinder implements ViewBinder<NewTestActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTestActivity target, Object source) {
    return new NewTestActivity_ViewBinding<>(target, finder, source);
  }
}
