/*
 * One home tab: unselected and selected icon resource ids, a title, an id, and four tag strings
 * derived from the title.
 */
package com.android.czclub.bean;

public class HomeTabBean {
    private int unselectIconRes;
    private int selectIconRes;
    private String title;
    private String id;
    private String iconTag;
    private String titleTag;
    private String numTag;
    private String backTag;

    public int getUnselectIconRes() {
        return unselectIconRes;
    }

    public void setUnselectIconRes(int unselectIconRes) {
        this.unselectIconRes = unselectIconRes;
    }

    public int getSelectIconRes() {
        return selectIconRes;
    }

    public void setSelectIconRes(int selectIconRes) {
        this.selectIconRes = selectIconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // The tags are rebuilt on each setTitle and have no setters of their own. Example: title
        // "Home" gives icon_tag_Home, title_tag_Home, num_tag_Home and back_tag_Home. A null title
        // gives icon_tag_null and so on. Before any setTitle call all four are null.
        iconTag="icon_tag_"+title;
        titleTag="title_tag_"+title;
        numTag="num_tag_"+title;
        backTag="back_tag_"+title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconTag() {
        return iconTag;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public String getNumTag() {
        return numTag;
    }

    public String getBackTag() {
        return backTag;
    }

    @Override
    public String toString() {
        return "HomeTabBean [unselectIconRes=" + unselectIconRes
                + ", selectIconRes=" + selectIconRes + ", title=" + title
                + ", id=" + id + ", iconTag=" + iconTag + ", titleTag="
                + titleTag + ", numTag=" + numTag + ", backTag=" + backTag
                + "]";
    }
}
