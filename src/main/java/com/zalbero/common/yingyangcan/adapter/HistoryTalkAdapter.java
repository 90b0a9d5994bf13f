/*
 * Shows HistoryTalkBean entries as comment rows with avatar, name, day label, text and a nested
 * grid of pictures. setData replaces the list and refreshes. getView reuses a tag-stored holder,
 * fills it from the bean and gives the grid a fresh NewCommentPictureAdapter holding that bean's
 * images.
 */
package com.zalbero.common.yingyangcan.adapter;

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
import com.zalbero.common.yingyangcan.bean.HistoryTalkBean;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HistoryTalkAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount returns 0 before setData; setData keeps the caller's
     * list by reference.
     */
    List<HistoryTalkBean> list = new ArrayList<>();
    NewCommentPictureAdapter mAdapter;

    public void setData(List<HistoryTalkBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating against parent without attaching gives the row the parent's layout
            // parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_talk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        HistoryTalkBean bean = list.get(position);
        // Glide is tied to the application instance rather than the row's context. The avatar path
        // is appended to the image host prefix, the no_login drawable shows until it loads, and
        // there is no fade-in.
        Glide.with(MyApplication.getInstance())
                .load("http://images.example" + bean.getAvatar())
                .placeholder(R.drawable.no_login)
                .dontAnimate()
                .into(holder.itemCommentCircleImageViewPortrait);
        holder.itemCommentTextViewName.setText(bean.getStu_name());
        // Input time is in seconds; append "000" to get milliseconds
        holder.itemCommentTextViewTime.setText(BaseMethod.getDay(bean.getInputtime() + "000"));
        holder.itemCommentTextViewContent.setText(bean.getContent());
        // A fresh picture adapter is made on every bind so the recycled grid does not keep another
        // row's adapter; mAdapter holds only the most recently bound row's adapter.
        mAdapter = new NewCommentPictureAdapter();
        holder.itemCommentNoScrollGridViewProject.setAdapter(mAdapter);
        mAdapter.setData(bean.getImages());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_comment_circleImageView_portrait)
        CircleImageView itemCommentCircleImageViewPortrait;
        @BindView(R.id.item_comment_textView_name)
        TextView itemCommentTextViewName;
        @BindView(R.id.item_comment_textView_time)
        TextView itemCommentTextViewTime;
        @BindView(R.id.item_comment_textView_content)
        TextView itemCommentTextViewContent;
        @BindView(R.id.item_comment_noScrollGridView_project)
        NoScrollGridView itemCommentNoScrollGridViewProject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
