/*
 * Shows one album's images in a grid for multi-selection and returns the chosen file paths to the
 * caller. onCreate reads the limit, the paths already chosen and the album's items from the
 * intent, marks the items whose paths are already chosen, and wires up the grid and the buttons.
 * drr is the shared selection list: it goes to the adapter, onItemClick changes it, and every exit
 * writes it as a JSON array under "drr". Result 24 means finished (the done button, or cancel with
 * no data), while 25 carries the current selection back from the back control or the back key.
 */
package com.zalbero.common.yingyangcan.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

public class ImageGridActivity extends BaseActivity implements ImageGridAdapter.OnItemClickListener{
	private RelativeLayout back;
	private Button bt;
	
	private GridView gridView;
	private TextView title;
	private TextView cancel;
	
	private List<ImageItem> dataList;
	
	private ImageGridAdapter adapter;
	private AlbumHelper helper;
	/**
	 * Paths chosen so far; shared with the adapter and written out as JSON on every exit.
	 */
	private List<String> drr;
	private int size;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		// Upper limit on the number of chosen paths; it is 9 when the caller sends no "size".
		size = getIntent().getIntExtra("size", 9);
		// drr arrives as a JSON string of paths; the code below calls size, add and remove on the
		// parsed list, so it needs a non-null, modifiable list.
		drr = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);

		title = findViewById(R.id.activity_image_grid_textView_title);
		title.setText(getIntent().getExtras().getString("album"));
		back = findViewById(R.id.activity_image_grid_linearLayout_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back control returns the selection with result 25, which the album list
				// stores for the next album it opens.
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < drr.size(); i++) {
					jsonArray.put(drr.get(i));
				}

				Intent intent = new Intent();
				intent.putExtra("drr", jsonArray.toString());
				setResult(25,intent);
				finish();
			}
		});
		
		cancel = findViewById(R.id.activity_image_grid_textView_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel sends 24 with no data; the album list finishes on 24 and forwards data
				// only when some is present.
				setResult(24);
				finish();
			}
		});
		
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
		initView();
		
		// Marks every item whose path is already in drr by comparing each item with each chosen
		// path; for example, 3 chosen paths over 50 items make 150 comparisons.
		for (int i = 0; i < dataList.size(); i++) {
			if (drr.size() > 0) {
				for (int j = 0; j < drr.size(); j++) {
					if (dataList.get(i).getImagePath().equals(drr.get(j))) {
						dataList.get(i).setSelected(true);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		bt = findViewById(R.id.bt);
		// The label shows the count, so two chosen paths give the label text followed by "(2)".
		bt.setText("完成" + "(" + drr.size() + ")");
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < drr.size(); i++) {
					jsonArray.put(drr.get(i));
				}

				intent.putExtra("drr", jsonArray.toString());
				setResult(24, intent);
				finish();
			}
			
		});
	}

	private void initView() {
		gridView = findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(dataList, drr);
		adapter.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position) {
		ImageItem item = dataList.get(position);
		String path = dataList.get(position).imagePath;
		LogUtils.e("==============", path);
		// Below the limit a tap toggles the item. An unselected item is added only if its file
		// still exists; otherwise message 1 shows a not-found toast. A selected item is removed by
		// its path.
		if (drr.size() < size) {
			if (!item.isSelected) {
				File f = new File(path);
				if (f.exists()) {
					dataList.get(position).setSelected(true);
					drr.add(path);
					bt.setText("完成" + "(" + drr.size() + ")");
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} else if (item.isSelected) {
				dataList.get(position).setSelected(false);
				drr.remove(path);
				bt.setText("完成" + "(" + drr.size() + ")");
			}
		} else if (drr.size() >= size) {
			if (item.isSelected == true) {
				item.isSelected = !item.isSelected;
				dataList.get(position).setSelected(false);
				drr.remove(path);
				bt.setText("完成" + "(" + drr.size() + ")");
			} else {
				Message message = Message.obtain(mHandler, 0);
				message.sendToTarget();
			}
		}
		// notifyDataSetChanged
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows toasts chosen by message code: 0 for the selection limit and 1 for a missing file.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, "最多选择" + size + "张图片", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(ImageGridActivity.this, "找不到该文件！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < drr.size(); i++) {
			jsonArray.put(drr.get(i));
		}

		Intent intent =new Intent();
		intent.putExtra("drr", jsonArray.toString());
		// The back key returns the selection in the same way as the back control, with result 25.
		setResult(25, intent);

		// the result has to be set before the default handling finishes the activity
		super.onBackPressed();
		finish();
	}
	
	
}
