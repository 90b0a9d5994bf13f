/*
 * Binds a MainActivity.ChildStatusViewHolder by passing the target, finder and source to its
 * ViewBinding, which does the lookups at once and is returned as the Unbinder.
 */
package com.zalbero.common.yingyangcan.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity$ChildStatusViewHolder_ViewBinder
    implements ViewBinder<MainActivity.ChildStatusViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MainActivity.ChildStatusViewHolder target, Object source) {
    return new MainActivity$ChildStatusViewHolder_ViewBinding<>(target, finder, source);
  }
}
