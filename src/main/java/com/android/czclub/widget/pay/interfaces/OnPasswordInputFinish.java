package com.android.czclub.widget.pay.interfaces;

/**
 * The sixth digit of a pay password was entered.
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
