/*
 * Assigns ActivityWebActivity's title bar, progress bar and WebView by resource id and clears them
 * on unbind. The webview field comes from R.id.common_webview, not from a matching id name.
 */
package com.zalbero.common.yingyangcan.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class ActivityWebActivity_ViewBinding<T extends ActivityWebActivity> implements Unbinder {
  protected T target;

  public ActivityWebActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.progressBar1 = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.common_webview, "field 'webview'", WebView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. The three fields
   * are nulled before the binding drops its own reference.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.progressBar1 = null;
    target.webview = null;

    this.target = null;
  }
}
