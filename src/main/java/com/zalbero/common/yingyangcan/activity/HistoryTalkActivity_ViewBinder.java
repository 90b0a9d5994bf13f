/*
 * Lets ButterKnife's Finder-based binding build a HistoryTalkActivity_ViewBinding for an activity
 * and its view source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryTalkActivity_ViewBinder implements ViewBinder<HistoryTalkActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryTalkActivity target, Object source) {
    return new HistoryTalkActivity_ViewBinding<>(target, finder, source);
  }
}
