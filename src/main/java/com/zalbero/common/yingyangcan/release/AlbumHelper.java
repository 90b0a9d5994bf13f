/*
 * Scans the MediaStore images and caches them in bucketList, keyed by bucket id. getHelper returns
 * one shared instance; init must supply a Context before the first list request. Later requests
 * reuse the cache unless refresh is true or init has run again.
 */
package com.zalbero.common.yingyangcan.release;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from MediaStore, grouped into albums (buckets), newest first.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;
	/**
	 * Insertion order is kept, so albums follow the order in which their newest picture appears in
	 * the date-sorted query.
	 */
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<>();
	private boolean hasBuildImagesBucketList = false;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		hasBuildImagesBucketList = false;
	}

	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a new list on each call, but the buckets in it are the cached objects.
		return new ArrayList<>(bucketList.values());
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		// This column order fixes the indexes 0, 1 and 2 read below.
		String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA};
		// A null cursor leaves the map empty but still marks the list as built.
		Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketId = cur.getString(0);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(1);
					bucket.imageList = new ArrayList<>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = cur.getString(2);
				bucket.imageList.add(item);
				// count goes up with each added picture, so it matches imageList's size.
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
