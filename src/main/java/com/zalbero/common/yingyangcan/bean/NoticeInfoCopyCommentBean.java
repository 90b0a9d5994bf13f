/*
 * A plain holder for one article comment, its author details and its reply list; it has the same
 * fields as the notice comment holder plus uuid.
 */
package com.zalbero.common.yingyangcan.bean;

import java.util.List;

/**
 * A comment on an article with its replies; inputtime in seconds.
 */
public class NoticeInfoCopyCommentBean {

    private String id;
    private String uuid;
    private String avatar;
    private String nickname;
    /**
     * Seconds as text; for example "1500000000" becomes 1500000000000L milliseconds after parsing
     * and multiplying by 1000.
     */
    private String inputtime;
    private String content;
    /**
     * Held by reference and null until setReply runs, so callers must check it before iterating.
     */
    private List<ReplysBean> reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public List<ReplysBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplysBean> reply) {
        this.reply = reply;
    }
}
