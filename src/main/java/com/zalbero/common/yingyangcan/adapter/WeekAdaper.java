/*
 * Feeds a column of week entries from a list of MenuBean, with each row showing its week text. The
 * selected entry gets a green line and a white background, and the others get a grey background.
 * Clicks pass the row index to the listener given at construction. The adapter never changes
 * selection itself, so the caller updates the beans' selected flags and calls setData to redraw.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.MenuBean;

import java.util.List;

public class WeekAdaper extends BaseAdapter {
    public interface MyOnClickListener {
        void onChoose(int position);
    }

    Context context;
    /**
     * Held by reference. getCount does not check for null, so data must be non-null whenever the
     * list view queries the adapter.
     */
    List<MenuBean> data;
    MyOnClickListener myOnClickListener;

    public WeekAdaper(Context context, List<MenuBean> data, MyOnClickListener myOnClickListener) {
        this.context = context;
        this.data = data;
        this.myOnClickListener = myOnClickListener;

    }

    public void setData(List<MenuBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflates through the stored context with a null parent. The holder goes into the tag
            // so recycled rows skip the ButterKnife lookup.
            view = LayoutInflater.from(context).inflate(R.layout.item_week, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.tvWeek.setText(data.get(i).getWeektime());
        // Both branches set visibility and background, so a recycled row never keeps the previous
        // row's selected look.
        if (data.get(i).isSelected())//选中
        {
            viewHolder.viewGreenLine.setVisibility(View.VISIBLE);
            viewHolder.tvWeek.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.viewGreenLine.setVisibility(View.GONE);
            viewHolder.tvWeek.setBackgroundColor(context.getResources().getColor(R.color.background_gary_f7f7f7));

        }
        // A fresh listener on each bind captures index i. myOnClickListener is read only when a
        // row is clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    myOnClickListener.onChoose(i);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.view_green_line)
        View viewGreenLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
