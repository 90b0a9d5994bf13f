/*
 * Event object that carries one WeChat errCode from WXPayEntryActivity to EventBus subscribers.
 */
package com.zalbero.common.yingyangcan.wxpay;

/**
 * 微信支付结果（errCode，0成功）
 */
public class WXPayResaultBean {
    private int resault;

    public WXPayResaultBean(int resault) {
        this.resault = resault;
    }

    public int getResault() {
        return resault;
    }
}
