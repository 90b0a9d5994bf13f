package com.zalbero.common.yingyangcan.adapter;

/**
 * The pictures of a complaint: the same thumbnail grid as a comment's.
 */
public class ComplainPicAdapter extends NewCommentPictureAdapter {
}
