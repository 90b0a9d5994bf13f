/*
 * Binds WelcomeActivity's launcher pager, the launcher_lin layout and the launcher button, and
 * forwards button clicks to the no-argument onViewClicked. unbind clears the three fields,
 * detaches the button's listener and may run only once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * Only the button needs this handle, as it is the one view given a listener.
   */
  private View view2131558867;

  public WelcomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.launcher_viewpager, "field 'viewPager'", ViewPager.class);
    target.launcher_lin = finder.findRequiredViewAsType(source, R.id.launcher_lin, "field 'launcher_lin'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.launcher_btn, "field 'launcher_btn' and method 'onViewClicked'");
    target.launcher_btn = finder.castView(view, R.id.launcher_btn, "field 'launcher_btn'", Button.class);
    view2131558867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler receives no view because this binding attaches a single clickable control.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.launcher_lin = null;
    target.launcher_btn = null;

    view2131558867.setOnClickListener(null);
    view2131558867 = null;

    this.target = null;
  }
}
