/*
 * Pages through the picture paths read from the "drr" extra, one ImageView per page, and titles
 * each page as position/total. The title bar's right text removes the current path and returns the
 * rest as the result, and the screen finishes once none are left. The adapter reads drr directly,
 * so every change to that list must be followed by notifyDataSetChanged.
 */
package com.zalbero.common.yingyangcan.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONArray;

/**
 * Preview of the chosen pictures from index "ID". Deleting one answers 102 with the remaining
 * paths in "drr" (a JSON array).
 */
public class PhotoActivity extends BaseActivity {
	private EaseTitleBar titleBar;
	private ViewPager pager;
	private PhotoAdapter adapter;
	private List<String> drr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		titleBar = findViewById(R.id.title_bar);
		pager = findViewById(R.id.activity_photo_viewpager);
		// delete later removes from this list in place.
		drr = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);
		setGreenTitleBar(titleBar, "", this);
		titleBar.setRightText("删除");
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		adapter = new PhotoAdapter();
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		// Falls back to the first page when there is no "ID"; the title for the starting page is
		// set directly here rather than left to the page listener.
		int id = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(id);
		showTitle(id);
	}

	private void showTitle(int position) {
		titleBar.setTitle((position + 1) + "/" + drr.size());
	}

	private void delete() {
		// Removes by the pager's current index; the title is then recomputed from whatever page
		// the pager shows after the refresh.
		drr.remove(pager.getCurrentItem());
		Intent intent = new Intent();
		intent.putExtra("drr", new JSONArray(drr).toString());
		// The result is set on every delete, so the caller gets the latest list even if the user
		// leaves later.
		setResult(102, intent);
		if (drr.isEmpty()) {
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		showTitle(pager.getCurrentItem());
	}

	private class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return drr.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild all its pages after notifyDataSetChanged, so a
			// removed path does not leave a stale image behind.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoActivity.this);
			Glide.with(PhotoActivity.this).load(drr.get(position)).into(image);
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view itself serves as the key object, matching isViewFromObject.
			container.removeView((View) object);
		}
	}
}
