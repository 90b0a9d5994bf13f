/*
 * Binds MenuBean entries to RecyclerView rows that show either a picture or, when the bean has no
 * image path, its weektime text, above a non-scrolling list of menu items. Each bind converts the
 * bean's menu value to MenuItemBean objects through FastJsonUtils and hands them to a new
 * MenuItemAdapter on the row's list.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.bean.MenuBean;
import com.zalbero.common.yingyangcan.bean.MenuItemBean;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bumptech.glide.Glide;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * The constructor's list is kept by reference; getItemCount reads its size directly.
     */
    private List<MenuBean> list;
    public LayoutInflater mLayoutInflater;
    MenuItemAdapter adapter;

    public MenuAdapter(Context mContext, List<MenuBean> list) {
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_menu, parent, false));


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuBean bean = list.get(position);
        // Both branches set both visibilities because a recycled holder may still show the other
        // variant; an empty or null image path takes the text branch.
        if (!TextUtils.isEmpty(bean.getImage())) {
            Glide.with(MyApplication.getInstance())
                    .load("http://images.example" + bean.getImage())
                    .dontAnimate()
                    .placeholder(R.color.image_gray)
                    .into(holder.iv_pic);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.tv_no_img.setVisibility(View.GONE);
        } else {
            holder.tv_no_img.setText(bean.getWeektime());
            holder.tv_no_img.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.GONE);
        }
        List<MenuItemBean> items = FastJsonUtils.getObjectsList(bean.getMenu(), MenuItemBean.class);
        // A new MenuItemAdapter per bind keeps recycled rows from sharing item data; the adapter
        // field ends up holding only the last bound row's adapter.
        adapter = new MenuItemAdapter();
        adapter.setData(items);
        holder.mListView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        NoScrollListView mListView;
        TextView tv_no_img;

        /**
         * Views are looked up once per holder so onBindViewHolder only has to fill them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.item_menu_iv);
            mListView = itemView.findViewById(R.id.item_menu_nslv);
            tv_no_img = itemView.findViewById(R.id.tv_no_img);
        }
    }
}
