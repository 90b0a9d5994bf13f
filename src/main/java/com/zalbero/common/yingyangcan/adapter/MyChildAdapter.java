/*
 * Binds each HealthItemBean to a row showing its name and value text.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.HealthItemBean;

import java.util.List;

/**
 * Rows of the child's health values. The list is kept by reference: the caller fills it and calls
 * notifyDataSetChanged.
 */
public class MyChildAdapter extends BaseAdapter {
    private List<HealthItemBean> list;

    /**
     * The list must not be null, since getCount reads its size without a check.
     */
    public MyChildAdapter(List<HealthItemBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; the count follows the caller's list as it is at each
        // call.
        return list.size();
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
        // Inflation happens only for new rows; reused ones are refilled with the current item's
        // name and value.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_child, parent, false);
        }
        HealthItemBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_my_child_tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_my_child_tv_value)).setText(bean.getValue());
        return convertView;
    }
}
