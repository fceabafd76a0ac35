package com.android.czclub.utils.contact;

/**
 * One phone number of the device phone book, with the contact's name.
 */
public class ContactInfo {
    private final String name;
    private final String phoneNumber;

    public ContactInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    /** Digits only, without the country code 86. */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
