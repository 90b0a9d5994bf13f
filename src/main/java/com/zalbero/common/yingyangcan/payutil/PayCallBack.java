/*
 * Callback that receives a payment's outcome as an integer status code.
 */
package com.zalbero.common.yingyangcan.payutil;

public interface PayCallBack {
    public void payCallBack(int payStatus);
}
