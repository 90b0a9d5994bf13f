/*
 * Connects a NewNoticeCommentActivity's view fields to the views in its layout and wires two click
 * handlers. The send button calls onViewClicked(View), and the top comment area calls the
 * no-argument onViewClicked(). Each required view is found by id, and a missing view or wrong type
 * makes the lookup fail. unbind nulls every field, removes both listeners and drops the target, so
 * it can succeed only once.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NewNoticeCommentActivity_ViewBinding<T extends NewNoticeCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the send button's listener.
   */
  private View btnSendContentView;

  private View llTopWarpView;

  public NewNoticeCommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.itemCommentCircleImageViewPortrait = finder.findRequiredViewAsType(source, R.id.item_comment_circleImageView_portrait, "field 'itemCommentCircleImageViewPortrait'", CircleImageView.class);
    target.itemCommentTextViewName = finder.findRequiredViewAsType(source, R.id.item_comment_textView_name, "field 'itemCommentTextViewName'", TextView.class);
    target.itemCommentTextViewTime = finder.findRequiredViewAsType(source, R.id.item_comment_textView_time, "field 'itemCommentTextViewTime'", TextView.class);
    target.itemCommentTextViewContent = finder.findRequiredViewAsType(source, R.id.item_comment_textView_content, "field 'itemCommentTextViewContent'", TextView.class);
    target.nslvNewNoticeComment = finder.findRequiredViewAsType(source, R.id.nslv_new_notice_comment, "field 'nslvNewNoticeComment'", NoScrollListView.class);
    target.pullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.prsv_new_notice_comment, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // This view is both a field and a click source. It is found once and then cast, and the
    // description string names both uses in the error raised when the view is missing.
    View view = finder.findRequiredView(source, R.id.btn_send_content, "field 'btnSendContent' and method 'onViewClicked'");
    target.btnSendContent = finder.castView(view, R.id.btn_send_content, "field 'btnSendContent'", Button.class);
    btnSendContentView = view;
    // The debouncing listener drops clicks that repeat in quick succession before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llButtom = finder.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    // The local variable view is reused for the second view that is both a field and a click
    // source.
    view = finder.findRequiredView(source, R.id.ll_top_warp, "field 'llTopWarp' and method 'onViewClicked'");
    target.llTopWarp = finder.castView(view, R.id.ll_top_warp, "field 'llTopWarp'", LinearLayout.class);
    llTopWarpView = view;
    // This handler calls the no-argument onViewClicked, which resets the reply target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.itemCommentCircleImageViewPortrait = null;
    target.itemCommentTextViewName = null;
    target.itemCommentTextViewTime = null;
    target.itemCommentTextViewContent = null;
    target.nslvNewNoticeComment = null;
    target.pullToRefreshScrollView = null;
    target.etContent = null;
    target.btnSendContent = null;
    target.llButtom = null;
    target.llTopWarp = null;

    // Removing the listeners stops clicks from reaching the activity once its fields are gone.
    btnSendContentView.setOnClickListener(null);
    btnSendContentView = null;
    llTopWarpView.setOnClickListener(null);
    llTopWarpView = null;

    // A null target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
