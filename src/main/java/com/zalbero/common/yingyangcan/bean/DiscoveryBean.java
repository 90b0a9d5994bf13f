/*
 * Holds one article entry with plain getters and setters. Serializable lets an Intent carry it
 * whole to another screen. Its fid, title, description, http, counts and like flag share names
 * with ADBean, whose type 2 opens an article by fid.
 */
package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;

/**
 * An article (content.contentList); inputtime in seconds. Serializable: travels as the "DiscoveryBean" extra.
 */
public class DiscoveryBean implements Serializable {

    private String fid;
    private String title;
    private String img;
    private String description;
    /**
     * Counts arrive as strings; Integer.parseInt throws on empty or null text, so check before
     * changing one and writing it back.
     */
    private String clicknums;
    private String likenums;
    /**
     * Like state as text; compare with equals, since a missing value stays null.
     */
    private String is_clicklike;
    private String http;
    /**
     * Seconds; multiply by 1000 for BaseMethod.getDay or getDateTime, which read milliseconds.
     */
    private String inputtime;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
