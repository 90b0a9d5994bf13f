/*
 * Fills three view fields of the menu fragment from the given source and sets them back to null on
 * unbind, so the fragment keeps no views once it is unbound.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  public MenuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nslvWeek = finder.findRequiredViewAsType(source, R.id.nslv_week, "field 'nslvWeek'", ListView.class);
    // The field name and the view id differ here: mRecyclerView is bound to the view whose id is
    // nslv_menu.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.nslv_menu, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_parent = finder.findRequiredViewAsType(source, R.id.fragment_menu_ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a second unbind, instead of a NullPointerException on the
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nslvWeek = null;
    target.mRecyclerView = null;
    target.ll_parent = null;

    this.target = null;
  }
}
