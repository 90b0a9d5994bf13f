/*
 * A plain holder for one notice message, with a getter and setter per field and no logic of its
 * own; which of the other fields carry meaning depends on the value of type.
 */
package com.zalbero.common.yingyangcan.bean;

/**
 * A notice message; type "1" web page, "2" menu (addtime in milliseconds), "4" complaint (params = pid), "5" evaluation (params = eid), "7" comment reply (fid, ruid).
 */
public class MessageBean {

    /**
     * Compared as text, so "2" matches but the number 2 does not; this field and every other one
     * starts as null until its setter runs.
     */
    private String type;
    private String title;
    private String content;
    /**
     * Kept as text, so any time arithmetic must parse it to a long first.
     */
    private String addtime;
    private String http;
    private String params;
    private String fid;
    private String ruid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }
}
