/*
 * Notice entry with id, title, content and type; toString leaves out type.
 */
package com.android.czclub.bean;

public class NoticeBean {
    public String id;
    public String title;
    public String content;
    public String type;

    @Override
    public String toString() {
        return "NoticeBean{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
