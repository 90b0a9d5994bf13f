/*
 * Lists the device's image albums, opens the chosen album in a picker grid, and passes the
 * picker's result on to its own caller. initData reads the mode flag, the earlier selection and
 * the limit from the intent and loads the albums from AlbumHelper; initView connects the list to
 * them. In single mode an album opens in PImageGridActivity under request 21; otherwise it opens
 * in ImageGridActivity under request 22 with the selection and the limit. A finishing result is
 * forwarded and this screen closes, while result 25 only updates the stored selection.
 */
package com.zalbero.common.yingyangcan.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends BaseActivity {
	AlbumHelper helper;
	@BindView(R.id.activity_image_bucket_listView)
	ListView mListView;
	public static Bitmap bimap;
	List<ImageBucket> dataList;
	ImageBucketAdapter adapter;// 自定义的适配器

	@BindView(R.id.title_bar)
	EaseTitleBar titleBar;
	/**
	 * Selection as a JSON string of paths; it is passed to each multi-pick grid and replaced when
	 * that grid returns 25, so picks carry over from one album to the next.
	 */
	private String drrString;
	private int size;
	private boolean isSingle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		ButterKnife.bind(this);
		titleBar.setTitle("选择相册");
		titleBar.setRightText("取消");
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setLeftLayoutVisibility(View.INVISIBLE);

		// 初始化帮助类
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		// 初始化数据
		initData();
		// 初始化视图
		initView();
	}


	/**
	 * 初始化数据 包括相册数据、默认显示的大图、选中图片的处理
	 */
	private void initData() {
		isSingle = getIntent().getExtras().getBoolean("isSingle");
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.upload_icon_02);// 默认图
		drrString = getIntent().getStringExtra("drr");
		size = getIntent().getIntExtra("size", 9);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		adapter = new ImageBucketAdapter(this, dataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,
									 int position, long id) {
				if (isSingle) {
					Intent intent = new Intent(TestPicActivity.this, PImageGridActivity.class);
					intent.putExtra("album", dataList.get(position).bucketName);
					intent.putExtra("dataList", (Serializable) dataList.get(position).imageList);
					startActivityForResult(intent, 21);
				} else {
					Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
					intent.putExtra("album", dataList.get(position).bucketName);
					intent.putExtra("dataList", (Serializable) dataList.get(position).imageList);
					intent.putExtra("drr", drrString);
					intent.putExtra("size", size);
					startActivityForResult(intent, 22);
				}
			}
		 });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 21:
				// Result 23 from the single-pick grid closes this screen and forwards the picked
				// path when one is present.
				if (resultCode == 23) {
					if (data != null) {
						setResult(23, data);
					}
					finish();
				}
				break;
			case 22:
				if (resultCode == 24) {
					if (data != null) {
						setResult(24, data);
					}
					finish();
				}else if (resultCode == 25) {
					// Result 25 means the user left the grid without finishing; the returned
					// selection becomes the one the next album opens with.
					drrString = data.getStringExtra("drr");
				}
				break;
			default:
				break;
		}
	}

}
