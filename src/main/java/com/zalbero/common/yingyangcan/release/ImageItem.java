/*
 * Holds one picture's path and its selected flag; it is Serializable, so its fields must stay
 * serializable too.
 */
package com.zalbero.common.yingyangcan.release;

import java.io.Serializable;

/**
 * One picture of an album.
 */
public class ImageItem implements Serializable {
	public String imagePath;
	public boolean isSelected = false;

	public String getImagePath() {
		return imagePath;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
