package com.zalbero.common.yingyangcan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.ReplysBean;

import java.util.List;

/**
 * The first replies under a comment; from three replies on, the comment row offers "查看全部" for
 * the rest, so at most two are shown here.
 */
public class ReplyAdapter extends BaseAdapter {
    private static final int MAX_SHOWN = 2;
    private List<ReplysBean> list;

    /**
     * The list may be null (a comment without replies), which shows no rows.
     */
    public void setData(List<ReplysBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : Math.min(list.size(), MAX_SHOWN);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        }
        ReplysBean bean = list.get(position);
        // "name：content", or "name 回复 other：content" for a reply to another reply.
        String text = TextUtils.isEmpty(bean.getTonickname())
                ? bean.getNickname() + "：" + bean.getContent()
                : bean.getNickname() + " 回复 " + bean.getTonickname() + "：" + bean.getContent();
        ((TextView) convertView.findViewById(R.id.item_reply_tv_content)).setText(text);
        return convertView;
    }
}
