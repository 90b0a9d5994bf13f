/*
 * Lists the meals of a day, each row showing a MenuItemBean's title above its content. setData
 * replaces the list and asks the attached view to redraw.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.MenuItemBean;

import java.util.List;

/**
 * The meals of one menu day: a title (e.g. 午餐) over its dishes.
 */
public class MenuItemAdapter extends BaseAdapter {
    private List<MenuItemBean> list;

    /**
     * The list may be null (a day without menu text), which shows no rows.
     */
    public void setData(List<MenuItemBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so a null list is never indexed here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse; after that, the same row
            // view is refilled.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item, parent, false);
        }
        // Both text views are set on every bind, since a recycled row still holds the previous
        // meal's text.
        MenuItemBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_menu_item_tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_menu_item_tv_content)).setText(bean.getContent());
        return convertView;
    }
}
