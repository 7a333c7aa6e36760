/*
 * One list entry with string fields. PastPictorialActivity fills title from the server's "text",
 * imageurl from "headimage" and time from "createTime". id, type and collectflag can only be set
 * here.
 */
package com.qualatro.moequest.model.meizitu;

/**
 * One entry of a list (good-night card, quotation, essay): its text, picture and time.
 */
public class MeiziTu {

    private String id;
    private String title;
    private String imageurl;
    private String time;
    private String type;
    private String collectflag;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCollectflag(String collectflag) {
        this.collectflag = collectflag;
    }
}
