/*
 * Card entry whose id, name, top and bottom text and price are all strings, so price must be
 * parsed before any arithmetic.
 */
package com.android.czclub.bean;

public class CardBean {
    public String id;
    public String name;
    public String top;
    public String bottom;
    public String price;

    @Override
    public String toString() {
        return "CardBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", top='" + top + '\'' +
                ", bottom='" + bottom + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
