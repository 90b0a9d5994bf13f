/*
 * Hands the adapter's ViewHolder to bind, which returns a new ViewBinding; that ViewBinding's
 * constructor does the view lookups and is also the Unbinder.
 */
package com.zalbero.common.yingyangcan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewNoticeCommentAdapter$ViewHolder_ViewBinder implements ViewBinder<NewNoticeCommentAdapter.ViewHolder> {
  public Unbinder bind(Finder finder, NewNoticeCommentAdapter.ViewHolder target, Object source) {
    return new NewNoticeCommentAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
