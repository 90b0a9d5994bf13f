/*
 * Shared WeChat app id; WXPayEntryActivity builds its API with it.
 */
package com.zalbero.common.yingyangcan.wxapi;

/**
 * 微信支付常量，APP_ID由预支付接口返回后设置
 */
public class Constants {
    public static String APP_ID = "";
}
