package com.zalbero.common.yingyangcan.alapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zalbero.common.yingyangcan.payutil.PayCallBack;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

/**
 * 支付宝支付：签名订单，后台线程调起PayTask，主线程回调（0成功）
 */
public class ALPayClass {

    private static ALPayClass mInstance;

    public static ALPayClass getInstance() {
        if (mInstance == null)
            mInstance = new ALPayClass();
        return mInstance;
    }

    public void pay(Context context, final PayCallBack payBack, String privateKey, String partner, String orderno,
                    String price, String orderBody, String callapiurl, String seller) {
        final Activity activity = (Activity) context;
        final Handler handler = new Handler(Looper.getMainLooper());
        final String orderInfo = getOrderInfo(partner, seller, orderno, orderBody, price, callapiurl);
        final String sign = sign(orderInfo, privateKey);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                if (sign != null) {
                    String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                    Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                    code = "9000".equals(result.get("resultStatus")) ? 0 : 1;
                }
                final int status = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payBack.payCallBack(status);
                    }
                });
            }
        }).start();
    }

    private String getOrderInfo(String partner, String seller, String orderno, String orderBody, String price, String callapiurl) {
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + orderno + "\""
                + "&subject=\"" + orderBody + "\""
                + "&body=\"" + orderBody + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + callapiurl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * RSA(SHA1)签名，私钥为PKCS8的Base64；失败返回null
     */
    private String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
