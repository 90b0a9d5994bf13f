/*
 * Lists search results in a ListView. setData replaces the schools and triggers a redraw, and
 * getCount and getView read that same list. Each row puts one school's name and address into two
 * text views.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.SchoolsBean;

import java.util.List;

/**
 * Schools found by a search: name over address.
 */
public class SearchSchoolAdapter extends BaseAdapter {
    private List<SchoolsBean> list;

    public void setData(List<SchoolsBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The field is null until setData is first called, and this yields zero rows then instead
        // of failing.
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
            // Rows reuse convertView when the list hands one back and inflate item_search_school
            // only otherwise. Passing false leaves attaching the row to the ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_school, parent, false);
        }
        SchoolsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_search_school_tv_name)).setText(bean.getSchool_name());
        ((TextView) convertView.findViewById(R.id.item_search_school_tv_address)).setText(bean.getAddress());
        return convertView;
    }
}
