/*
 * Implements ButterKnife's ViewBinder for the activity by returning a new
 * NoticeInfoCopyActivity_ViewBinding, built from target, finder and source, as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeInfoCopyActivity_ViewBinder implements ViewBinder<NoticeInfoCopyActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeInfoCopyActivity target, Object source) {
    return new NoticeInfoCopyActivity_ViewBinding<>(target, finder, source);
  }
}
