/*
 * Shop record with public fields for name, images, location, contact, certification documents and
 * the shop's goods. T types every image and document field, so they all share one type within a
 * shop.
 */
package com.android.czclub.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the T values and every goodsList element must also be serializable for a shop
 * to be written out.
 */
public class ShopBean<T> implements Serializable {
    public String shopname;//店铺名字
    public T shopImg;//店铺图片
    public T shoplistpic;
    public String shopid;
    public String salesVolume;//销售量
    public String totalNum;

    public String address;//地址
    public String district;//地址
    public String type;
    public String distance;
    public String cardid;
    public String content;//店铺简介

    /**
     * Longitude and latitude are held as strings, so numeric use needs parsing first.
     */
    public String lng;//经度
    public String lat;//纬度
    public String phone;
    public String unit;
    public String certtype;
    public T license;
    public T orgcode;
    public T taxreg;
    public T threelicense;
    public String shopclassname;
    public String zytype;

    /**
     * Starts as an empty list, so callers can add without a null check. The raw element type makes
     * each item's image values read as Object.
     */
    public List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> goodsList = new ArrayList<>();

    /**
     * Prints all fields, with goodsList expanded through each item's toString.
     */
    @Override
    public String toString() {
        return "ShopBean{" +
                "shopname='" + shopname + '\'' +
                ", shopImg=" + shopImg +
                ", shoplistpic=" + shoplistpic +
                ", shopid='" + shopid + '\'' +
                ", salesVolume='" + salesVolume + '\'' +
                ", totalNum='" + totalNum + '\'' +
                ", address='" + address + '\'' +
                ", district='" + district + '\'' +
                ", type='" + type + '\'' +
                ", distance='" + distance + '\'' +
                ", cardid='" + cardid + '\'' +
                ", content='" + content + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", phone='" + phone + '\'' +
                ", unit='" + unit + '\'' +
                ", certtype='" + certtype + '\'' +
                ", license=" + license +
                ", orgcode=" + orgcode +
                ", taxreg=" + taxreg +
                ", threelicense=" + threelicense +
                ", shopclassname='" + shopclassname + '\'' +
                ", zytype='" + zytype + '\'' +
                ", goodsList=" + goodsList +
                '}';
    }
}
