/*
 * Assigns the title bar and WebView fields of CommonWebActivity, each checked to be present and of
 * its type. unbind nulls both, then the target, so a second call throws IllegalStateException.
 */
package com.zalbero.common.yingyangcan.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  public CommonWebActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.mCommonWebview = finder.findRequiredViewAsType(source, R.id.wv_info, "field 'mCommonWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mCommonWebview = null;

    this.target = null;
  }
}
