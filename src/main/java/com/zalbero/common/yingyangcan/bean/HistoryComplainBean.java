/*
 * Holds one row of the complaint history list with plain getters and setters.
 */
package com.zalbero.common.yingyangcan.bean;

/**
 * A row of the complaint history; pid opens its detail, is_deal "1" replied, inputtime in seconds.
 */
public class HistoryComplainBean {

    private String pid;
    private String content;
    /**
     * Seconds; times 1000 before BaseMethod's formatters, e.g. "1500000000" becomes
     * "1500000000000".
     */
    private String inputtime;
    /**
     * Text; "1".equals(is_deal) stays false for a null value.
     */
    private String is_deal;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }
}
