/*
 * Banner entry with a T-typed image, title, jump and skip targets, type, lunbo_id, num and time,
 * all public.
 */
package com.android.czclub.bean;

import java.io.Serializable;

//首页的图片轮播实体类
public class BannerBean<T> implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized banners readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public T imageUrl;
    public String title;
    public String jumpid;
    public String type;
    public String skipUrl;

    public String lunbo_id;
    public String num;
    public String time;

    @Override
    public String toString() {
        return "BannerBean{" +
                "imageUrl=" + imageUrl +
                ", title='" + title + '\'' +
                ", jumpid=" + jumpid +
                ", type='" + type + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", lunbo_id='" + lunbo_id + '\'' +
                ", num='" + num + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
