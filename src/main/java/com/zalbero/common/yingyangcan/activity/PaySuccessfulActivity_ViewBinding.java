/*
 * Looks up the title bar, button and result text of a PaySuccessfulActivity and routes button
 * clicks to its onViewClicked. unbind reverses this: it nulls the three fields, detaches the click
 * listener and drops target. Calling it a second time throws.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class PaySuccessfulActivity_ViewBinding<T extends PaySuccessfulActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked button apart from target's fields, so unbind can still remove the listener
   * after it has nulled mBtnBackindex.
   */
  private View view2131558654;

  public PaySuccessfulActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    view = finder.findRequiredView(source, R.id.btn_backindex, "field 'mBtnBackindex' and method 'onViewClicked'");
    target.mBtnBackindex = finder.castView(view, R.id.btn_backindex, "field 'mBtnBackindex'", Button.class);
    view2131558654 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvResault = finder.findRequiredViewAsType(source, R.id.tv_resault, "field 'mTvResault'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, so each instance is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBtnBackindex = null;
    target.mTvResault = null;

    // Detaching the listener stops the button from reaching the activity after unbinding.
    view2131558654.setOnClickListener(null);
    view2131558654 = null;

    this.target = null;
  }
}
