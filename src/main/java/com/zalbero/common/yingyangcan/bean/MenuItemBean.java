package com.zalbero.common.yingyangcan.bean;

/**
 * One meal of a day's menu, e.g. title "午餐" and content the dishes.
 */
public class MenuItemBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
