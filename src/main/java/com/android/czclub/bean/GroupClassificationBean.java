/*
 * Groups classification entries under one class name, id and image, with bean accessors around
 * private fields.
 */
package com.android.czclub.bean;

import java.util.ArrayList;

//商品列表的分组
public class GroupClassificationBean {
    private String className;
    private String classId;
    private String classImg;
    /**
     * Starts empty, so the getter returns null only if setClassificationList was given null. The
     * element type is raw, so each entry's imgUrl reads as Object.
     */
    private ArrayList<ClassificationBean> classificationList = new ArrayList<>();

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public ArrayList<ClassificationBean> getClassificationList() {
        return classificationList;
    }

    /**
     * Swaps in the given list reference; the old list is neither copied nor cleared.
     */
    public void setClassificationList(ArrayList<ClassificationBean> classificationList) {
        this.classificationList = classificationList;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    /**
     * Leaves out classImg.
     */
    @Override
    public String toString() {
        return "GroupClassificationBean{" +
                "className='" + className + '\'' +
                ", classId='" + classId + '\'' +
                ", classificationList=" + classificationList +
                '}';
    }
}
