/*
 * Holds one menu evaluation with plain getters and setters. Being Serializable lets an Intent
 * carry it whole. That also requires each ImageBean in images to be Serializable, which it is.
 */
package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A menu evaluation; score "1" good, "2" neutral, "3" bad; inputtime in seconds. Serializable: travels as the "CommentBean" extra.
 */
public class CommentBean implements Serializable {

    private String eid;
    private String uuid;
    private String avatar;
    private String stu_name;
    /**
     * In seconds, while BaseMethod.getDay and getDateTime expect milliseconds: multiply by 1000
     * first, so "1500000000" becomes "1500000000000".
     */
    private String inputtime;
    private String content;
    /**
     * Kept as text, so compare it with "1".equals(score) and the like rather than parsing it.
     */
    private String score;
    /**
     * Left null when the data has none, which NewCommentPictureAdapter.setData shows as zero
     * cells.
     */
    private List<ImageBean> images;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }
}
