/*
 * Connects a RegisterActivity to its layout. The title bar, the phone, password and code inputs
 * and the scroll view are looked up and cast into the target's fields. The get-code button, the
 * protocol link and the next button also route clicks to target.onViewClicked with the clicked
 * view. unbind undoes both the fields and the listeners, once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views, stored so unbind can detach the listeners that capture target.
   */
  private View view2131558578;

  private View view2131558612;

  private View view2131558613;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.etTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description passed in names both the field and the method, so a failure reports which
    // binding lacked its view.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131558578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The same onViewClicked serves all three controls and distinguishes them by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view2131558612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131558613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // svWarp is bound after the clickable views; each lookup reads source on its own, so this
    // order has no effect on the result.
    target.svWarp = finder.findRequiredViewAsType(source, R.id.sv_warp, "field 'svWarp'", ScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etTel = null;
    target.etPassword = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.tvProtocol = null;
    target.btnNext = null;
    target.svWarp = null;

    // Each listener is cleared before its field is nulled, since the field is the only handle to
    // that view left in this object.
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558612.setOnClickListener(null);
    view2131558612 = null;
    view2131558613.setOnClickListener(null);
    view2131558613 = null;

    this.target = null;
  }
}
