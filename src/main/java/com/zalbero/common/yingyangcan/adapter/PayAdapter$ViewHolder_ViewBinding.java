/*
 * Looks up the six views of one payment-method row by id, stores them in the holder's fields, and
 * clears them on unbind. cbChoose is looked up as an ImageView, and both dividers as plain View.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class PayAdapter$ViewHolder_ViewBinding<T extends PayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PayAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id, or a view of the wrong type, fails the lookup with an error naming the field.
    target.viewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.imgIcon = finder.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescribe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.cbChoose = finder.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", ImageView.class);
    target.line_divider = finder.findRequiredView(source, R.id.line_divider, "field 'line_divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewDivider = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.cbChoose = null;
    target.line_divider = null;

    this.target = null;
  }
}
