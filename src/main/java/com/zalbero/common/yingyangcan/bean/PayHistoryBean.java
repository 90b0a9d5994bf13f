/*
 * Carries one payment record: an order amount and a pay time, both kept as strings exactly as set,
 * with no parsing or validation.
 */
package com.zalbero.common.yingyangcan.bean;

public class PayHistoryBean {

    private String orderAmount;
    private String paytime;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }
}
