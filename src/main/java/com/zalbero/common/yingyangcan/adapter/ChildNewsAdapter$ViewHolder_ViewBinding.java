/*
 * Fills the five view fields of a ChildNewsAdapter row holder from the row layout and clears them
 * again on unbind. The holder stays in target until unbind, and a null target marks the binding as
 * already released.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class ChildNewsAdapter$ViewHolder_ViewBinding<T extends ChildNewsAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public ChildNewsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup is required and throws, naming the quoted field, if source lacks the id or the
    // view is not of the given class.
    target.ll_select = finder.findRequiredViewAsType(source, R.id.item_childnews_ll_select, "field 'll_select'", LinearLayout.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.item_childnews_tv_name, "field 'tv_name'", TextView.class);
    target.iv_img = finder.findRequiredViewAsType(source, R.id.item_childnews_iv_img, "field 'iv_img'", ImageView.class);
    target.view_right = finder.findRequiredView(source, R.id.item_childnews_view_right, "field 'view_right'");
    target.view_bottom = finder.findRequiredView(source, R.id.item_childnews_view_bottom, "field 'view_bottom'");
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.ll_select = null;
    target.tv_name = null;
    target.iv_img = null;
    target.view_right = null;
    target.view_bottom = null;
    // Dropping target makes a second unbind throw instead of silently succeeding.
    this.target = null;
  }
}
