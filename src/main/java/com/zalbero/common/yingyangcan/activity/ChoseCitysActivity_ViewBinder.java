/*
 * Butter Knife entry point that binds ChoseCitysActivity's views by returning a new
 * ChoseCitysActivity_ViewBinding for the target and source.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChoseCitysActivity_ViewBinder implements ViewBinder<ChoseCitysActivity> {
  @Override public Unbinder bind(Finder finder, ChoseCitysActivity target, Object source) {
    return new ChoseCitysActivity_ViewBinding<>(target, finder, source);
  }
}
