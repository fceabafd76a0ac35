/*
 * Gathers the member fields as public mutable strings with no getters, so pages read and write
 * them directly. Every field starts null until a page sets it.
 */
package com.android.czclub.bean;

/**
 * The member information being completed (CompleteInformationActivity): filled from the stored user,
 * edited page by page and sent with PERFECTINFO. Field names follow the keys the pages use.
 */
public class UserBean {
    public String KEY_SESSION;
    public String KEY_UID;
    public String KEY_PHONE;
    public String KEY_QQ_EMAIl;
    public String KEY_USERNAME;
    public String KEY_SEX;
    public String KEY_BIRTHDAY;
    public String KEY_CARDTYPE;
    public String KEY_CARDNO;
    public String KEY_ISSUING;
    public String KEY_NATIONALITY;
    public String KEY_MARRIAGE;
    public String KEY_EDUCATE;
    public String KEY_HOUSE;
    public String KEY_HOUSEADDR;
    public String KEY_COMPANY;
    public String KEY_POST;
    public String KEY_BANKCARDID;
    public String KEY_BANKCARDNO;
    public String KEY_BANKNAME;
    public String KEY_BANKCARDTYPE;
    public String recomCode;
    /**
     * heagimgContent, headimgUrl and localheadimgurl are three separate strings for the head
     * image, and nothing here keeps them in step with each other.
     */
    public String heagimgContent;
    public String headimgUrl;
    public String localheadimgurl;

    @Override
    public String toString() {
        // Prints a subset of the fields. Left out are the session, KEY_QQ_EMAIl, KEY_ISSUING, the
        // nationality, marriage, education, house, company and post fields, KEY_BANKCARDTYPE and
        // all three head image fields.
        return "UserBean{KEY_UID='" + KEY_UID + "', KEY_PHONE='" + KEY_PHONE + "', KEY_USERNAME='" + KEY_USERNAME
                + "', KEY_SEX='" + KEY_SEX + "', KEY_BIRTHDAY='" + KEY_BIRTHDAY + "', KEY_CARDTYPE='" + KEY_CARDTYPE
                + "', KEY_CARDNO='" + KEY_CARDNO + "', KEY_BANKCARDID='" + KEY_BANKCARDID + "', KEY_BANKNAME='"
                + KEY_BANKNAME + "', KEY_BANKCARDNO='" + KEY_BANKCARDNO + "', recomCode='" + recomCode + "'}";
    }
}
