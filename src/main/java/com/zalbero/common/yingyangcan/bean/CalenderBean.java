package com.zalbero.common.yingyangcan.bean;

import java.util.List;

/**
 * Menu calendar of one month: "1" in last_month/next_month enables that button; date_list holds the days (yyyy-MM-dd) that have a menu.
 */
public class CalenderBean {

    private String last_month;
    private String next_month;
    private List<String> date_list;

    public String getLast_month() {
        return last_month;
    }

    public void setLast_month(String last_month) {
        this.last_month = last_month;
    }

    public String getNext_month() {
        return next_month;
    }

    public void setNext_month(String next_month) {
        this.next_month = next_month;
    }

    public List<String> getDate_list() {
        return date_list;
    }

    public void setDate_list(List<String> date_list) {
        this.date_list = date_list;
    }
}
