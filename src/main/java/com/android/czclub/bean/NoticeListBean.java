package com.android.czclub.bean;

/**
 * One row of the notice list: id (opens the detail), title, time text and picture URL.
 */
public class NoticeListBean {
    private String id;
    private String title;
    private String time;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
