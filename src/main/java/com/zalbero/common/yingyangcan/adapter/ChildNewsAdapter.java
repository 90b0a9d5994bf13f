/*
 * Lists ChildNewsBean entries as three-per-row cells with a title, a selectable image and right
 * and bottom divider views. setData swaps in the list and refreshes. getView reuses a tag-stored
 * holder, shows each bean's title and selection, and hides dividers at row ends and on the final
 * row. Tapping a cell toggles the image and reports the position and image view to the listener
 * set through setOnChildNewsClickListener.
 */
package com.zalbero.common.yingyangcan.adapter;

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
import com.zalbero.common.yingyangcan.bean.ChildNewsBean;

import java.util.List;

public class ChildNewsAdapter extends BaseAdapter {
    private OnSelectClickListener listener;
    /**
     * Held by reference from setData; it is null until then, which getCount treats as an empty
     * list.
     */
    List<ChildNewsBean> list;

    public void setData(List<ChildNewsBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void setOnChildNewsClickListener(OnSelectClickListener li) {
        listener = li;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no view is recycled; the holder stored as the tag lets recycled
            // views skip the id lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_neews, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getTitle());
        // Hide the right divider on the last column and on the last item
        if ((position + 1) % 3 == 0) {
            // Each divider branch sets GONE or VISIBLE explicitly because a recycled view may
            // carry the previous position's state. With 7 items the right divider is hidden at
            // positions 2 and 5 (third column) and at 6 (last item).
            holder.view_right.setVisibility(View.GONE);
        } else {
            if (position == list.size() - 1) {
                holder.view_right.setVisibility(View.GONE);
            } else {
                holder.view_right.setVisibility(View.VISIBLE);
            }
        }
        // Hide the bottom divider on the items of the last row
        if (list.size() % 3 == 0) {
            // With 6 items the last row is positions 3, 4 and 5.
            if (position == list.size() - 1 || position == list.size() - 2 || position == list.size() - 3) {
                holder.view_bottom.setVisibility(View.GONE);
            } else {
                holder.view_bottom.setVisibility(View.VISIBLE);
            }
        } else if (list.size() % 3 == 1) {
            // With 7 items only position 6 sits on the last row.
            if (position == list.size() - 1) {
                holder.view_bottom.setVisibility(View.GONE);
            } else {
                holder.view_bottom.setVisibility(View.VISIBLE);
            }
        } else if (list.size() % 3 == 2) {
            // With 8 items the last row is positions 6 and 7.
            if (position == list.size() - 1 || position == list.size() - 2) {
                holder.view_bottom.setVisibility(View.GONE);
            } else {
                holder.view_bottom.setVisibility(View.VISIBLE);
            }
        }
        // Selection is read from the bean on every bind, so a toggle the bean does not record is
        // lost when the row is bound again.
        holder.iv_img.setSelected(list.get(position).isSelect());

        // A new click listener per bind captures this row's position and holder, so recycled views
        // report the right position.
        holder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_img.setSelected(!holder.iv_img.isSelected());
                // The listener must be registered before any cell is tapped; the image passed
                // already holds the toggled state.
                listener.onSelectClick(position, holder.iv_img);
            }
        });


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_childnews_tv_name)
        TextView tv_name;
        @BindView(R.id.item_childnews_iv_img)
        ImageView iv_img;
        @BindView(R.id.item_childnews_view_right)
        View view_right;
        @BindView(R.id.item_childnews_view_bottom)
        View view_bottom;
        @BindView(R.id.item_childnews_ll_select)
        LinearLayout ll_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSelectClickListener {
        void onSelectClick(int pos, ImageView img);
    }
}
