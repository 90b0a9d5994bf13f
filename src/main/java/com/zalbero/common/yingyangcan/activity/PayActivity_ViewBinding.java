/*
 * Binds five PayActivity views by id, with a cast to each field's type, and clears them again in
 * unbind(). tvSure is not among them: onCreate finds it itself.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  public PayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.nslvPayMode = finder.findRequiredViewAsType(source, R.id.nslv_pay_mode, "field 'nslvPayMode'", NoScrollListView.class);
    target.helperView = finder.findRequiredViewAsType(source, R.id.ll_helper, "field 'helperView'", LinearLayout.class);
    target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvMoney = null;
    target.nslvPayMode = null;
    target.helperView = null;
    target.tv_hint = null;

    // Dropping the target lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
