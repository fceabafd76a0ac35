/*
 * One search result: a type string next to a goods item and a shop. Nothing here checks which of
 * the two is set.
 */
package com.android.czclub.bean;

public class SearchBean {
    private String type;
    /**
     * A raw GoodsitemEntity, so its image getters return Object.
     */
    private GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity;
    private ShopBean shopBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity getGoodsitemEntity() {
        return goodsitemEntity;
    }

    public void setGoodsitemEntity(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity) {
        this.goodsitemEntity = goodsitemEntity;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }
}
