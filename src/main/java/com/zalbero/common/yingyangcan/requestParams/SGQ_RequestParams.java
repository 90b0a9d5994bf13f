/*
 * Provides static factories for the loopj RequestParams used by the user, complaint detail, school
 * list, order, payment, payment history and comment deletion calls. Each method makes a new
 * RequestParams, adds its keys and returns it, keeping no state. Most start with a "uuid" read
 * from MyApplication's base shared preference at call time; getSchoolsList and getWXPay send no
 * user id.
 */
package com.zalbero.common.yingyangcan.requestParams;

import android.text.TextUtils;

import com.zalbero.common.yingyangcan.MyApplication;
import com.loopj.android.http.RequestParams;

public class SGQ_RequestParams {
    /**
     * 请求参数为用户id的
     * @return
     */
    public static RequestParams getUserid(){
        RequestParams requestParams=new RequestParams();
        // uuid is the only key, read afresh on each call, so a later login is picked up by the
        // next request.
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        return requestParams;
    }

    /**
     * 用户id和page
     * @return
     */
    public static RequestParams getUseridAndPage(String page){
        RequestParams requestParams=new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        // page is sent as a string next to uuid; getPayHistory builds the same two keys.
        requestParams.put("page",page);
        return requestParams;
    }

    /**
     * 投诉详情
     * @param pid
     * @return
     */
    public static RequestParams getComplainInfoParams(String pid) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("pid",pid);
        return requestParams;
    }

    /**
     * 获取学校列表
     * @param school_type
     * @param keywords
     * @return
     */
    public static RequestParams getSchoolsList(String school_type, String keywords) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("school_type",school_type);
        // keywords is optional: null or "" leaves the key out, so only school_type is sent.
        if(!TextUtils.isEmpty(keywords)){
            requestParams.put("keywords",keywords);
        }
        return requestParams;
    }

    /**
     * 下单
     * @param orderAmount
     * @param payment
     * @return
     */
    public static RequestParams getMakeOrder(String orderAmount, String payment) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        // orderAmount and payment are sent as strings exactly as given; no amount format or range
        // is checked here.
        requestParams.put("orderAmount",orderAmount);
        requestParams.put("payment",payment);
        return requestParams;
    }

    /**
     * 调起支付接口数据
     * @param oid
     * @return
     */
    public static RequestParams getApliPay(String oid) {
        RequestParams requestParams=new RequestParams();
        // This payment method adds uuid to oid, while getWXPay below sends oid alone.
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("oid",oid);
        return requestParams;
    }
    /**
     * 调起微信支付接口数据
     * @param oid
     * @return
     */
    public static RequestParams getWXPay(String oid) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("oid",oid);
        return requestParams;
    }

    /**
     * 获取支付列表数据
     * @param page
     * @return
     */
    public static RequestParams getPayHistory(String page) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("page",page);
        return requestParams;
    }

    /**
     * 删除评论
     * @param cid
     * @return
     */
    public static RequestParams deleteComment(String cid) {
        RequestParams requestParams=new RequestParams();
        // Pairs the comment id with the current user id.
        requestParams.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        requestParams.put("cid",cid);
        return requestParams;
    }
}
