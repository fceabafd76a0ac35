/*
 * Keeps the signed-in user's profile in memory as string fields loaded from the preferences file
 * named by SP. init fills each field through read, which passes the key and a default of 0 to
 * Handler_SharedPreferences. read turns whatever comes back into a string, or null when nothing
 * does. Most fields are public and also have setters, so callers can change the in-memory copy
 * either way. Nothing here writes back to the preferences, so a later init replaces such changes
 * with the stored values. quesanswer is the only private field and is reached only through its
 * getter and setter.
 */
package com.android.czclub.entities;

import com.zhl.library.handler.Handler_SharedPreferences;

import java.io.Serializable;

/**
 * The signed-in user, filled by init() from the login reply that LoginPresenter stores in the
 * shared preferences file "userinfo" (one key per reply key, named in init()). Setters change only
 * this instance; UserInfoEntity_ hands out one shared instance.
 */
public class UserInfoEntity implements Serializable {
    /**
     * The name of the preferences file every read uses.
     */
    private static final String SP = "userinfo";
    public String userid;
    public String session;
    public String token;
    public String phone;
    public String nickname;
    public String appHeadpic;
    /**
     * appHeadpic and headpic come from different keys and are set separately; nothing keeps them
     * in step.
     */
    public String headpic;
    public String imagetime;
    public String check;
    public String cardprice;
    public String checkreson;
    private String quesanswer;
    public String username;
    public String sex;
    public String birthday;
    public String cardtype;
    public String cardno;
    public String issuing;
    public String nationality;
    public String marriage;
    public String educate;
    public String house;
    public String houseaddr;
    public String company;
    public String job;
    public String qqmailbox;
    public String recomCode;
    public String bankcareid;
    public String bankcaretype;
    public String bankno;
    public String bankname;
    /**
     * The balance is kept as a string, and no number parsing happens here.
     */
    public String balance;

    /** Reloads every field from "userinfo"; after ClearSharedPreferences("userinfo") all are null. */
    public void init() {
        // Field names and key names differ; for example, appHeadpic reads m_touxiang and educate
        // reads m_edulevel. A new field therefore needs its key added here by hand.
        userid = read("m_uid");
        session = read("m_session");
        token = read("m_token");
        phone = read("m_phone");
        nickname = read("m_nickname");
        appHeadpic = read("m_touxiang");
        headpic = read("m_headpic");
        imagetime = read("m_imagetime");
        // check takes m_checkflag, cardprice m_price and checkreson m_reson. Each pairing works
        // only if the code that stores the reply uses the same key.
        check = read("m_checkflag");
        cardprice = read("m_price");
        checkreson = read("m_reson");
        quesanswer = read("m_quesanswer");
        username = read("m_username");
        sex = read("m_sex");
        birthday = read("m_birthday");
        cardtype = read("m_cardtype");
        cardno = read("m_cardno");
        issuing = read("m_issuing");
        nationality = read("m_nationality");
        marriage = read("m_marriage");
        educate = read("m_edulevel");
        house = read("m_house");
        houseaddr = read("m_houseaddress");
        company = read("m_company");
        job = read("m_jobname");
        qqmailbox = read("m_qq_email");
        recomCode = read("m_recomcode");
        bankcareid = read("m_bankcareid");
        bankcaretype = read("m_bankcaretype");
        bankno = read("m_bankno");
        bankname = read("m_bankname");
        balance = read("m_balance");
    }

    private static String read(String key) {
        // Whatever type the stored value has, toString gives the field its text; for example, a
        // stored int 5 becomes "5". Only a null result leaves the field null.
        Object value = Handler_SharedPreferences.getValueByName(SP, key, 0);
        return value == null ? null : value.toString();
    }

    /**
     * Returns the value from the last init or setter call, or null if neither has run.
     */
    public String getUserid() {
        return userid;
    }

    public String getSession() {
        return session;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * nickname has no getter, so readers use the public field directly.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAppHeadpic(String appHeadpic) {
        this.appHeadpic = appHeadpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setImagetime(String imagetime) {
        this.imagetime = imagetime;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setCardprice(String cardprice) {
        this.cardprice = cardprice;
    }

    public void setCheckreson(String checkreson) {
        this.checkreson = checkreson;
    }

    public String getQuesanswer() {
        return quesanswer;
    }

    public void setQuesanswer(String quesanswer) {
        this.quesanswer = quesanswer;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setIssuing(String issuing) {
        this.issuing = issuing;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setEducate(String educate) {
        this.educate = educate;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getHouseaddr() {
        return houseaddr;
    }

    public void setHouseaddr(String houseaddr) {
        this.houseaddr = houseaddr;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setQqmailbox(String qqmailbox) {
        this.qqmailbox = qqmailbox;
    }

    public void setBankcareid(String bankcareid) {
        this.bankcareid = bankcareid;
    }

    public void setBankcaretype(String bankcaretype) {
        this.bankcaretype = bankcaretype;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    /**
     * balance has only a setter; reading goes through the public field.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        // Prints only userid, phone, nickname and check. Session, token and the ID and bank fields
        // stay out of the string.
        return "UserInfoEntity{userid=" + userid + ", phone=" + phone + ", nickname=" + nickname
                + ", check=" + check + "}";
    }
}
