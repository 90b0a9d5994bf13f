/*
 * Assigns SugestActivity's annotated fields to their views and routes taps on the submit button to
 * onViewClicked, then undoes all of it in unbind().
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;

public class SugestActivity_ViewBinding<T extends SugestActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_sure view so unbind() can detach the click listener set on it.
   */
  private View view2131558566;

  public SugestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: a missing view or a view of the wrong type fails the bind with an
    // exception whose message uses the description string.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mEtComplain = finder.findRequiredViewAsType(source, R.id.et_complain, "field 'mEtComplain'", EditText.class);
    target.mEtTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    // The submit button is looked up and cast in two steps because the same view also receives the
    // click listener below.
    View view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    view2131558566 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGridview = finder.findRequiredViewAsType(source, R.id.activity_suggest_grild, "field 'mGridview'", NoScrollGridView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_suggest_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.svWarp = finder.findRequiredViewAsType(source, R.id.sv_warp, "field 'svWarp'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mEtComplain = null;
    target.mEtTel = null;
    target.mTvSure = null;
    target.mGridview = null;
    target.mLinearLayout = null;
    target.svWarp = null;

    // Removing the listener keeps the button from holding on to the target after unbinding.
    view2131558566.setOnClickListener(null);
    view2131558566 = null;

    this.target = null;
  }
}
