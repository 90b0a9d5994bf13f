/*
 * Lets ButterKnife bind a MenuFragment by building a MenuFragment_ViewBinding for the given target
 * and source.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuFragment_ViewBinder implements ViewBinder<MenuFragment> {
  @Override
  public Unbinder bind(Finder finder, MenuFragment target, Object source) {
    return new MenuFragment_ViewBinding<>(target, finder, source);
  }
}
