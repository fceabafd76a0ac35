/*
 * Goods category entry with a T-typed image, id, title, content, skip URL and type, all printed by
 * toString.
 */
package com.android.czclub.bean;

//商品分类的实体类
public class ClassificationBean<T> {
    /**
     * T is left open here; raw uses such as the list in GroupClassificationBean see it as Object.
     */
    public T imgUrl;
    public String id;
    public String title;
    public String content;
    public String skipUrl;
    public String type;

    @Override
    public String toString() {
        return "ClassificationBean{" +
                "imgUrl=" + imgUrl +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
