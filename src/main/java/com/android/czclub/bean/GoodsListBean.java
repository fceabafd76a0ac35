/*
 * Holds a goods listing as a nested tree: a list of entries, each wrapping one category, and each
 * category holding its goods items. Getters and setters store and return the same references, so a
 * list from a getter is the live list inside the bean. Lists stay null until set. Every level is
 * Serializable, so the tree can be written as one object when the list elements and T image values
 * are serializable too. Categories also carry selection and edit-mode flags next to the received
 * data.
 */
package com.android.czclub.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListBean implements Serializable {

    /**
     * Null until setData; toString then prints data=null.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return this.data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GoodsListBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Per-entry wrapper whose only content is one category.
     */
    public static class DataEntity implements Serializable {

        private GoodscatrgoryEntity goodscatrgory;

        public GoodscatrgoryEntity getGoodscatrgory() {
            return this.goodscatrgory;
        }

        public void setGoodscatrgory(GoodscatrgoryEntity goodscatrgory) {
            this.goodscatrgory = goodscatrgory;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "goodscatrgory=" + goodscatrgory +
                    '}';
        }

        /**
         * One category: icon, id, name, a buyNum count and its items, plus two UI flags.
         */
        public static class GoodscatrgoryEntity implements Serializable {

            private String icon;
            private String id;
            private String name;
            /**
             * Plain int that defaults to 0; nothing here keeps it in step with the items' counts.
             */
            private int buyNum;
            private List<GoodsitemEntity> goodsitem;

            /**
             * Protected, unlike the other fields, so a subclass can read it directly; it starts
             * false.
             */
            protected boolean isChoosed;//是否被选中，组选中
            /**
             * Starts false; neither flag changes any other field.
             */
            private boolean isEdtor;     //是否是编辑状态判断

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return this.id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return this.name;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the live list, so callers that add or remove items change this category.
             */
            public List<GoodsitemEntity> getGoodsitem() {
                return this.goodsitem;
            }

            public void setGoodsitem(List<GoodsitemEntity> goodsitem) {
                this.goodsitem = goodsitem;
            }

            /**
             * Leaves out icon, id and both flags, so two categories with the same name, count and
             * items print alike.
             */
            @Override
            public String toString() {
                return "GoodscatrgoryEntity{" +
                        "name='" + name + '\'' +
                        ", buyNum=" + buyNum +
                        ", goodsitem=" + goodsitem +
                        '}';
            }

            /**
             * One goods item. T types every image field (goodsImgUrl, detailImages, lunbopic), so
             * an item uses one image type throughout. Raw uses such as in SearchBean and ShopBean
             * see these fields as Object.
             */
            public static class GoodsitemEntity<T> implements Serializable {

                private int evalNum;//商品的评论数

                public int getEvalNum() {
                    return evalNum;
                }

                public void setEvalNum(int evalNum) {
                    this.evalNum = evalNum;
                }

                private int stockNum;//商品的库存
                /**
                 * shengYu and showNum are stored as given; no rule here links them to stockNum.
                 */
                private int shengYu;
                private int showNum;

                public int getStockNum() {
                    return stockNum;
                }

                public int getShengYu() {
                    return shengYu;
                }

                public void setShengYu(int shengYu) {
                    this.shengYu = shengYu;
                }

                public void setStockNum(int stockNum) {
                    this.stockNum = stockNum;
                }

                public int getShowNum() {
                    return showNum;
                }

                public void setShowNum(int showNum) {
                    this.showNum = showNum;
                }

                private String saleTitle;////商品促销描述

                public String getSaleTitle() {
                    return saleTitle;
                }

                public void setSaleTitle(String saleTitle) {
                    this.saleTitle = saleTitle;
                }


                /**
                 * Kept apart from standards; nothing here requires it to be one of that list's
                 * elements, and it may be null.
                 */
                private GoodsStandardBean selectStandard;//商品标准

                public GoodsStandardBean getSelectStandard() {
                    return selectStandard;
                }

                public void setSelectStandard(GoodsStandardBean selectStandard) {
                    this.selectStandard = selectStandard;
                }

                /**
                 * Declared as ArrayList in the field and the accessors, so callers must pass an
                 * ArrayList and not just any List.
                 */
                private ArrayList<GoodsStandardBean> standards;

                public ArrayList<GoodsStandardBean> getStandards() {
                    return standards;
                }

                public void setStandards(ArrayList<GoodsStandardBean> standards) {
                    this.standards = standards;
                }


                /**
                 * Both lists hold T values and stay null until set.
                 */
                private ArrayList<T> detailImages;
                private ArrayList<T> lunbopic;

                public ArrayList<T> getDetailImages() {
                    return detailImages;
                }

                public void setDetailImages(ArrayList<T> detailImages) {
                    this.detailImages = detailImages;
                }

                public ArrayList<T> getLunbopic() {
                    return lunbopic;
                }

                public void setLunbopic(ArrayList<T> lunbopic) {
                    this.lunbopic = lunbopic;
                }

                /**
                 * A String id kept alongside the int id below; the two fields are independent.
                 */
                private String goodsid;

                public String getGoodsid() {
                    return goodsid;
                }

                public void setGoodsid(String goodsid) {
                    this.goodsid = goodsid;
                }

                /**
                 * Defaults to 0 when never set.
                 */
                private int salesNum;

                public int getSalesNum() {
                    return salesNum;
                }

                public void setSalesNum(int salesNum) {
                    this.salesNum = salesNum;
                }

                /**
                 * An int, so a default-built item reports id 0 rather than null.
                 */
                private int id;
                private String name;
                /**
                 * A double, so a value such as 0.1 is stored approximately, and sums of prices can
                 * pick up small rounding errors.
                 */
                private double price;
                private String introduce;
                private T goodsImgUrl;


                public int getId() {
                    return this.id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return this.name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPrice() {
                    return this.price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getIntroduce() {
                    return this.introduce;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public T getGoodsImgUrl() {
                    return this.goodsImgUrl;
                }

                public void setGoodsImgUrl(T goodsImgUrl) {
                    this.goodsImgUrl = goodsImgUrl;
                }

                /**
                 * Prints all sixteen fields in an order that differs from the declarations; nested
                 * values use their own toString.
                 */
                @Override
                public String toString() {
                    return "GoodsitemEntity{" +
                            "id=" + id +
                            ", name='" + name + '\'' +
                            ", saleTitle='" + saleTitle + '\'' +
                            ", price=" + price +
                            ", introduce='" + introduce + '\'' +
                            ", goodsImgUrl=" + goodsImgUrl +
                            ", showNum=" + showNum +
                            ", salesNum=" + salesNum +
                            ", shengYu=" + shengYu +
                            ", evalNum=" + evalNum +
                            ", stockNum=" + stockNum +
                            ", goodsid='" + goodsid + '\'' +
                            ", selectStandard=" + selectStandard +
                            ", standards=" + standards +
                            ", detailImages=" + detailImages +
                            ", lunbopic=" + lunbopic +
                            '}';
                }
            }
        }
    }
}
