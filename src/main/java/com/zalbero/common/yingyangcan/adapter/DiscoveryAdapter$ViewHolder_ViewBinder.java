/*
 * Hands ButterKnife the binding for a DiscoveryAdapter row holder; bind only constructs
 * DiscoveryAdapter$ViewHolder_ViewBinding, which looks up every view in its constructor.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoveryAdapter$ViewHolder_ViewBinder
  implements ViewBinder<DiscoveryAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, DiscoveryAdapter.ViewHolder target, Object source)
  {
    return new DiscoveryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
