package com.zalbero.common.yingyangcan.release;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SDPATH holds the compressed copies to upload, SDPATH2 the camera shots; the two are kept apart.
 */
public class FileUtils {

	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/yingyangcan/formats/";

	public static final String SDPATH2 = Environment.getExternalStorageDirectory() + "/yingyangcan/camera";

	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".jpg"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the compressed copies.
	 */
	public static void deleteDir() {
		deleteFiles(new File(SDPATH));
	}

	/**
	 * Deletes the compressed copies and the camera shots.
	 */
	public static void deleteAllDir() {
		deleteFiles(new File(SDPATH));
		deleteFiles(new File(SDPATH2));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
