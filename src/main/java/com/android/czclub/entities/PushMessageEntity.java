/*
 * Plain bean for one push message. DbPushMessageDao fills title, content and time but not the row
 * id, so two equal messages read back as objects that cannot be told apart.
 */
package com.android.czclub.entities;

import java.io.Serializable;

/**
 * A received push message kept in DbPushMessageDao; passed to the detail screen as an extra.
 */
public class PushMessageEntity implements Serializable {
    private String title;
    private String content;
    /**
     * The time is kept as text; the list order comes from the row id, not from this value.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PushMessageEntity{" + "title=" + title + ", " + "content=" + content + ", " + "time=" + time + "}";
    }
}
