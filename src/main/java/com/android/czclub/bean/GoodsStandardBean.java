/*
 * Holds one spec of a goods item: identifiers, prices, stock and sales counts, a purchase limit, a
 * clickable flag and an image. It is Serializable, so it can travel in an Intent or Bundle, and
 * that needs the type given for T to be serializable as well.
 */
package com.android.czclub.bean;

import java.io.Serializable;

/**
 * One spec (standard) of a goods item: its id, name, prices, stock and image.
 */
public class GoodsStandardBean<T> implements Serializable {
    private String id;
    private String name;
    /**
     * Held as a double, so prices keep binary rounding and are shown as Java prints a double, for
     * example 9.9 or 10.0.
     */
    private double price;
    private double oldprice;
    private int stocknum;
    private int salesnum;
    private int limitnum;
    /**
     * Stored and returned as given; nothing in this class sets it from the stock.
     */
    private boolean clickable;
    /**
     * The generic type lets the caller decide how the image is held; this class only stores it.
     */
    private T imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOldprice() {
        return oldprice;
    }

    public void setOldprice(double oldprice) {
        this.oldprice = oldprice;
    }

    public int getStocknum() {
        return stocknum;
    }

    public void setStocknum(int stocknum) {
        this.stocknum = stocknum;
    }

    public int getSalesnum() {
        return salesnum;
    }

    public void setSalesnum(int salesnum) {
        this.salesnum = salesnum;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public T getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(T imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Prints only id, name, price and stock, for example GoodsStandardBean{id='a', name='b',
        // price=9.9, stocknum=3}.
        return "GoodsStandardBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", stocknum=" + stocknum +
                '}';
    }
}
