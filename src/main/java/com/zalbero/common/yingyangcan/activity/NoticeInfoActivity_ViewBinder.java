/*
 * Lets ButterKnife bind NoticeInfoActivity by returning a new NoticeInfoActivity_ViewBinding that
 * fills in its view fields.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeInfoActivity_ViewBinder implements ViewBinder<NoticeInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeInfoActivity target, Object source) {
    return new NoticeInfoActivity_ViewBinding<>(target, finder, source);
  }
}
