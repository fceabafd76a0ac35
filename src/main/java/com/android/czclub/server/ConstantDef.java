/*
 * Holds a text separator, written with regular-expression escapes for its asterisks.
 */
package com.android.czclub.server;

public class ConstantDef {
    /**
     * 获取字符串分割符
     */
    public static final String CSplitTextMark = "\\*\\*&&\\*\\*";
}
