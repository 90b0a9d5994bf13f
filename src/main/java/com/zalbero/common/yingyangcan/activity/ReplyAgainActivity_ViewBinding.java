/*
 * Fills and clears ReplyAgainActivity's five view fields. The constructor looks up each view by id
 * through the Finder and assigns it to the field with the same name. unbind sets those fields to
 * null and drops the target.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class ReplyAgainActivity_ViewBinding<T extends ReplyAgainActivity> implements Unbinder {
  protected T target;

  public ReplyAgainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The third argument names the field in the error that ButterKnife raises when the view is
    // missing or not of the given type.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.activity_write_evaluate_et_content, "field 'et_content'", EditText.class);
    target.mGridview = finder.findRequiredViewAsType(source, R.id.activity_release_requirement_gridView, "field 'mGridview'", GridView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_release_requirement_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.svWarp = finder.findRequiredViewAsType(source, R.id.sv_warp, "field 'svWarp'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.et_content = null;
    target.mGridview = null;
    target.mLinearLayout = null;
    target.svWarp = null;

    this.target = null;
  }
}
