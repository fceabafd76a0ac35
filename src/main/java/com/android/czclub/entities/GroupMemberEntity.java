/*
 * Plain mutable bean for one groupmember row. DbGroupMemberDao writes every field to the column of
 * the same name. It also copies contactId, nickname, headUrl and imagetime into a new contact when
 * the person is not yet a contact.
 */
package com.android.czclub.entities;

/**
 * One member of a group or discussion, kept in DbGroupMemberDao.
 */
public class GroupMemberEntity {
    private String groupid;
    /**
     * Together with groupid this forms the row key, and the same contactId can appear under many
     * groups.
     */
    private String contactId;
    private String nickname;
    private String headUrl;
    /**
     * Kept as a string and stored in the text column ismanager; its values are not checked here.
     */
    private String ismanager;
    private String imagetime;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsmanager() {
        return ismanager;
    }

    public void setIsmanager(String ismanager) {
        this.ismanager = ismanager;
    }

    public String getImagetime() {
        return imagetime;
    }

    public void setImagetime(String imagetime) {
        this.imagetime = imagetime;
    }

    @Override
    public String toString() {
        return "GroupMemberEntity{" + "groupid=" + groupid + ", " + "contactId=" + contactId + ", " + "nickname=" + nickname + ", " + "headUrl=" + headUrl + ", " + "ismanager=" + ismanager + ", " + "imagetime=" + imagetime + "}";
    }
}
