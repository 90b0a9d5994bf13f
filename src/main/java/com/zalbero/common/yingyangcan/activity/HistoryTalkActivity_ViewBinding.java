/*
 * Looks up each bound view of HistoryTalkActivity by id in the given source, stores it in the
 * activity's field and routes clicks on the evaluate text view to onViewClicked. Required lookups
 * throw when an id is absent from the layout. unbind reverses this: it nulls every field, detaches
 * the click listener and then refuses a second call.
 */
package com.zalbero.common.yingyangcan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HistoryTalkActivity_ViewBinding<T extends HistoryTalkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View fragmentEvaluateTvView;

  public HistoryTalkActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.itemCommentCircleImageViewPortrait = finder.findRequiredViewAsType(source, R.id.item_comment_circleImageView_portrait, "field 'itemCommentCircleImageViewPortrait'", CircleImageView.class);
    target.itemCommentTextViewName = finder.findRequiredViewAsType(source, R.id.item_comment_textView_name, "field 'itemCommentTextViewName'", TextView.class);
    target.itemCommentImageViewLevel = finder.findRequiredViewAsType(source, R.id.item_comment_imageView_level, "field 'itemCommentImageViewLevel'", ImageView.class);
    target.itemCommentTextViewTime = finder.findRequiredViewAsType(source, R.id.item_comment_textView_time, "field 'itemCommentTextViewTime'", TextView.class);
    target.itemCommentTextViewContent = finder.findRequiredViewAsType(source, R.id.item_comment_textView_content, "field 'itemCommentTextViewContent'", TextView.class);
    target.itemCommentNoScrollGridViewProject = finder.findRequiredViewAsType(source, R.id.item_comment_noScrollGridView_project, "field 'itemCommentNoScrollGridViewProject'", NoScrollGridView.class);
    target.nslvHistoryTalk = finder.findRequiredViewAsType(source, R.id.nslv_history_talk, "field 'nslvHistoryTalk'", NoScrollListView.class);
    target.pullScrollview = finder.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
    target.fragmentEvaluateLlParent = finder.findRequiredViewAsType(source, R.id.fragment_evaluate_ll_parent, "field 'fragmentEvaluateLlParent'", LinearLayout.class);
    // Looked up as a plain View first so the one reference both receives the listener and is cast
    // to TextView; the description text names the field and method for the error message.
    view = finder.findRequiredView(source, R.id.fragment_evaluate_tv, "field 'fragmentEvaluateTv' and method 'onViewClicked'");
    target.fragmentEvaluateTv = finder.castView(view, R.id.fragment_evaluate_tv, "field 'fragmentEvaluateTv'", TextView.class);
    fragmentEvaluateTvView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap opens
    // ReplyAgainActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llButtom = finder.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.itemCommentCircleImageViewPortrait = null;
    target.itemCommentTextViewName = null;
    target.itemCommentImageViewLevel = null;
    target.itemCommentTextViewTime = null;
    target.itemCommentTextViewContent = null;
    target.itemCommentNoScrollGridViewProject = null;
    target.nslvHistoryTalk = null;
    target.pullScrollview = null;
    target.fragmentEvaluateLlParent = null;
    target.fragmentEvaluateTv = null;
    target.llButtom = null;

    // Removing the listener stops the view from calling back into an activity whose fields are now
    // null.
    fragmentEvaluateTvView.setOnClickListener(null);
    fragmentEvaluateTvView = null;

    this.target = null;
  }
}
