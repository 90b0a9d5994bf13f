/*
 * Binds the fragment's one image field to its view when constructed and sets it back to null on
 * unbind.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class ActivityStatusDialogFragment_ViewBinding<T extends ActivityStatusDialogFragment> implements Unbinder {
  protected T target;

  public ActivityStatusDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the view is missing or has another type.
    target.ivMainAct = finder.findRequiredViewAsType(source, R.id.iv_main_act, "field 'ivMainAct'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMainAct = null;

    this.target = null;
  }
}
