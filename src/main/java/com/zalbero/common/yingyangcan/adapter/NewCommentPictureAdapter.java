/*
 * Shows uploaded pictures as grid cells. setData swaps in the list and asks the grid to redraw.
 * getCount sizes the grid from that list, and getView reuses or inflates a cell and has Glide load
 * its picture. The list is the only state, and the count and view methods share it.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.ImageBean;

import java.util.List;

/**
 * Thumbnails of uploaded pictures for a grid. Each url is a path on the image host.
 */
public class NewCommentPictureAdapter extends BaseAdapter {
    /**
     * Null until setData is first called, and null again whenever setData is given null.
     */
    private List<ImageBean> list;

    /**
     * The list may be null (no pictures), which shows no cells.
     */
    public void setData(List<ImageBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list without a null check, so it relies on being asked only for positions
        // below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        }
        // The bean's url is appended to a fixed host prefix. A gray placeholder fills the cell
        // until the load ends, and dontAnimate turns off Glide's transition.
        Glide.with(parent.getContext())
                .load("http://images.example" + list.get(position).getUrl())
                .placeholder(R.color.image_gray)
                .dontAnimate()
                .into((ImageView) convertView.findViewById(R.id.item_picture_iv));
        return convertView;
    }
}
