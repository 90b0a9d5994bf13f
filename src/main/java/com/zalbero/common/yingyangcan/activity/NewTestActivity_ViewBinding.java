/*
 * Binds NewTestActivity's share button to its btnShare field and forwards its clicks to
 * onViewClicked; unbind clears the field, detaches the listener and throws if called a second
 * time.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class NewTestActivity_ViewBinding<T extends NewTestActivity> implements Unbinder {
  protected T target;

  private View view2131558600;

  public NewTestActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler takes no view argument: with one bound control there is nothing to tell
        // apart.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnShare = null;

    view2131558600.setOnClickListener(null);
    view2131558600 = null;

    this.target = null;
  }
}
