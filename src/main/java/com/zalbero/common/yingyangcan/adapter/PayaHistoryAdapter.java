/*
 * Feeds a list view of payment history rows from a list of PayHistoryBean. Each row shows the
 * amount, the month, day and time, and a coloured dot. A year header appears on the first row and
 * on any row whose year differs from the row before it, so rows group by year when the list is
 * ordered by pay time. Each inflated row keeps its ViewHolder in the view's tag, and recycled rows
 * reuse that holder.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.PayHistoryBean;
import com.zalbero.common.yingyangcan.utils.StringUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PayaHistoryAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before setData. setData may store null, and getCount then
     * reports zero rows.
     */
    private List<PayHistoryBean> list = new ArrayList<>();


    /**
     * Stores the caller's list reference, so later changes to that list appear on the next redraw.
     * notifyDataSetChanged makes the list view query the rows again.
     */
    public void setData(List<PayHistoryBean> list) {
        this.list = list;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent ignores the parent's layout params. The holder goes
            // into the tag so recycled views skip the ButterKnife lookup.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PayHistoryBean bean = list.get(position);
        // A null entry skips every update, so the row keeps whatever the reused view last showed.
        if (bean != null) {
            String date = StringUtils.timeStamp2Date(bean.getPaytime(), "yyyy年M月d日HH:mm");
            // The year is the text before 年, the month sits between 年 and 月, the day between 月 and
            // 日, and the hour is the rest. For example, text ending in 3月5日14:07 gives month "3",
            // day "5" and hour "14:07".
            String year = date.substring(0, date.indexOf("年"));
            String month = date.substring(date.indexOf("年") + 1, date.indexOf("月"));
            String day = date.substring(date.indexOf("月") + 1, date.indexOf("日"));
            String hour = date.substring(date.indexOf("日") + 1);
            // 第一条需要显示年份
            if (position == 0) {
                viewHolder.mTvYear.setVisibility(View.VISIBLE);
                viewHolder.mTvYear.setText(year + "年");
            } else {
                // The previous row's year is found the same way. The GONE branch resets a recycled
                // view that earlier showed a header.
                PayHistoryBean bean_last = list.get(position - 1);
                String date_last = StringUtils.timeStamp2Date(bean_last.getPaytime(), "yyyy年M月d日HH:mm");
                String year_last = date_last.substring(0, date_last.indexOf("年"));
                // 与上一个年份相同则不显示年份信息
                if (year.equals(year_last)) {
                    viewHolder.mTvYear.setVisibility(View.GONE);
                    //与上一个年份不相同，需要显示年份
                } else {
                    viewHolder.mTvYear.setVisibility(View.VISIBLE);
                    viewHolder.mTvYear.setText(year + "年");
                }
            }
            // 设置金额 日期 点的颜色
            viewHolder.mTvMoney.setText(bean.getOrderAmount());
            // The year is left out here and appears only in the header. For example, month 3, day
            // 5 and hour 14:07 show as "3月5日 14:07".
            viewHolder.mTvDate.setText(month + "月" + day + "日" + " " + hour);
            // Colours repeat every three rows as green, red, yellow.
            switch (position % 3) {
                // Positions start at 0, so one case always matches. For example, position 4 gives
                // 1, which is red.
                case 0:
                    viewHolder.mImgPoint.setImageDrawable(UIUtils.getDrawable(R.drawable.shape_green_point));
                    break;
                case 1:
                    viewHolder.mImgPoint.setImageDrawable(UIUtils.getDrawable(R.drawable.shape_red_point));
                    break;
                case 2:
                    viewHolder.mImgPoint.setImageDrawable(UIUtils.getDrawable(R.drawable.shape_yellow_point));
                    break;
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_year)
        TextView mTvYear;
        @BindView(R.id.img_point)
        ImageView mImgPoint;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
