/*
 * Connects a ChildNewsActivity to its inflated layout. The constructor looks up each view in
 * source by id, casts it and writes it into the target's fields. Clicks on btn_finish_register,
 * cb_nan and cb_nv are sent to target.onViewClicked with the clicked view. unbind reverses this
 * exactly once: it clears the fields, detaches the three listeners and drops target, so a second
 * call throws.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;

public class ChildNewsActivity_ViewBinding<T extends ChildNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here only so unbind can detach their listeners, which capture target.
   */
  private View view2131558551;

  private View view2131558548;

  private View view2131558549;

  public ChildNewsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.nsgv_child_news = finder.findRequiredViewAsType(source, R.id.nsgv_child_news, "field 'nsgv_child_news'", NoScrollGridView.class);
    // findRequiredView throws when the id is absent from source, so binding stops at the first
    // missing view.
    view = finder.findRequiredView(source, R.id.btn_finish_register, "field 'btnFinishRegister' and method 'onViewClicked'");
    target.btnFinishRegister = finder.castView(view, R.id.btn_finish_register, "field 'btnFinishRegister'", Button.class);
    view2131558551 = view;
    // All three listeners call the same onViewClicked, which has to tell the controls apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_nan, "field 'cbNan' and method 'onViewClicked'");
    target.cbNan = finder.castView(view, R.id.cb_nan, "field 'cbNan'", RadioButton.class);
    view2131558548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_nv, "field 'cbNv' and method 'onViewClicked'");
    target.cbNv = finder.castView(view, R.id.cb_nv, "field 'cbNv'", RadioButton.class);
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so it serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.nsgv_child_news = null;
    target.btnFinishRegister = null;
    target.cbNan = null;
    target.cbNv = null;

    view2131558551.setOnClickListener(null);
    view2131558551 = null;
    view2131558548.setOnClickListener(null);
    view2131558548 = null;
    view2131558549.setOnClickListener(null);
    view2131558549 = null;

    this.target = null;
  }
}
