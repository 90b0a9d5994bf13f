/*
 * Fills a ChildStatusViewHolder's image and button fields by looking up each id in the source
 * view, and raises an error if a view is missing or has the wrong type. unbind nulls both fields
 * so the holder no longer points at the views.
 */
package com.zalbero.common.yingyangcan.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class MainActivity$ChildStatusViewHolder_ViewBinding<T extends MainActivity.ChildStatusViewHolder> implements Unbinder {
  protected T target;

  public MainActivity$ChildStatusViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgChildStatus = finder.findRequiredViewAsType(source, R.id.img_child_status, "field 'imgChildStatus'", ImageView.class);
    target.viewButton = finder.findRequiredViewAsType(source, R.id.view_button, "field 'viewButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgChildStatus = null;
    target.viewButton = null;

    this.target = null;
  }
}
