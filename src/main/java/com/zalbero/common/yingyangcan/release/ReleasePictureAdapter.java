/*
 * Shows the chosen bitmaps plus a trailing add cell; setData must run before the adapter is used,
 * because getCount reads bmp and max.
 */
package com.zalbero.common.yingyangcan.release;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.common.yingyangcan.R;

import java.util.List;

/**
 * The chosen pictures, followed by the "+" cell while fewer than max are chosen.
 */
public class ReleasePictureAdapter extends BaseAdapter {
	private Context context;
	private List<Bitmap> bmp;
	private int max;

	public void setData(Context context, List<String> drr, List<Bitmap> bmp, int max) {
		this.context = context;
		this.bmp = bmp;
		this.max = max;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, with max 9, three bitmaps give 4 cells with the add icon last, and nine
		// bitmaps give 9 cells and no add cell.
		return bmp.size() < max ? bmp.size() + 1 : max;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item behind it, so it returns null.
		return position < bmp.size() ? bmp.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_release_picture, parent, false);
		}
		ImageView image = convertView.findViewById(R.id.item_release_picture_image);
		// This is only reached when fewer than max are chosen, since only then does getCount
		// include this position.
		if (position == bmp.size()) {
			image.setImageResource(R.drawable.upload_icon_02);
		} else {
			image.setImageBitmap(bmp.get(position));
		}
		return convertView;
	}
}
