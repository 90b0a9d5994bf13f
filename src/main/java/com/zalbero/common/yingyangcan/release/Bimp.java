/*
 * Decodes a picture file in two passes: first only its bounds, then its pixels with a power-of-two
 * sample size.
 */
package com.zalbero.common.yingyangcan.release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture file scaled down by powers of two to at most 1000 px a side.
 */
public class Bimp {

	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest shift that brings both sides to at most 1000; for example 4000x3000
		// needs i = 2, giving inSampleSize 4 and about 1000x750.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		// The bounds pass used up the first stream, so a fresh one is opened for the pixel pass.
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
