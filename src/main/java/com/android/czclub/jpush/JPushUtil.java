package com.android.czclub.jpush;

/**
 * Rules of the push service.
 */
public class JPushUtil {

    /** A non-empty alias or tag of letters, digits, Chinese characters and _!@#$&*+=.| */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    }
}
