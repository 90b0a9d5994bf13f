package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds MessageActivity's views by returning a MessageActivity_ViewBinding built from the target,
 * finder and source.
 */
public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivity_ViewBinding<>(target, finder, source);
  }
}
