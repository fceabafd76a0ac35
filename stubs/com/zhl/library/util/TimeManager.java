/*
 * Stand-in for com.zhl.library.util.TimeManager, an outside library that no registry serves:
 * formats the current time and converts time text between patterns.
 */
package com.zhl.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeManager {
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The time text in toPattern; "" when it is empty or does not match fromPattern. */
    public static String changeTimeType(String time, String fromPattern, String toPattern) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (Exception e) {
            return "";
        }
    }
}
