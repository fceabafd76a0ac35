/*
 * Holds one money record for a list row, with every value, the amount included, kept as a string,
 * so any formatting or arithmetic happens elsewhere.
 */
package com.android.czclub.bean;

/** One money record: a wallet ledger line, a shop earning or a withdrawal (id = m_txid). */
public class TradingRecordBean {
    private String id;
    private String title;
    private String time;
    private String money;
    /**
     * The record kind is a string, and its values are not checked here.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
