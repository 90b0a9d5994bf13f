/*
 * Looks up the title bar, text fields, clickable rows, finish button and web view of a
 * PerfectPersonInfoActivity by resource id and assigns them to its fields. Ten clickable views
 * (the nine rows and the finish button) each get a debouncing listener that calls the same
 * target.onClick with the clicked view, so that one method must tell them apart by the view it
 * receives. unbind nulls all twenty-two fields, detaches the ten listeners and drops target;
 * calling it twice throws.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class PerfectPersonInfoActivity_ViewBinding<T extends PerfectPersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each viewNNNN field keeps one clickable view so that unbind can detach its listener after
   * target's own fields have been nulled. There is one such field per view that has a listener.
   */
  private View view2131558664;

  private View view2131558662;

  private View view2131558657;

  private View view2131558660;

  private View view2131558546;

  private View view2131558670;

  private View view2131558672;

  private View view2131558655;

  private View view2131558668;

  private View view2131558666;

  /**
   * Every lookup is required; a missing id or a view of the wrong class makes binding fail with
   * the named field in the message. The order of lookups only decides which missing view is
   * reported first.
   */
  public PerfectPersonInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The title bar and the plain text views get no listener, so they need no viewNNNN field.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Each clickable row is first found as a plain View so that one reference serves the cast
    // field, the saved viewNNNN field and the listener.
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    view2131558664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through, which is the only way the shared onClick can tell
        // this row from the others.
        target.onClick(p0);
      }
    });
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'onClick'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    view2131558662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onClick'");
    target.llSchool = finder.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
    target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    view2131558660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The finish button is bound like the rows and reaches the same onClick, so that method must
    // also handle this button's view.
    view = finder.findRequiredView(source, R.id.btn_finish_register, "field 'btnFinishRegister' and method 'onClick'");
    target.btnFinishRegister = finder.castView(view, R.id.btn_finish_register, "field 'btnFinishRegister'", Button.class);
    view2131558546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentAge = finder.findRequiredViewAsType(source, R.id.tv_parent_age, "field 'tvParentAge'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_parent_age, "field 'llParentAge' and method 'onClick'");
    target.llParentAge = finder.castView(view, R.id.ll_parent_age, "field 'llParentAge'", LinearLayout.class);
    view2131558670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentWork = finder.findRequiredViewAsType(source, R.id.tv_parent_work, "field 'tvParentWork'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_parent_work, "field 'llParentWork' and method 'onClick'");
    target.llParentWork = finder.castView(view, R.id.ll_parent_work, "field 'llParentWork'", LinearLayout.class);
    view2131558672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view is only assigned here; no listener is attached to it.
    target.mCommonWebview = finder.findRequiredViewAsType(source, R.id.wv_info, "field 'mCommonWebview'", WebView.class);
    target.tvSchoolType = finder.findRequiredViewAsType(source, R.id.tv_schoolType, "field 'tvSchoolType'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_schoolType, "field 'llSchoolType' and method 'onClick'");
    target.llSchoolType = finder.castView(view, R.id.ll_schoolType, "field 'llSchoolType'", LinearLayout.class);
    view2131558655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParents = finder.findRequiredViewAsType(source, R.id.tv_Parents, "field 'tvParents'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_Parents, "field 'llParents' and method 'onClick'");
    target.llParents = finder.castView(view, R.id.ll_Parents, "field 'llParents'", LinearLayout.class);
    view2131558668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvschoolLocation is bound to tv_schoolLocation; the clickable row found next is
    // ll_stubirthday, whose text field tvStubirthday is looked up after it.
    target.tvschoolLocation = finder.findRequiredViewAsType(source, R.id.tv_schoolLocation, "field 'tvschoolLocation'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_stubirthday, "field 'llStubirthday' and method 'onClick'");
    target.llStubirthday = finder.castView(view, R.id.ll_stubirthday, "field 'llStubirthday'", LinearLayout.class);
    view2131558666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStubirthday = finder.findRequiredViewAsType(source, R.id.tv_stubirthday, "field 'tvStubirthday'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null, a repeat call throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-two fields are nulled, including the web view and the text views that had no
    // listener.
    target.titleBar = null;
    target.tvName = null;
    target.llName = null;
    target.tvNum = null;
    target.llNum = null;
    target.tvSchool = null;
    target.llSchool = null;
    target.tvClass = null;
    target.llClass = null;
    target.btnFinishRegister = null;
    target.tvParentAge = null;
    target.llParentAge = null;
    target.tvParentWork = null;
    target.llParentWork = null;
    target.mCommonWebview = null;
    target.tvSchoolType = null;
    target.llSchoolType = null;
    target.tvParents = null;
    target.llParents = null;
    target.tvschoolLocation = null;
    target.llStubirthday = null;
    target.tvStubirthday = null;

    // Listeners are removed through the saved views, because the matching target fields are
    // already null at this point.
    view2131558664.setOnClickListener(null);
    view2131558664 = null;
    view2131558662.setOnClickListener(null);
    view2131558662 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
    view2131558660.setOnClickListener(null);
    view2131558660 = null;
    view2131558546.setOnClickListener(null);
    view2131558546 = null;
    view2131558670.setOnClickListener(null);
    view2131558670 = null;
    view2131558672.setOnClickListener(null);
    view2131558672 = null;
    view2131558655.setOnClickListener(null);
    view2131558655 = null;
    view2131558668.setOnClickListener(null);
    view2131558668 = null;
    view2131558666.setOnClickListener(null);
    view2131558666 = null;

    // Clearing target last marks this binding as released for the check above.
    this.target = null;
  }
}
