/*
 * Factory through which ButterKnife binds a ShowImagesActivity: bind returns a new
 * ShowImagesActivity_ViewBinding for the given activity, finder and source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowImagesActivity_ViewBinder implements ViewBinder<ShowImagesActivity> {
  @Override public Unbinder bind(Finder finder, ShowImagesActivity target, Object source) {
    return new ShowImagesActivity_ViewBinding<>(target, finder, source);
  }
}
