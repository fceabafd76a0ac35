/*
 * Carries one contact's fields between DbContactDao and the list screens, and feeds the index bar
 * library through the BaseIndexPinyinBean overrides. getTarget supplies the text the library turns
 * into pinyin for sorting and lettered headers. isNeedToPinyin and isShowSuspension both return
 * false for pinned contacts.
 */
package com.android.czclub.entities;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A contact (friend or a user met in a group), kept in DbContactDao and indexed by its shown name.
 * Pinned rows (top) carry their own tag and no pinyin.
 */
public class ContactEntity extends BaseIndexPinyinBean {
    private String contactId;
    private String nickname;
    private String notesname;
    private String headUrl;
    private String phone;
    private String imagetime;
    private boolean isfriend;
    private boolean top;
    /**
     * A selection flag that DbContactDao.values never writes, so it is false on every entity read
     * back from the table.
     */
    private boolean checked;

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

    public String getNotesname() {
        return notesname;
    }

    public void setNotesname(String notesname) {
        this.notesname = notesname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImagetime() {
        return imagetime;
    }

    public void setImagetime(String imagetime) {
        this.imagetime = imagetime;
    }

    public boolean getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The shown name: the remark when set, else the nickname. */
    @Override
    public String getTarget() {
        // An empty remark counts as unset; for example, notesname "" and nickname "abc" give
        // "abc". With no remark and a null nickname, the result is the text "null".
        return notesname != null && notesname.length() > 0 ? notesname : String.valueOf(nickname);
    }

    @Override
    public boolean isNeedToPinyin() {
        // Pinned contacts keep whatever tag was set on them and are not converted.
        return !top;
    }

    @Override
    public boolean isShowSuspension() {
        // Pinned rows show no floating letter header.
        return !top;
    }

    @Override
    public String toString() {
        // Leaves out headUrl, imagetime and checked.
        return "ContactEntity{contactId=" + contactId + ", nickname=" + nickname + ", notesname=" + notesname
                + ", phone=" + phone + ", isfriend=" + isfriend + ", top=" + top + "}";
    }
}
