/*
 * Binds the six view fields of WriteEvaluateActivity: the constructor finds each id in the source
 * through Finder and assigns it to the matching field, and unbind sets them back to null.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class WriteEvaluateActivity_ViewBinding<T extends WriteEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a layout lacking one of these ids, or holding a view of
   * another type, fails here with an error naming the field.
   */
  public WriteEvaluateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.activity_write_evaluate_et_content, "field 'et_content'", EditText.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.activity_write_evaluate_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mGridview = finder.findRequiredViewAsType(source, R.id.activity_release_requirement_gridView, "field 'mGridview'", GridView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_release_requirement_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.svWarp = finder.findRequiredViewAsType(source, R.id.sv_warp, "field 'svWarp'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.et_content = null;
    target.mRadioGroup = null;
    target.mGridview = null;
    target.mLinearLayout = null;
    target.svWarp = null;

    this.target = null;
  }
}
