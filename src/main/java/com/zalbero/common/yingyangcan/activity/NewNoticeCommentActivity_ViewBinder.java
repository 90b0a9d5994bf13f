/*
 * Lets ButterKnife bind a NewNoticeCommentActivity by building its
 * NewNoticeCommentActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewNoticeCommentActivity_ViewBinder implements ViewBinder<NewNoticeCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, NewNoticeCommentActivity target, Object source) {
    return new NewNoticeCommentActivity_ViewBinding<>(target, finder, source);
  }
}
