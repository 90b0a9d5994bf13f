/*
 * Connects a MyChildActivity's view fields to the views in its layout and sends clicks on the left
 * layout to the activity's onClick. The constructor looks up each required view by id and assigns
 * it to the matching field. unbind undoes this: it nulls those fields, removes the click listener
 * and drops the target. Because unbind also clears target, it can succeed only once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

public class MyChildActivity_ViewBinding<T extends MyChildActivity> implements Unbinder {
  protected T target;

  /**
   * The left layout has no field on the activity, so it is kept here; unbind needs it to remove
   * the listener.
   */
  private View leftLayoutView;

  public MyChildActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mScrollView = finder.findRequiredViewAsType(source, R.id.activity_my_child_sv, "field 'mScrollView'", ScrollView.class);
    target.tv_statu = finder.findRequiredViewAsType(source, R.id.activity_my_child_tv_statu, "field 'tv_statu'", TextView.class);
    target.my_child_listview = finder.findRequiredViewAsType(source, R.id.my_child_listview, "field 'my_child_listview'", NoScrollListView.class);
    target.ll_healthy_root = finder.findRequiredViewAsType(source, R.id.ll_healthy_root, "field 'll_healthy_root'", LinearLayout.class);
    target.tv_hhhint = finder.findRequiredViewAsType(source, R.id.tv_hhhint, "field 'tv_hhhint'", TextView.class);
    leftLayoutView = finder.findRequiredView(source, R.id.my_child_left_layout, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that repeat in quick succession and
    // passes the rest through doClick to the activity.
    leftLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.tv_statu = null;
    target.my_child_listview = null;
    target.ll_healthy_root = null;
    target.tv_hhhint = null;

    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;

    this.target = null;
  }
}
