/*
 * Binds a PersonInfoActivity by creating a PersonInfoActivity_ViewBinding from the finder and
 * source and returning it as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonInfoActivity_ViewBinder implements ViewBinder<PersonInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonInfoActivity target, Object source) {
    return new PersonInfoActivity_ViewBinding<>(target, finder, source);
  }
}
