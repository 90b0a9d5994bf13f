/*
 * Connects SearchSchoolActivity to ButterKnife: bind passes the target, finder and source to a new
 * SearchSchoolActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchSchoolActivity_ViewBinder implements ViewBinder<SearchSchoolActivity> {
  @Override public Unbinder bind(Finder finder, SearchSchoolActivity target, Object source) {
    return new SearchSchoolActivity_ViewBinding<>(target, finder, source);
  }
}
