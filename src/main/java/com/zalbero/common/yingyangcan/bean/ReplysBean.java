/*
 * A plain holder for one reply under a comment, with the author details, the text, the time and
 * the nickname of the person being answered.
 */
package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;

/**
 * A reply to a comment; tonickname is empty for a reply to the comment itself; inputtime in seconds. Serializable: a list travels as the "replys" extra.
 */
public class ReplysBean implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the fields changes the id the runtime derives,
     * and lists serialized before the change can no longer be read.
     */
    private String id;
    private String uuid;
    private String avatar;
    private String nickname;
    /**
     * Seconds as text; for example "60" is one minute after the epoch and must be multiplied by
     * 1000 for millisecond APIs.
     */
    private String inputtime;
    private String content;
    /**
     * Test this for emptiness, not only for null, to tell a reply to the comment apart from a
     * reply to another person.
     */
    private String tonickname;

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

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }
}
