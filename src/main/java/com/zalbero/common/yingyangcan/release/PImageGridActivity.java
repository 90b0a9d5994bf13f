/*
 * Shows one album's images in a grid for picking a single image. Tapping an item whose file exists
 * returns its path under "uri" with result 23 and closes the screen; a missing file shows a toast
 * and keeps the grid open. Cancel also returns 23 but with no data, while the back control closes
 * without setting any result.
 */
package com.zalbero.common.yingyangcan.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.common.yingyangcan.R;

import java.io.File;
import java.util.List;

public class PImageGridActivity extends Activity implements PmageGridAdapter.OnItemClickListener{
	private RelativeLayout back;
	
	GridView gridView;
	private TextView title;
	private TextView cancel;
	
	List<ImageItem> dataList;
	
	PmageGridAdapter adapter;
	AlbumHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pimage_grid);
		
		title = findViewById(R.id.activity_image_grid_textView_title);
		title.setText(getIntent().getExtras().getString("album"));
		back = findViewById(R.id.activity_image_grid_linearLayout_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		cancel = findViewById(R.id.activity_image_grid_textView_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same code as a pick but sends no intent, so the album list finishes
				// without forwarding any data.
				setResult(23);
				finish();
			}
		});
		
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
		initView();
	}

	private void initView() {
		gridView = findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PmageGridAdapter(dataList);
		adapter.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position) {
		// 判断当前路径所指向的文件是否存在。
		File f = new File(dataList.get(position).getImagePath());
		// The file is checked at tap time, so a listed path whose file no longer exists is refused
		// rather than returned.
		if (f.exists()) {
			Intent intent = new Intent();
			intent.putExtra("uri", dataList.get(position).getImagePath());
			setResult(23, intent);
			finish();
		}else{
			Toast.makeText(PImageGridActivity.this, "找不到该文件！", Toast.LENGTH_SHORT).show();
		}
	}
}
