/*
 * Looks up the seven views of one reply row by id and stores each in a field of the holder, then
 * clears those fields on unbind. The constructor does every lookup in one pass. unbind clears
 * target as its last step, so it can run only once for each binding.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;

public class NewNoticeCommentAdapter$ViewHolder_ViewBinding<T extends NewNoticeCommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewNoticeCommentAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the id is not in source or the
    // view is of another type. Both dividers are taken as plain View.
    target.iv_portrait = finder.findRequiredViewAsType(source, R.id.item_comment_circleImageView_portrait, "field 'iv_portrait'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.item_comment_textView_name, "field 'tv_name'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.item_comment_textView_content, "field 'tv_content'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.item_comment_textView_time, "field 'tv_time'", TextView.class);
    target.item_divider = finder.findRequiredView(source, R.id.item_divider, "field 'item_divider'");
    target.item_divider_bottom = finder.findRequiredView(source, R.id.item_divider_bottom, "field 'item_divider_bottom'");
    target.comment_del = finder.findRequiredViewAsType(source, R.id.item_comment_textView_del, "field 'comment_del'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_portrait = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.item_divider = null;
    target.item_divider_bottom = null;
    target.comment_del = null;

    this.target = null;
  }
}
