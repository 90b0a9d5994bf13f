package com.zalbero.common.yingyangcan.utils;

/**
 *描述： 判断
 */
public class YesOrNoLoadingOnstart {
	/**首页总框是否已加载完成
	 * true已经加载完毕 
	 * false为没有做完*/
	public static boolean INDEX = false;
	/**
	 * Static fields, so every caller shares them until the process ends.
	 */
	public static int INDEX_ID = 0;
	/**刷新头是否已加载完
	 * true已经加载完毕 
	 * false为没有做完*/
	public static boolean FLASH_INDEX = false;
	public static int FLASH_INDEX_ID = 0;
}
