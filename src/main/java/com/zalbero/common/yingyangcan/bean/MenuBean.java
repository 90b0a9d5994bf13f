package com.zalbero.common.yingyangcan.bean;

/**
 * One day of the weekly menu; menu holds the JSON text of its MenuItemBean list; selected is local state of the week tabs.
 */
public class MenuBean {

    private String menu_date;
    private String weektime;
    private String image;
    private String menu;
    private boolean selected;

    public String getMenu_date() {
        return menu_date;
    }

    public void setMenu_date(String menu_date) {
        this.menu_date = menu_date;
    }

    public String getWeektime() {
        return weektime;
    }

    public void setWeektime(String weektime) {
        this.weektime = weektime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
