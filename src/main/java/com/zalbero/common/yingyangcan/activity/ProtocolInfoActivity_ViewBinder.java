/*
 * Adapts ButterKnife's ViewBinder contract for ProtocolInfoActivity by passing each bind call to a
 * new ProtocolInfoActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.zalbero.common.yingyangcan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProtocolInfoActivity_ViewBinder implements ViewBinder<ProtocolInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ProtocolInfoActivity target, Object source) {
    return new ProtocolInfoActivity_ViewBinding<>(target, finder, source);
  }
}
