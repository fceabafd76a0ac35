package com.android.czclub.bean;

/** One step of a parcel's track: what happened and when. */
public class QGKDBean {
    private String content;
    private String time;

    public QGKDBean(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
