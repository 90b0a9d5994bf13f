/*
 * Fills NoticeInfoActivity's three bound view fields from the source and clears them on unbind.
 * The constructor looks up each view by id and casts it to the field's type. unbind nulls those
 * fields and then drops the target, so it can run only once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class NoticeInfoActivity_ViewBinding<T extends NoticeInfoActivity> implements Unbinder {
  protected T target;

  public NoticeInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which field could not be
    // bound.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.wvInfo = finder.findRequiredViewAsType(source, R.id.wv_info, "field 'wvInfo'", WebView.class);
    target.llHelper = finder.findRequiredViewAsType(source, R.id.ll_helper, "field 'llHelper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.wvInfo = null;
    target.llHelper = null;

    // Releasing the target keeps this binding from holding on to the activity after unbind.
    this.target = null;
  }
}
