/*
 * Lists the user's complaints, one row per HistoryComplainBean, with content, the date from
 * inputtime and a reply status. getCount treats a null list as empty, so the list shows nothing
 * until setData is called.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.HistoryComplainBean;
import com.zalbero.common.yingyangcan.utils.StringUtils;

import java.util.List;

/**
 * The user's complaints: content, time and whether staff replied. The list is kept by reference,
 * so the caller may clear it and call notifyDataSetChanged.
 */
public class HistoryComplainAdapter extends BaseAdapter {
    private List<HistoryComplainBean> list;

    public void setData(List<HistoryComplainBean> data) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_complain, parent, false);
        }
        HistoryComplainBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_history_complain_tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.item_history_complain_tv_time)).setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy年MM月dd日"));
        TextView status = convertView.findViewById(R.id.item_history_complain_tv_status);
        // Only an is_deal of exactly "1" counts as replied; "0", any other value or null shows
        // 未回复.
        boolean replied = "1".equals(bean.getIs_deal());
        status.setText(replied ? "已回复" : "未回复");
        // The status colour follows the same flag, green for replied and grey otherwise; both
        // label and colour are set on every bind, so recycled rows never keep the other state.
        status.setTextColor(parent.getResources().getColor(replied ? R.color.text_green_40ba54 : R.color.text_gary_999999));
        return convertView;
    }
}
