/*
 * Connects ReplyAgainActivity to ButterKnife: bind passes the target, finder and source to a new
 * ReplyAgainActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyAgainActivity_ViewBinder implements ViewBinder<ReplyAgainActivity> {
  @Override public Unbinder bind(Finder finder, ReplyAgainActivity target, Object source) {
    return new ReplyAgainActivity_ViewBinding<>(target, finder, source);
  }
}
