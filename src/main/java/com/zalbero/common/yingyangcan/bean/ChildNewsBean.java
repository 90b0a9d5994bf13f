package com.zalbero.common.yingyangcan.bean;

/**
 * A followable tag (id, title); select is local state of the tag grid.
 */
public class ChildNewsBean {

    private String id;
    private String title;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
