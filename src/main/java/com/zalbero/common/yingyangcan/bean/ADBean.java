/*
 * Carries one banner ad as parsed from the server, with plain getters and setters and no logic.
 * Every field is text, counts and the like flag included.
 */
package com.zalbero.common.yingyangcan.bean;

/**
 * A home banner ad from data.ad; type "1" opens http, "2" the article (fid), "4" http with the user id.
 */
public class ADBean {

    private String imgurl;
    /**
     * Text code, so compare it with equals; a missing value leaves it null.
     */
    private String type;
    private String http;
    private String title;
    private String fid;
    private String description;
    /**
     * Counts arrive as strings; Integer.parseInt throws on empty or null text, so check before
     * doing arithmetic.
     */
    private String clicknums;
    private String likenums;
    /**
     * Like state of the current user as a text flag; it stays null if the data lacks it.
     */
    private String is_clicklike;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClicknums() {
        return clicknums;
    }

    public void setClicknums(String clicknums) {
        this.clicknums = clicknums;
    }

    public String getLikenums() {
        return likenums;
    }

    public void setLikenums(String likenums) {
        this.likenums = likenums;
    }

    public String getIs_clicklike() {
        return is_clicklike;
    }

    public void setIs_clicklike(String is_clicklike) {
        this.is_clicklike = is_clicklike;
    }
}
