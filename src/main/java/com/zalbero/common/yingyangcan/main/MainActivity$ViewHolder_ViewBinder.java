/*
 * Implements ViewBinder for MainActivity.ViewHolder by building its ViewBinding, which looks up
 * the six views at once and is returned for a later unbind.
 */
package com.zalbero.common.yingyangcan.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity$ViewHolder_ViewBinder implements ViewBinder<MainActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MainActivity.ViewHolder target, Object source) {
    return new MainActivity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
