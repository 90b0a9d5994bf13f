/*
 * Gives an AdapterView one row for each top-level comment: avatar, name, time, content and a
 * nested NoScrollListView of that comment's replies, filled through a ReplyAdapter. Rows are
 * recycled through a ViewHolder stored as the row tag. setData replaces the comment list before a
 * redraw. The user id read at construction decides, for each comment, whether its delete text
 * shows. Taps on the row, on the reply block or on a reply item all go to checkHistoryTalk with
 * the comment's position, and delete taps go to onDelete.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.NoticeInfoCopyCommentBean;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfoCopyAdapter extends BaseAdapter {
    private List<NoticeInfoCopyCommentBean> list = new ArrayList<>();
    private String userId;
    /**
     * Holds only the ReplyAdapter made for the most recently bound row, because each getView
     * replaces it.
     */
    private ReplyAdapter replyAdapter;
    public OnCommentListener listener;

    public NoticeInfoCopyAdapter(OnCommentListener listener) {
        this.listener = listener;
        userId = MyApplication.getInstance().getBaseSharePreference().readUserId();
    }

    public void setData(List<NoticeInfoCopyCommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a comment's id changes if setData reorders the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NoticeInfoCopyAdapter.ViewHolder holder = null;
        // Inflates a new row only when no recycled view is given. Otherwise it reuses the holder
        // saved in the view's tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice_info_copy, viewGroup, false);
            holder = new NoticeInfoCopyAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (NoticeInfoCopyAdapter.ViewHolder) view.getTag();
        }
        Glide.with(viewGroup.getContext()).load("http://images.example" + list.get(position).getAvatar()).placeholder(R.drawable.no_login).dontAnimate().into(holder.iv_portrait);
        holder.tv_name.setText(list.get(position).getNickname());
        // Appending three zeros to the time scales it by 1000 as text, e.g. 1234 becomes 1234000,
        // before BaseMethod formats it.
        holder.tv_time.setText(BaseMethod.getDateTime(list.get(position).getInputtime() + "000"));
        holder.tv_content.setText(list.get(position).getContent());
        // A new ReplyAdapter on every bind means a recycled row never shows the previous comment's
        // replies.
        replyAdapter = new ReplyAdapter();
        holder.nslvReply.setAdapter(replyAdapter);
        replyAdapter.setData(list.get(position).getReply());
        // The reply block shows only for a non-null, non-empty reply list. A null or empty list
        // hides it.
        if (list.get(position).getReply() != null && list.get(position).getReply().size() > 0) {
            if (list.get(position).getReply().size() <= 0) {
                holder.ll_reply.setVisibility(View.GONE);
            } else {
                holder.ll_reply.setVisibility(View.VISIBLE);
                holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.checkHistoryTalk(position);
                    }
                });
                // The count in the check-all text is the full size of the reply list.
                holder.tvCheckAll.setText("查看全部"+list.get(position).getReply().size()+"条回复");
                // The check-all line shows from 3 replies up: 2 replies hide it and 3 show it.
                if (list.get(position).getReply().size() >= 3) {
                    holder.llCheckAll.setVisibility(View.VISIBLE);
                } else {
                    holder.llCheckAll.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ll_reply.setVisibility(View.GONE);
        }
        // The delete text shows only when both ids are non-empty and equal. Every branch sets its
        // visibility so a recycled row keeps no stale state.
        if (TextUtils.isEmpty(list.get(position).getUuid()) || TextUtils.isEmpty(userId)) {
            holder.tv_del.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(userId, list.get(position).getUuid())) {
                holder.tv_del.setVisibility(View.VISIBLE);
            } else {
                holder.tv_del.setVisibility(View.GONE);
            }
        }
        // These handlers are set again on every bind, so the position they capture matches the
        // comment the recycled row now shows.
        if (listener != null) {
            holder.nslvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listener.checkHistoryTalk(position);
                }
            });
            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
        }
        // This whole-row handler is set on every bind, outside the listener check above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.checkHistoryTalk(position);
            }
        });
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.item_comment_circleImageView_portrait)
        public
        CircleImageView iv_portrait;
        @BindView(R.id.item_comment_textView_name)
        public
        TextView tv_name;
        @BindView(R.id.item_comment_textView_time)
        public
        TextView tv_time;
        @BindView(R.id.item_comment_textView_content)
        public
        TextView tv_content;
        @BindView(R.id.nslv_reply)
        public
        NoScrollListView nslvReply;
        @BindView(R.id.tv_check_all)
        public
        TextView tvCheckAll;
        @BindView(R.id.item_comment_linearLayout_reply)
        public
        LinearLayout ll_reply;
        @BindView(R.id.ll_check_all)
        public
        LinearLayout llCheckAll;
        @BindView(R.id.item_comment_textView_del)
        public
        TextView tv_del;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks get the position of the comment in the list last passed to setData.
     */
    public interface OnCommentListener {
        void checkHistoryTalk(int position);

        void onDelete(int position);
    }


}
