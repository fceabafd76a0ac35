/*
 * Carries one line of a cart or order: the selected goods item, how many, which cart entry it came
 * from, and its return and check state. The type parameter T is passed unchanged to the nested
 * goods item type. The bean does no checking or arithmetic itself. It is Serializable, so Java
 * serialization can write it only if the goods item it holds can be serialized too.
 */
package com.android.czclub.bean;

import java.io.Serializable;

/**
 * One cart (or order) line: the goods item with its chosen spec, the quantity and the line's
 * return state.
 */
public class ShopCartChildBean<T> implements Serializable {
    /**
     * Selection flag for this line; false by default.
     */
    private boolean isChoosed;
    private GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<T> goodsitemEntity;
    /**
     * The quantity is 0 until set, and nothing here keeps it positive.
     */
    private int goodsNum;
    private String cartid;
    /**
     * The return flag and return time are kept as strings, and their values are not interpreted
     * here.
     */
    private String returngoodsflag;
    private String returngoodstime;
    private String checkorder;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<T> getGoodsitemEntity() {
        return goodsitemEntity;
    }

    public void setGoodsitemEntity(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<T> goodsitemEntity) {
        this.goodsitemEntity = goodsitemEntity;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getReturngoodsflag() {
        return returngoodsflag;
    }

    public void setReturngoodsflag(String returngoodsflag) {
        this.returngoodsflag = returngoodsflag;
    }

    public String getReturngoodstime() {
        return returngoodstime;
    }

    public void setReturngoodstime(String returngoodstime) {
        this.returngoodstime = returngoodstime;
    }

    public String getCheckorder() {
        return checkorder;
    }

    public void setCheckorder(String checkorder) {
        this.checkorder = checkorder;
    }
}
