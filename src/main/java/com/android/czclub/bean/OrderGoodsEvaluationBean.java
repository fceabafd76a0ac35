/*
 * Holds one goods item's review as a plain mutable bean: the item's id, name and image, plus the
 * star count and the text the user enters. toString prints only the id, stars and text.
 */
package com.android.czclub.bean;

/**
 * The rating and comment the user gives one goods item of an order.
 */
public class OrderGoodsEvaluationBean {
    private String goodsid;
    private String goodsName;
    private String goodsImg;
    /**
     * This is an int, so it stays 0 until set, and no range is checked here.
     */
    private int starNum;
    private String content;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Leaves out goodsName and goodsImg, so two beans for different items with the same id,
        // stars and text print the same.
        return "OrderGoodsEvaluationBean{" +
                "goodsid='" + goodsid + '\'' +
                ", starNum=" + starNum +
                ", content='" + content + '\'' +
                '}';
    }
}
