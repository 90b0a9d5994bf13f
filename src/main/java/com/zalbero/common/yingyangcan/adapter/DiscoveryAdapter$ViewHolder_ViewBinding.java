/*
 * Fills the five view fields of a DiscoveryAdapter row holder from the row layout and clears them
 * on unbind; target holds the bound holder until then, and null marks the binding as released.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class DiscoveryAdapter$ViewHolder_ViewBinding<T extends DiscoveryAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public DiscoveryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each required lookup throws, naming the quoted field, if source lacks the id or the view is
    // not of the given class.
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.imgBanner = finder.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.tvDate = null;
    target.imgBanner = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.llContent = null;
    this.target = null;
  }
}
