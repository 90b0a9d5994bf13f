/*
 * Looks up the nine views of one comment row by id, including the nested reply list and its
 * check-all line, and stores each in a public field of the holder. unbind clears them again. All
 * lookups run in the constructor, and the held target is cleared last on unbind, so each binding
 * can be unbound only once.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

public class NoticeInfoCopyAdapter$ViewHolder_ViewBinding<T extends NoticeInfoCopyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NoticeInfoCopyAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is not in source or the
    // view has a different type, so the row layout must have all nine ids.
    target.iv_portrait = finder.findRequiredViewAsType(source, R.id.item_comment_circleImageView_portrait, "field 'iv_portrait'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.item_comment_textView_name, "field 'tv_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.item_comment_textView_time, "field 'tv_time'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.item_comment_textView_content, "field 'tv_content'", TextView.class);
    target.nslvReply = finder.findRequiredViewAsType(source, R.id.nslv_reply, "field 'nslvReply'", NoScrollListView.class);
    target.tvCheckAll = finder.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    target.ll_reply = finder.findRequiredViewAsType(source, R.id.item_comment_linearLayout_reply, "field 'll_reply'", LinearLayout.class);
    target.llCheckAll = finder.findRequiredViewAsType(source, R.id.ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    target.tv_del = finder.findRequiredViewAsType(source, R.id.item_comment_textView_del, "field 'tv_del'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_portrait = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.nslvReply = null;
    target.tvCheckAll = null;
    target.ll_reply = null;
    target.llCheckAll = null;
    target.tv_del = null;

    this.target = null;
  }
}
