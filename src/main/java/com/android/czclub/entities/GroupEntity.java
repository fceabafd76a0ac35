/*
 * Plain mutable bean for one row of the groups table; DbGroupDao copies each field to and from the
 * column of the same name, with the top flag as 1 or 0.
 */
package com.android.czclub.entities;

/**
 * A group (type "1") or discussion (type "0") kept in DbGroupDao.
 */
public class GroupEntity {
    private String groupid;
    private String groupname;
    private String groupimg;
    /**
     * Kept as a String, and DbGroupDao matches it by exact text equality.
     */
    private String type;
    /**
     * False until set; this is the pinned state written to the top column.
     */
    private boolean top;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupimg() {
        return groupimg;
    }

    public void setGroupimg(String groupimg) {
        this.groupimg = groupimg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public String toString() {
        return "GroupEntity{" + "groupid=" + groupid + ", " + "groupname=" + groupname + ", " + "groupimg=" + groupimg + ", " + "type=" + type + ", " + "top=" + top + "}";
    }
}
