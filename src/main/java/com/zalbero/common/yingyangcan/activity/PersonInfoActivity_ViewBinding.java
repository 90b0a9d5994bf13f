/*
 * Butter Knife view binding for PersonInfoActivity. The constructor looks up each view by id in
 * source, casts it and stores it in a field of the activity. Ten row containers also get a click
 * listener that forwards to the activity's onClick; those rows are kept in private fields here so
 * unbind can detach the listeners. unbind nulls every bound field, removes the listeners and drops
 * the activity, and it may be called only once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * These fields hold the raw row views that received click listeners, so unbind can detach each
   * one. Views bound without a listener need no such field.
   */
  private View llIconView;

  private View llNameView;

  private View llSchoolView;

  private View llClassView;

  private View llNumView;

  private View llChildNewsView;

  private View llParentAgeView;

  private View llParentWorkView;

  private View llStubirthdayView;

  private View llStuNameView;

  /**
   * Every lookup runs here, in layout order. findRequiredView and findRequiredViewAsType throw
   * when an id is absent from source, so a missing view fails at bind time instead of surfacing
   * later as a null field. The quoted strings name the field and method in that error.
   */
  public PersonInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views with no click handler are looked up and cast in a single call.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // Views that also take a click handler are first found as a plain View and then cast for the
    // field. This lets the same instance receive the listener and be kept in llIconView.
    view = finder.findRequiredView(source, R.id.ll_icon, "field 'llIcon' and method 'onClick'");
    target.llIcon = finder.castView(view, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    llIconView = view;
    // The listener forwards the tapped view to target.onClick, so one handler in the activity
    // tells the rows apart by id. It captures the constructor parameter rather than the field, so
    // it keeps the activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onClick'");
    target.llSchool = finder.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onClick'");
    target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoHeadImg = finder.findRequiredViewAsType(source, R.id.info_head_img, "field 'infoHeadImg'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'onClick'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    llNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvChildNews = finder.findRequiredViewAsType(source, R.id.tv_child_news, "field 'tvChildNews'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_child_news, "field 'llChildNews' and method 'onClick'");
    target.llChildNews = finder.castView(view, R.id.ll_child_news, "field 'llChildNews'", LinearLayout.class);
    llChildNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentAge = finder.findRequiredViewAsType(source, R.id.tv_parent_age, "field 'tvParentAge'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_parent_age, "field 'llParentAge' and method 'onClick'");
    target.llParentAge = finder.castView(view, R.id.ll_parent_age, "field 'llParentAge'", LinearLayout.class);
    llParentAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentWork = finder.findRequiredViewAsType(source, R.id.tv_parent_work, "field 'tvParentWork'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_parent_work, "field 'llParentWork' and method 'onClick'");
    target.llParentWork = finder.castView(view, R.id.ll_parent_work, "field 'llParentWork'", LinearLayout.class);
    llParentWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The height and weight rows are bound as fields only and get no listener, so tapping them
    // never reaches onClick.
    target.tvStuHeight = finder.findRequiredViewAsType(source, R.id.tv_stu_height, "field 'tvStuHeight'", TextView.class);
    target.llStuHeight = finder.findRequiredViewAsType(source, R.id.ll_stu_height, "field 'llStuHeight'", LinearLayout.class);
    target.tvStuWeight = finder.findRequiredViewAsType(source, R.id.tv_stu_weight, "field 'tvStuWeight'", TextView.class);
    target.llStuWeight = finder.findRequiredViewAsType(source, R.id.ll_stu_weight, "field 'llStuWeight'", LinearLayout.class);
    target.tvStubirthday = finder.findRequiredViewAsType(source, R.id.tv_stubirthday, "field 'tvStubirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_stubirthday, "field 'llStubirthday' and method 'onClick'");
    target.llStubirthday = finder.castView(view, R.id.ll_stubirthday, "field 'llStubirthday'", LinearLayout.class);
    llStubirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_stu_name = finder.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tv_stu_name'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_stu_name, "field 'll_stu_name' and method 'onClick'");
    target.ll_stu_name = finder.castView(view, R.id.ll_stu_name, "field 'll_stu_name'", LinearLayout.class);
    llStuNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Second call: target was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view the constructor stored on the activity, 25 fields in all.
    target.titleBar = null;
    target.llIcon = null;
    target.tvName = null;
    target.llName = null;
    target.tvSchool = null;
    target.llSchool = null;
    target.tvClass = null;
    target.llClass = null;
    target.infoHeadImg = null;
    target.llNum = null;
    target.tvNum = null;
    target.tvChildNews = null;
    target.llChildNews = null;
    target.tvParentAge = null;
    target.llParentAge = null;
    target.tvParentWork = null;
    target.llParentWork = null;
    target.tvStuHeight = null;
    target.llStuHeight = null;
    target.tvStuWeight = null;
    target.llStuWeight = null;
    target.tvStubirthday = null;
    target.llStubirthday = null;
    target.tv_stu_name = null;
    target.ll_stu_name = null;

    // Listeners are detached before the row references are dropped, so a row view that outlives
    // this binding no longer holds the activity through its listener.
    llIconView.setOnClickListener(null);
    llIconView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
    llNumView.setOnClickListener(null);
    llNumView = null;
    llChildNewsView.setOnClickListener(null);
    llChildNewsView = null;
    llParentAgeView.setOnClickListener(null);
    llParentAgeView = null;
    llParentWorkView.setOnClickListener(null);
    llParentWorkView = null;
    llStubirthdayView.setOnClickListener(null);
    llStubirthdayView = null;
    llStuNameView.setOnClickListener(null);
    llStuNameView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
