/*
 * Lists payment methods, one row per PayMethodBean with icon, name, a fixed description and a
 * selected mark. Rows are recycled through a ViewHolder kept in the row tag. setData replaces the
 * list and redraws. The selected mark only mirrors each bean's isSelect flag, so whatever changes
 * selection must update the beans and call setData or notifyDataSetChanged again.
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
import com.zalbero.common.yingyangcan.bean.PayMethodBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseAdapter {
    private List<PayMethodBean> mList = new ArrayList<>();

    /**
     * Takes a raw List, so the element type is not checked here. An element that is not a
     * PayMethodBean fails with ClassCastException in getView.
     */
    public void setData(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder as tag. A new view is inflated and gets its
        // holder attached.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final PayMethodBean bean = mList.get(position);
        // A null entry still takes up a row, but none of its fields are set.
        if (bean != null) {
            Glide.with(parent.getContext()).load("http://images.example" + bean.getImg()).into(holder.imgIcon);
            // Only "3435" and "3436" have a description; any other value clears the recycled one.
            // linkageid must not be null, since a String switch on null throws
            // NullPointerException.
            switch (bean.getLinkageid()) {
                case "3435":
                    holder.tvDescribe.setText("推荐有支付宝账号的用户使用");
                    break;
                case "3436":
                    holder.tvDescribe.setText("推荐安装微信5.0及以上版本的用户使用");
                    break;
                default:
                    holder.tvDescribe.setText("");
            }

            holder.tvName.setText(bean.getName());

            // The selected state is set both ways, so a recycled row drops a stale selection.
            if (bean.isSelect()) {
                holder.cbChoose.setSelected(true);
            } else {
                holder.cbChoose.setSelected(false);
            }

            // Only the last row hides its bottom line. With 3 methods, only position 2 hides it.
            if (position == mList.size() - 1) {
                holder.line_divider.setVisibility(View.GONE);
            } else {
                holder.line_divider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.view_divider)
        View viewDivider;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.cb_choose)
        ImageView cbChoose;
        @BindView(R.id.line_divider)
        View line_divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
