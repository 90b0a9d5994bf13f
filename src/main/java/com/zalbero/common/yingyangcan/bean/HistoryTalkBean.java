/*
 * Holds one message of an evaluation conversation with plain getters and setters. Avatar, name,
 * time, content and pictures share names with CommentBean's fields. This class is not
 * Serializable, so it cannot travel as an Intent extra the way CommentBean does.
 */
package com.zalbero.common.yingyangcan.bean;

import java.util.List;

/**
 * A message in an evaluation conversation; inputtime in seconds.
 */
public class HistoryTalkBean {

    private String avatar;
    private String stu_name;
    /**
     * Seconds; multiply by 1000 before BaseMethod.getDateTime.
     */
    private String inputtime;
    private String content;
    /**
     * Pictures of the message for NewCommentPictureAdapter.setData, which also takes null as no
     * cells.
     */
    private List<ImageBean> images;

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

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }
}
