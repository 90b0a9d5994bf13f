/*
 * Wires SettingActivity's seven view fields to its layout and routes four of those views to
 * onViewClicked. Views that are not clickable are found with findRequiredViewAsType. The four
 * clickable views are found, cast, stored in private fields and given a listener that forwards the
 * clicked view. unbind nulls the activity fields, detaches those four listeners through the stored
 * views and clears target, so each instance can be unbound once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the checkbox so unbind can detach its listener; the next three fields do the same for
   * the about row, the cache row and the logout text.
   */
  private View view2131558697;

  private View view2131558698;

  private View view2131558699;

  private View view2131558702;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    View view;
    // The description names both the field and the method, and it appears in the error raised if
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.chexkbox, "field 'mChexkbox' and method 'onViewClicked'");
    target.mChexkbox = finder.castView(view, R.id.chexkbox, "field 'mChexkbox'", CheckBox.class);
    view2131558697 = view;
    // DebouncingOnClickListener ignores clicks that arrive too close after a previous one, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onViewClicked'");
    target.mLlAbout = finder.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    view2131558698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSettingcach = finder.findRequiredViewAsType(source, R.id.tv_settingcach, "field 'mTvSettingcach'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_setting_cach, "field 'mLlSettingCach' and method 'onViewClicked'");
    target.mLlSettingCach = finder.castView(view, R.id.ll_setting_cach, "field 'mLlSettingCach'", LinearLayout.class);
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mChexkbox = null;
    target.mLlAbout = null;
    target.mTvSettingcach = null;
    target.mLlSettingCach = null;
    target.tvLogout = null;
    target.tv_version = null;

    // The listeners are removed through the stored views, because the activity's fields were
    // nulled just above.
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558698.setOnClickListener(null);
    view2131558698 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;

    this.target = null;
  }
}
