/*
 * Shows one album's pictures in a grid for picking a single one, with no selection mark, and hands
 * the tapped position to an optional listener.
 */
package com.zalbero.common.yingyangcan.release;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.common.yingyangcan.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pictures of one album for a single pick; a tap goes to the listener.
 */
public class PmageGridAdapter extends BaseAdapter {
	private List<ImageItem> dataList;
	private OnItemClickListener mListener;

	public PmageGridAdapter(List<ImageItem> dataList) {
		this.dataList = dataList;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates the same item layout as the multi-pick grid, but binds only its image.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
		}
		ImageView image = convertView.findViewById(R.id.item_image_grid_image);
		Glide.with(parent.getContext()).load(dataList.get(position).imagePath).centerCrop().into(image);
		// Set on every bind, so a recycled row reports its current position and not the one it was
		// first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, taps do nothing.
				if (mListener != null) {
					mListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}
}
