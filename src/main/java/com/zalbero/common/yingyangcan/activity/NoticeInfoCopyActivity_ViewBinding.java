/*
 * Binds the views of NoticeInfoCopyActivity's layout into that activity's fields and wires two of
 * them to its click handler. The constructor looks up each id in the source, casts it and assigns
 * it to the target. The praise checkbox and the send button both forward clicks to onViewClicked.
 * unbind() reverses all of this once: it nulls every field, detaches both listeners, then drops
 * the target.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NoticeInfoCopyActivity_ViewBinding<T extends NoticeInfoCopyActivity> implements Unbinder {
  /**
   * Held only between construction and unbind(); unbind() uses a null value here to detect a
   * second call.
   */
  protected T target;

  /**
   * The raw praise view is kept alongside the typed field so unbind() can remove its listener
   * after the field is nulled.
   */
  private View cbPraiseView;

  private View btnSendContentView;

  public NoticeInfoCopyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.wvInfo = finder.findRequiredViewAsType(source, R.id.wv_info, "field 'wvInfo'", WebView.class);
    View view;
    // One lookup serves both the field and the click listener; a required lookup fails at bind
    // time if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cbPraise' and method 'onViewClicked'");
    target.cbPraise = finder.castView(view, R.id.cb_praise, "field 'cbPraise'", CheckBox.class);
    cbPraiseView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.scroll_activitymessage, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.nslvNoticeInfoCopy = finder.findRequiredViewAsType(source, R.id.nslv_notice_info_copy, "field 'nslvNoticeInfoCopy'", NoScrollListView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_send_content, "field 'btnSendContent' and method 'onViewClicked'");
    target.btnSendContent = finder.castView(view, R.id.btn_send_content, "field 'btnSendContent'", Button.class);
    btnSendContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbLooks = finder.findRequiredViewAsType(source, R.id.cb_looks, "field 'cbLooks'", CheckBox.class);
    target.llButtom = finder.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    target.llCbAll = finder.findRequiredViewAsType(source, R.id.ll_cb_all, "field 'llCbAll'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.wvInfo = null;
    target.cbPraise = null;
    target.pullToRefreshScrollView = null;
    target.nslvNoticeInfoCopy = null;
    target.etContent = null;
    target.btnSendContent = null;
    target.cbLooks = null;
    target.llButtom = null;
    target.llCbAll = null;
    target.viewLine = null;

    // Listeners are detached so the views no longer call back into an activity whose fields are
    // already null.
    cbPraiseView.setOnClickListener(null);
    cbPraiseView = null;
    btnSendContentView.setOnClickListener(null);
    btnSendContentView = null;

    this.target = null;
  }
}
