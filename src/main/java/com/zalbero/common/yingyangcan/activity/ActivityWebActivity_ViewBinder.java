/*
 * Butter Knife entry point: binding an ActivityWebActivity creates an
 * ActivityWebActivity_ViewBinding that sets its title bar, progress bar and WebView.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityWebActivity_ViewBinder implements ViewBinder<ActivityWebActivity> {
  @Override public Unbinder bind(Finder finder, ActivityWebActivity target, Object source) {
    return new ActivityWebActivity_ViewBinding<>(target, finder, source);
  }
}
