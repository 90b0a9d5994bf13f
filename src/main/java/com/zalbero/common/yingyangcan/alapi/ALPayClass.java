/*
 * Starts an Alipay payment. pay builds the order string, appends the supplied signature, runs
 * PayTask on a new thread and reports the outcome on the main thread through PayCallBack. The
 * single instance keeps no state between calls.
 */
package com.zalbero.common.yingyangcan.alapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalbero.common.yingyangcan.payutil.PayCallBack;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：订单带上服务器的签名（私钥只在服务器），后台线程调起PayTask，主线程回调（0成功）
 */
public class ALPayClass {

    private static ALPayClass mInstance;

    public static ALPayClass getInstance() {
        if (mInstance == null)
            mInstance = new ALPayClass();
        return mInstance;
    }

    /** sign: the server's URL-encoded RSA signature of the order info that getOrderInfo builds from the same fields. */
    public void pay(Context context, final PayCallBack payBack, final String sign, String partner, String orderno,
                    String price, String orderBody, String callapiurl, String seller) {
        // The context must be an Activity because PayTask takes one; any other context throws
        // ClassCastException here.
        final Activity activity = (Activity) context;
        final Handler handler = new Handler(Looper.getMainLooper());
        final String orderInfo = getOrderInfo(partner, seller, orderno, orderBody, price, callapiurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The signature is quoted like the other fields and typed as RSA. The order string
                // itself goes out unchanged, so its fields must match the ones the server signed.
                String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                // payV2 blocks until the payment screen finishes, which is why it runs off the
                // main thread; true shows the SDK's loading dialog.
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                // Only resultStatus 9000 maps to 0; every other value, including a missing one,
                // maps to 1.
                final int status = "9000".equals(result.get("resultStatus")) ? 0 : 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payBack.payCallBack(status);
                    }
                });
            }
        }).start();
    }

    /**
     * Each field is written as key="value" and joined with &. Subject and body both take
     * orderBody, and it_b_pay 30m sets the payment timeout.
     */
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
}
