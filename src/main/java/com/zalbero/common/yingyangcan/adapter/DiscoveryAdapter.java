/*
 * Shows DiscoveryBean entries as rows of banner image, title, description and publish date. The
 * context and click listener come in through the constructor, setData replaces the list and
 * refreshes, and getView fills a reused holder and wires the content area to report its position
 * to the listener.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {
    Context context;
    /**
     * Stored by reference from setData; it is null until then, which getCount reports as zero
     * rows.
     */
    List<DiscoveryBean> data;
    OnMyClickListener onMyClickListener;

    public DiscoveryAdapter(Context context, OnMyClickListener onMyClickListener) {
        this.context = context;
        this.onMyClickListener = onMyClickListener;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated from the constructor's context only when nothing is recycled; the holder is
            // kept as the view's tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discovery, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        DiscoveryBean bean = data.get(position);
        if (position % 2 == 0) {
            Glide.get(parent.getContext()).clearMemory();
        }
        // A null entry leaves the views untouched, so they keep whatever a recycled row last
        // showed.
        if (bean != null) {
            holder.tvTitle.setText(bean.getTitle());
            holder.tvDescribe.setText(bean.getDescription());
            // Inputtime is formatted by StringUtils.timeStamp2Date with a day-only year-month-day
            // pattern.
            holder.tvDate.setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy-MM-dd"));
            // The bean's image path is appended to the fixed image host prefix; a gray color
            // stands in until Glide finishes loading.
            Glide.with(parent.getContext()).load("http://images.example" + bean.getImg()).placeholder(R.color.background_gray).into(holder.imgBanner);
        }
        // Set on every bind so the captured position matches the row currently shown.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onDescribe(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_banner)
        ImageView imgBanner;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMyClickListener {
        void onDescribe(int position);
    }
}
