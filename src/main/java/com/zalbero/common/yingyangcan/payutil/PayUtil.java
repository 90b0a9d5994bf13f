/*
 * Routes a payment request to the Alipay client or the WeChat Pay client, unpacking the matching
 * bean's fields into that client's call. startPay is static and takes a type code: 0 goes to
 * ALPayClass together with the callback, and 1 goes to WxPayClass without the callback. Any other
 * code does nothing.
 */
package com.zalbero.common.yingyangcan.payutil;

import android.content.Context;

import com.zalbero.common.yingyangcan.alapi.ALPayClass;
import com.zalbero.common.yingyangcan.alapi.AliPayBean;
import com.zalbero.common.yingyangcan.wxapi.WxPayClass;
import com.zalbero.common.yingyangcan.wxpay.WXPayBean;

/**
 * 支付util
 */

public class PayUtil {

    private static PayUtil mInstance;

    public static PayUtil getInstance() {
        if (mInstance == null)
            mInstance = new PayUtil();
        return mInstance;
    }

    /**
     * Each construction replaces the shared instance, so getInstance returns the most recently
     * created object.
     */
    public PayUtil() {
        mInstance = PayUtil.this;
    }



    /**
     * 开始支付
     *
     * @param payType  支付 方式  0 支付宝支付  1 微信支付
     * @param context  上下文
     * @param payBack  回调方法
     * @param aliPayBean 支付宝信息
     * @param wxPayBean  微信信息
     */
    public static void startPay(int payType, Context context, PayCallBack payBack, AliPayBean aliPayBean, WXPayBean wxPayBean) {
        // Only the bean for the chosen type is read, so the other bean may be null; type 0 needs
        // aliPayBean and type 1 needs wxPayBean.
        switch (payType) {
            case 0:
                ALPayClass.getInstance().pay(context, payBack, aliPayBean.getSign(),
                        aliPayBean.getPartner(), aliPayBean.getOrderno(),
                        aliPayBean.getPrice(), aliPayBean.getOrderBody(), aliPayBean.getCallapiurl(),
                        aliPayBean.getSeller());
                break;
            case 1:
                WxPayClass.getInstance().startWxPay(context, wxPayBean.getAppid(),
                        wxPayBean.getPartnerid(),
                        wxPayBean.getPrepayid(),
                        wxPayBean.getSign(),
                        wxPayBean.getNoncestr(),
                        wxPayBean.getTimestamp());
                break;
        }


    }






}
