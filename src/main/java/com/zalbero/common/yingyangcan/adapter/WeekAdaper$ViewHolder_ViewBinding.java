/*
 * Binds the green line and week label views of a WeekAdaper.ViewHolder by id in the constructor,
 * failing if an id is missing. unbind nulls both fields and then the target.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class WeekAdaper$ViewHolder_ViewBinding<T extends WeekAdaper.ViewHolder> implements Unbinder {
  protected T target;

  public WeekAdaper$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewGreenLine = finder.findRequiredView(source, R.id.view_green_line, "field 'viewGreenLine'");
    target.tvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is already null after one unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewGreenLine = null;
    target.tvWeek = null;

    this.target = null;
  }
}
