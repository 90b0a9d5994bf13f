/*
 * Returns a new MyChildActivity_ViewBinding built from the given target, finder and source, as the
 * Unbinder for that binding.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyChildActivity_ViewBinder implements ViewBinder<MyChildActivity> {
  @Override
  public Unbinder bind(Finder finder, MyChildActivity target, Object source) {
    return new MyChildActivity_ViewBinding<>(target, finder, source);
  }
}
