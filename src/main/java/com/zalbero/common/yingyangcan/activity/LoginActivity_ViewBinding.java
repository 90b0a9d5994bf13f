/*
 * Connects a LoginActivity to its layout: the title bar, the phone and password inputs, the scroll
 * view and three clickable controls. Clicks on the forget link, the login button and the register
 * link all reach target.onViewClicked with the clicked view. The constructor fills the target's
 * fields one lookup at a time; unbind clears them, detaches the listeners and can run only once.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners from tv_forget, btn_login and tv_register.
   */
  private View view2131558590;

  private View view2131558591;

  private View view2131558592;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single findRequiredViewAsType call; a
    // missing id or a view of another class makes it throw.
    target.etTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131558591 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on login reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svWarp = finder.findRequiredViewAsType(source, R.id.sv_warp, "field 'svWarp'", ScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvForget = null;
    target.etTel = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.svWarp = null;

    // Listeners are removed as well as fields cleared because each one captures target and would
    // otherwise keep the activity reachable from its view.
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
    view2131558591.setOnClickListener(null);
    view2131558591 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;

    this.target = null;
  }
}
