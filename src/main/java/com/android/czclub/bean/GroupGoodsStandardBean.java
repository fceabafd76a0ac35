/*
 * Named group of goods standards: a name plus its list of GoodsStandardBean entries.
 */
package com.android.czclub.bean;

import java.util.ArrayList;

public class GroupGoodsStandardBean {
    private String name;
    /**
     * Null until setStandardList, unlike the pre-filled list in GroupClassificationBean. The
     * getter returns the stored list itself.
     */
    private ArrayList<GoodsStandardBean> standardList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<GoodsStandardBean> getStandardList() {
        return standardList;
    }

    public void setStandardList(ArrayList<GoodsStandardBean> standardList) {
        this.standardList = standardList;
    }

    @Override
    public String toString() {
        return "GroupGoodsStandardBean{" +
                "name='" + name + '\'' +
                ", standardList=" + standardList +
                '}';
    }
}
