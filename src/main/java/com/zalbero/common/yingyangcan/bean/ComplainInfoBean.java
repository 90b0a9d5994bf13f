/*
 * Mirrors the complaint-detail response: a DetailBean for the complaint and a list of ReplyBean
 * staff replies. All of it is plain getters and setters. The nested classes are static, so each
 * can be created without an outer ComplainInfoBean.
 */
package com.zalbero.common.yingyangcan.bean;

import java.util.List;

/**
 * A complaint with its detail and the staff replies (proposal.adviceDetail).
 */
public class ComplainInfoBean {

    /**
     * Null if the response lacks a detail object; check it before reading its fields.
     */
    private DetailBean detail;
    /**
     * Replies in the order they arrive; null rather than empty when the field is missing.
     */
    private List<ReplyBean> reply;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    /**
     * The complaint itself; is_deal "1" replied, "0" not yet; inputtime in seconds.
     */
    public static class DetailBean {

        private String content;
        /**
         * Seconds; multiply by 1000 before calling BaseMethod's millisecond formatters.
         */
        private String inputtime;
        /**
         * A text flag; "1".equals(is_deal) also copes with a missing, null value.
         */
        private String is_deal;
        /**
         * Null when the complaint has no pictures; NewCommentPictureAdapter.setData accepts that.
         */
        private List<ImageBean> images;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(String is_deal) {
            this.is_deal = is_deal;
        }

        public List<ImageBean> getImages() {
            return images;
        }

        public void setImages(List<ImageBean> images) {
            this.images = images;
        }
    }

    /**
     * A staff reply; inputtime in seconds.
     */
    public static class ReplyBean {

        private String content;
        /**
         * Seconds as well; times 1000 for BaseMethod.getDateTime.
         */
        private String inputtime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }
    }
}
