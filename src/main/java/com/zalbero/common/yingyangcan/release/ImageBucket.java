/*
 * Holds one album's name, its list of image items and a count, all as public fields.
 */
package com.zalbero.common.yingyangcan.release;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
