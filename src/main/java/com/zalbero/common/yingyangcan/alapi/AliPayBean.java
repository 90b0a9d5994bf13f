/*
 * Holds the order and merchant data for an Alipay payment, with plain getters and setters.
 * orderno, price, orderBody, partner, seller, sign and callapiurl line up with the arguments of
 * ALPayClass.pay. appid is not among those arguments.
 */
package com.zalbero.common.yingyangcan.alapi;

/**
 * 支付宝订单信息
 */
public class AliPayBean {
    private String orderno;
    /**
     * Kept as text and passed as total_fee exactly as it is.
     */
    private String price;
    private String orderBody;
    private String partner;
    private String seller;
    /**
     * ALPayClass puts it between quotes after "&sign=" without changing it.
     */
    private String sign;
    /**
     * Goes into the order string as notify_url.
     */
    private String callapiurl;
    private String appid;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderBody() {
        return orderBody;
    }

    public void setOrderBody(String orderBody) {
        this.orderBody = orderBody;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCallapiurl() {
        return callapiurl;
    }

    public void setCallapiurl(String callapiurl) {
        this.callapiurl = callapiurl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
