/*
 * Builds the loopj RequestParams for the menu list and menu comment list calls; both put the
 * current user id from MyApplication's base shared preference, add one caller value and pass the
 * result to LogUtils.e before returning it.
 */
package com.zalbero.common.yingyangcan.requestParams;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.loopj.android.http.RequestParams;

public class Z_RequestParams {

    /**
     * 获取菜单列表
     * @param date
     * @return
     */
    public static RequestParams getMenuListParams(String date) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        // date goes under menuTime unchanged.
        requestParams.put("menuTime",date);
        LogUtils.e("获取菜单列表参数",requestParams.toString());
        return requestParams;
    }


    /**
     * 获取菜单评价列表
     * @param page
     * @return
     */
    public static RequestParams getCommentListParams(String page) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("page",page);
        LogUtils.e("获取菜单评价列表的参数",requestParams.toString());
        return requestParams;
    }
}
