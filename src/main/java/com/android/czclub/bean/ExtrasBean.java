/*
 * Plain holder for one entry of the tools grid. All five fields are strings, including the price,
 * so values are kept as given and never parsed here.
 */
package com.android.czclub.bean;

/** One practical tool of the tools grid (USINGTOOLSLIST): its type, picture, name, id and price. */
public class ExtrasBean {
    private String type;
    private String imgUrl;
    private String title;
    /**
     * Handed to whatever code opens or buys the tool; this class reads nothing from it.
     */
    private String sid;
    private String price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
