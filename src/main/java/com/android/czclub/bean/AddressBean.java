/*
 * Address record with public fields for contact, region parts, detail text, coordinates as
 * strings, a default flag and an id; Serializable.
 */
package com.android.czclub.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String name;
    public String phone;
    public String detial;
    /**
     * Region parts start as empty strings, so joining them on a fresh bean gives empty text rather
     * than "null". The other string fields start null.
     */
    public String province = "";
    public String city = "";
    public String district = "";
    public String Latitude;
    public String Longitude;

    public boolean isDefault;
    public String id;

    @Override
    public String toString() {
        return "AddressBean{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", detial='" + detial + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", isDefault=" + isDefault +
                ", id='" + id + '\'' +
                '}';
    }
}
