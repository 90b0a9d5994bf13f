/*
 * Hands ButterKnife the binding for a ChildNewsAdapter row holder; bind only constructs
 * ChildNewsAdapter$ViewHolder_ViewBinding, which performs every view lookup in its constructor.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildNewsAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ChildNewsAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ChildNewsAdapter.ViewHolder target, Object source)
  {
    return new ChildNewsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
