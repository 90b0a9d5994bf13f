/*
 * Hands the comment ViewHolder to bind, which returns a new ViewBinding; that ViewBinding's
 * constructor does all nine view lookups.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeInfoCopyAdapter$ViewHolder_ViewBinder implements ViewBinder<NoticeInfoCopyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NoticeInfoCopyAdapter.ViewHolder target, Object source) {
    return new NoticeInfoCopyAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
