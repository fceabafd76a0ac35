package com.android.czclub.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One phone-book contact: name and number from the device, and from the server the member type
 * ("1" or "2" = member), user id and avatar URL. Indexed by the pinyin of the name.
 */
public class ContactsBean extends BaseIndexPinyinBean {
    private String name;
    private String phone;
    private String type;
    private String userrid;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserrid() {
        return userrid;
    }

    public void setUserrid(String userrid) {
        this.userrid = userrid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
