/*
 * Supplies ButterKnife's ViewBinder hook for WeekAdaper.ViewHolder, creating a
 * WeekAdaper$ViewHolder_ViewBinding that fills the holder's two view fields.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeekAdaper$ViewHolder_ViewBinder implements ViewBinder<WeekAdaper.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WeekAdaper.ViewHolder target, Object source) {
    return new WeekAdaper$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
