/*
 * A global, mutable call-state flag that starts at the disconnected value.
 */
package com.android.czclub.rong;

public class StatusCall {
    public static int CurState = 0;
    public static final int CALLDISCONNECTED = 0;
    public static final int CALLCONNECTED = 1;
}
