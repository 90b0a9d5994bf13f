/*
 * Shows staff replies to a complaint as rows of text and time. setData swaps the list and
 * refreshes the view; a null list gives no rows. getItem and getView read the list by index, so
 * they are only called for positions below getCount.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.ComplainInfoBean;
import com.zalbero.common.yingyangcan.utils.StringUtils;

import java.util.List;

/**
 * The staff replies to a complaint, each with its time.
 */
public class ComplainReplyAdapter extends BaseAdapter {
    /**
     * Held by reference; null until setData runs.
     */
    private List<ComplainInfoBean.ReplyBean> list;

    public void setData(List<ComplainInfoBean.ReplyBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_reply, parent, false);
        }
        // The time is formatted by StringUtils.timeStamp2Date with a pattern of year年month月day日
        // followed by hour and minute.
        ComplainInfoBean.ReplyBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_complain_reply_tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.item_complain_reply_tv_time)).setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy年MM月dd日 HH:mm"));
        return convertView;
    }
}
