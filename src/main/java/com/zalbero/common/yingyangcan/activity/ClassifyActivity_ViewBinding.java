/*
 * Fills each @BindView field of ClassifyActivity through the Finder and clears the same fields on
 * unbind. findRequiredView throws when an id is absent from source, and the quoted field text
 * names the field in the message; the AsType variants also cast to the given class.
 */
package com.zalbero.common.yingyangcan.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  protected T target;

  public ClassifyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.ll_project = finder.findRequiredViewAsType(source, R.id.activity_classify_linearLayout_project, "field 'll_project'", RelativeLayout.class);
    target.ll_craftsman = finder.findRequiredViewAsType(source, R.id.activity_classify_linearLayout_craftsman, "field 'll_craftsman'", RelativeLayout.class);
    target.tv_project = finder.findRequiredViewAsType(source, R.id.activity_classify_textView_project, "field 'tv_project'", TextView.class);
    target.tv_craftsman = finder.findRequiredViewAsType(source, R.id.activity_classify_textView_craftsman, "field 'tv_craftsman'", TextView.class);
    // v_project and v_craftsman are plain Views, so no type is checked for them.
    target.v_project = finder.findRequiredView(source, R.id.activity_classify_view_project, "field 'v_project'");
    target.v_craftsman = finder.findRequiredView(source, R.id.activity_classify_view_craftsman, "field 'v_craftsman'");
    target.ll_menuroot = finder.findRequiredViewAsType(source, R.id.ll_menuroot, "field 'll_menuroot'", LinearLayout.class);
    target.ll_classify = finder.findRequiredViewAsType(source, R.id.ll_classify, "field 'll_classify'", LinearLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.activity_classify_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ll_project = null;
    target.ll_craftsman = null;
    target.tv_project = null;
    target.tv_craftsman = null;
    target.v_project = null;
    target.v_craftsman = null;
    target.ll_menuroot = null;
    target.ll_classify = null;
    target.mViewPager = null;

    // Dropping the target releases the activity and arms the check above.
    this.target = null;
  }
}
