/*
 * A plain holder for one pay method; select is a flag kept only on the device, not part of the
 * method's own data.
 */
package com.zalbero.common.yingyangcan.bean;

/**
 * A pay method; linkageid "3435" Alipay, "3436" WeChat; select is local state.
 */
public class PayMethodBean {

    /**
     * Compared as text against codes such as "3435", so it stays a String.
     */
    private String linkageid;
    private String name;
    private String img;
    /**
     * False by default until setSelect runs.
     */
    private boolean select;

    public String getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(String linkageid) {
        this.linkageid = linkageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
