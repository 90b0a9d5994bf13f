/*
 * Hands ButterKnife the binding for a HistoryTalkAdapter row holder; bind only constructs
 * HistoryTalkAdapter$ViewHolder_ViewBinding, which looks up every view in its constructor.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryTalkAdapter$ViewHolder_ViewBinder
  implements ViewBinder<HistoryTalkAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, HistoryTalkAdapter.ViewHolder target, Object source)
  {
    return new HistoryTalkAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
