/*
 * Binds ShowImagesActivity's pager and index label into the target's fields, throwing if either is
 * missing or of another class; unbind clears both and drops target, and a second call throws.
 */
package com.zalbero.common.yingyangcan.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class ShowImagesActivity_ViewBinding<T extends ShowImagesActivity> implements Unbinder {
  protected T target;

  public ShowImagesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.vpShowImages = finder.findRequiredViewAsType(source, R.id.vp_show_images, "field 'vpShowImages'", ViewPager.class);
    target.tvShowImagesIndex = finder.findRequiredViewAsType(source, R.id.tv_show_images_index, "field 'tvShowImagesIndex'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only once unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpShowImages = null;
    target.tvShowImagesIndex = null;

    this.target = null;
  }
}
