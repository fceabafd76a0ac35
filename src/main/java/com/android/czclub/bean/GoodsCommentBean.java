/*
 * Goods comment with a T-typed image, name, time text, a star rating and content.
 */
package com.android.czclub.bean;

public class GoodsCommentBean<T> {
    public T imageUrl;
    public String name;
    public String time;
    /**
     * A float, so fractional ratings such as 4.5 are kept.
     */
    public float star;
    public String content;

    @Override
    public String toString() {
        return "GoodsCommentBean{" +
                "imageUrl=" + imageUrl +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", star=" + star +
                ", content='" + content + '\'' +
                '}';
    }
}
