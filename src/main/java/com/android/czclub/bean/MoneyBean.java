package com.android.czclub.bean;

/** One amount offered for the IIOT shop-opening fee, and whether it is the chosen one. */
public class MoneyBean {
    private String money;
    private boolean checked;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
