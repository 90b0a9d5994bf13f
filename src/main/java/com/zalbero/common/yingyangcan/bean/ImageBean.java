package com.zalbero.common.yingyangcan.bean;

import java.io.Serializable;

/**
 * An uploaded picture; url is a path on the image host. Serializable as part of CommentBean.
 */
public class ImageBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
