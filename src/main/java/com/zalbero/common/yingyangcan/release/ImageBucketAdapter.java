/*
 * Binds the list of image buckets to album rows, reusing recycled rows and loading each cover with
 * Glide.
 */
package com.zalbero.common.yingyangcan.release;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Album list: cover (first picture), name and number of pictures.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private Activity act;
	private List<ImageBucket> dataList;

	public ImageBucketAdapter(Activity act, List<ImageBucket> dataList) {
		this.act = act;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so a caller that changes it must call
		// notifyDataSetChanged.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
		}
		ImageView cover = convertView.findViewById(R.id.item_image_bucket_cover);
		TextView name = convertView.findViewById(R.id.item_image_bucket_name);
		TextView count = convertView.findViewById(R.id.item_image_bucket_count);
		ImageBucket bucket = dataList.get(position);
		name.setText(bucket.bucketName);
		// The "" prefix turns the number into text; setText with an int would be read as a
		// resource id.
		count.setText("" + bucket.count);
		// An album without pictures clears its cover, so a recycled row does not keep the previous
		// album's image.
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			Glide.with(act).load(bucket.imageList.get(0).imagePath).centerCrop().into(cover);
		} else {
			cover.setImageDrawable(null);
		}
		return convertView;
	}
}
