/*
 * Builds a WeChat PayReq from the prepay fields and sends it through the WeChat SDK, using a
 * lazily created shared instance.
 */
package com.zalbero.common.yingyangcan.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：结果由WXPayEntryActivity经EventBus返回
 */
public class WxPayClass {

    private static WxPayClass mInstance;

    public static WxPayClass getInstance() {
        if (mInstance == null)
            mInstance = new WxPayClass();
        return mInstance;
    }

    public void startWxPay(Context context, String appid, String partnerid, String prepayid, String sign,
                           String noncestr, String timestamp) {
        // Every call creates and registers a fresh API for the given appid, so a different app id
        // on each call is honoured.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // A fixed value, not taken from the arguments like the other fields.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }
}
