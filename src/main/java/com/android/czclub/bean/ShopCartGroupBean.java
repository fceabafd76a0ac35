/*
 * Groups the lines of one shop with selection and edit flags and stored totals. totalNum,
 * totalPrice and deliveryCost are plain fields that nothing here recomputes from goodsList. Code
 * that changes the list has to set them again, or they keep their old values.
 */
package com.android.czclub.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop's group of cart (or order) lines with the group's count and totals.
 */
public class ShopCartGroupBean implements Serializable {
    private boolean isChoosed;
    private boolean isEdtor;
    private ShopBean shopBean;
    /**
     * Starts as an empty list, so getGoodsList is non-null unless setGoodsList is given null. The
     * getter returns this same list object, so adding to the result changes the group.
     */
    private List<ShopCartChildBean> goodsList = new ArrayList<>();
    private int totalNum;
    /**
     * Held as a double, so sums follow binary floating point; for example, 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double totalPrice;
    private double deliveryCost;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isEdtor() {
        return isEdtor;
    }

    public void setEdtor(boolean edtor) {
        isEdtor = edtor;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public List<ShopCartChildBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShopCartChildBean> goodsList) {
        this.goodsList = goodsList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(double deliveryCost) {
        this.deliveryCost = deliveryCost;
    }
}
