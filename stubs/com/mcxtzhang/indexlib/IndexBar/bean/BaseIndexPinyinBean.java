/*
 * Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean, an outside library that no
 * registry serves: a row indexed by the pinyin of its target text (set by IndexBar).
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** False for rows whose tag the caller sets itself (such as pinned rows). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the row is indexed by. */
    public abstract String getTarget();
}
