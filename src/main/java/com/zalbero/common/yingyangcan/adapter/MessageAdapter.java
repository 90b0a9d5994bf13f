/*
 * Lists notice messages, each row showing a MessageBean's title, its content and its addtime
 * formatted by BaseMethod.getDateTime. setData swaps the list and refreshes; a null list gives
 * zero rows.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.MessageBean;

import java.util.List;

/**
 * Notice messages: title, text and time (addtime is in milliseconds).
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Null until setData runs; getCount guards against that, and the other methods rely on it.
     */
    private List<MessageBean> list;

    public void setData(List<MessageBean> data) {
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
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        }
        // Every text view is rewritten on each call, so recycled rows carry nothing over from
        // their last message.
        MessageBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_message_tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_message_tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.item_message_tv_time)).setText(BaseMethod.getDateTime(bean.getAddtime()));
        return convertView;
    }
}
