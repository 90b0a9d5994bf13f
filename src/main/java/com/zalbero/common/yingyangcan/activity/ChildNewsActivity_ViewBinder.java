/*
 * Butter Knife entry point that binds ChildNewsActivity's views by returning a new
 * ChildNewsActivity_ViewBinding for the target and source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChildNewsActivity_ViewBinder implements ViewBinder<ChildNewsActivity> {
  @Override public Unbinder bind(Finder finder, ChildNewsActivity target, Object source) {
    return new ChildNewsActivity_ViewBinding<>(target, finder, source);
  }
}
