/*
 * Fills the five view fields of a HistoryTalkAdapter row holder (portrait, name, time, content and
 * picture grid) from the row layout, and clears them on unbind. target keeps the holder between
 * the two calls; null means the bindings were already cleared.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;

public class HistoryTalkAdapter$ViewHolder_ViewBinding<T extends HistoryTalkAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public HistoryTalkAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup is required: a missing id or a view of another class throws with the quoted
    // field name in the message.
    target.itemCommentCircleImageViewPortrait = finder.findRequiredViewAsType(source, R.id.item_comment_circleImageView_portrait, "field 'itemCommentCircleImageViewPortrait'", CircleImageView.class);
    target.itemCommentTextViewName = finder.findRequiredViewAsType(source, R.id.item_comment_textView_name, "field 'itemCommentTextViewName'", TextView.class);
    target.itemCommentTextViewTime = finder.findRequiredViewAsType(source, R.id.item_comment_textView_time, "field 'itemCommentTextViewTime'", TextView.class);
    target.itemCommentTextViewContent = finder.findRequiredViewAsType(source, R.id.item_comment_textView_content, "field 'itemCommentTextViewContent'", TextView.class);
    target.itemCommentNoScrollGridViewProject = finder.findRequiredViewAsType(source, R.id.item_comment_noScrollGridView_project, "field 'itemCommentNoScrollGridViewProject'", NoScrollGridView.class);
  }

  @Override
  public void unbind()
  {
    // Copied to a local so the null check and the clearing act on the same holder.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.itemCommentCircleImageViewPortrait = null;
    target.itemCommentTextViewName = null;
    target.itemCommentTextViewTime = null;
    target.itemCommentTextViewContent = null;
    target.itemCommentNoScrollGridViewProject = null;
    // Clearing target makes any later unbind throw.
    this.target = null;
  }
}
