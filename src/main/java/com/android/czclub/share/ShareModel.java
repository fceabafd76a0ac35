/*
 * A mutable holder for one share request's five text fields, filled through the setters and read
 * back through the getters. No field is checked or given a default, so any of them may be null.
 */
package com.android.czclub.share;

/**
 * What is shared: title, text, picture and link; type "qr" marks the app's own download page.
 */
public class ShareModel {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Null fields print as the word null. For example, a model with only the title "Hi" gives
        // ShareModel{title='Hi', text='null', …}.
        return "ShareModel{title='" + title + "', text='" + text + "', imageUrl='" + imageUrl + "', url='" + url
                + "', type='" + type + "'}";
    }
}
