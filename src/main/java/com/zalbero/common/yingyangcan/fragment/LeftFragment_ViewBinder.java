/*
 * Lets ButterKnife bind a LeftFragment: bind builds a LeftFragment_ViewBinding, whose unbind later
 * undoes everything it set.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeftFragment_ViewBinder implements ViewBinder<LeftFragment> {
  @Override
  public Unbinder bind(Finder finder, LeftFragment target, Object source) {
    return new LeftFragment_ViewBinding<>(target, finder, source);
  }
}
