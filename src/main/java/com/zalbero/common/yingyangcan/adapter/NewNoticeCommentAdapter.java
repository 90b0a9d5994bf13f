/*
 * Gives an AdapterView one reply row for each ReplysBean: avatar, nickname, formatted time and a
 * coloured content line. Rows are recycled, with each row's views held in a ViewHolder stored as
 * the row tag. setData swaps in a new list and asks the widget to redraw, and getView then fills
 * the rows by position. The user id is read once in the constructor and checked against each
 * reply's uuid, so the delete text shows only on matching replies. Taps on a row and on its delete
 * text go to the OnCommentListener with that row's position.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.ReplysBean;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewNoticeCommentAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setData. setData stores the caller's list itself, and
     * getCount calls size on it, so the argument must not be null.
     */
    private List<ReplysBean> list = new ArrayList<>();
    /**
     * Read only once, at construction, so a later change to the stored user id is not seen by this
     * adapter.
     */
    private String userId;
    private OnCommentListener listener;

    public NewNoticeCommentAdapter(OnCommentListener listener) {
        this.listener = listener;
        userId = MyApplication.getInstance().getBaseSharePreference().readUserId();
    }

    public void setData(List<ReplysBean> list) {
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
        // The id is just the position, so a given reply does not keep its id across calls to
        // setData.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to reuse, so the layout is inflated against viewGroup
        // without being attached, and its holder is saved as the tag. Otherwise the holder saved
        // on that earlier inflate is reused.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_notice_comment, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The avatar path is appended to a fixed image host. The no_login drawable shows while the
        // image loads, and dontAnimate skips Glide's transition.
        Glide.with(viewGroup.getContext()).load("http://images.example" + list.get(position).getAvatar()).placeholder(R.drawable.no_login).dontAnimate().into(holder.iv_portrait);
        holder.tv_name.setText(list.get(position).getNickname());
        // Appending three zeros to the input time scales it by 1000 as text before BaseMethod
        // formats it, e.g. 1234 becomes 1234000.
        holder.tv_time.setText(BaseMethod.getDateTime(list.get(position).getInputtime() + "000"));
        ReplysBean replysBean = list.get(position);
        SpannableStringBuilder sp = new SpannableStringBuilder("");
        if (TextUtils.isEmpty(replysBean.getTonickname())) {//为空时，说明直接回复贴子
            sp.append(replysBean.getContent());
            sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_333333)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The prefix before the nickname is three characters (two characters and a space), and
            // the full-width colon after it is one. For tonickname "Ann" that gives black for 0–3,
            // blue for 3–7 (nickname plus colon) and black from 7 to the end.
            sp.append("回复 " + replysBean.getTonickname() + "：" + replysBean.getContent());
            sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_333333)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_blue_216fc6)), 3, replysBean.getTonickname().length() + 3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_333333)), replysBean.getTonickname().length() + 3 + 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_content.setText(sp);
        // The delete text shows only when both ids are non-empty and equal. Every branch sets its
        // visibility, so a recycled row never keeps the previous row's state.
        if (TextUtils.isEmpty(list.get(position).getUuid()) || TextUtils.isEmpty(userId)) {
            holder.comment_del.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(userId, list.get(position).getUuid())) {
                holder.comment_del.setVisibility(View.VISIBLE);
            } else {
                holder.comment_del.setVisibility(View.GONE);
            }
        }
        // The handlers are set again on each bind, so the position they capture follows the row
        // the recycled view now shows.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.checkHistoryTalk(position);
                }
            });
            holder.comment_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
        }
        // Only the first row shows the top divider.
        if (position == 0) {
            holder.item_divider.setVisibility(View.VISIBLE);
        } else {
            holder.item_divider.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_comment_circleImageView_portrait)
        CircleImageView iv_portrait;
        @BindView(R.id.item_comment_textView_name)
        TextView tv_name;
        @BindView(R.id.item_comment_textView_content)
        TextView tv_content;
        @BindView(R.id.item_comment_textView_time)
        TextView tv_time;
        @BindView(R.id.item_divider)
        View item_divider;
        @BindView(R.id.item_divider_bottom)
        View item_divider_bottom;
        @BindView(R.id.item_comment_textView_del)
        TextView comment_del;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * checkHistoryTalk gets the position of a tapped row, and onDelete gets the position whose
     * delete text was tapped. Both positions index the list last passed to setData.
     */
    public interface OnCommentListener {
        void checkHistoryTalk(int position);

        void onDelete(int position);
    }
}
