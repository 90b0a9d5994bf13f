/*
 * Wraps one string, set once in the constructor and exposed read-only.
 */
package com.zalbero.common.yingyangcan.event;

public class ImageUrlEvent {
    private String urlList;

    public ImageUrlEvent(String list){
        this.urlList = list;
    }

    public String getUrlList() {
        return urlList;
    }
}
