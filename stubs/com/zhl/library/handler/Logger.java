/*
 * Stand-in for com.zhl.library.handler.Logger, an outside library that no registry serves:
 * a tagged logger over android.util.Log with the members the app calls.
 */
package com.zhl.library.handler;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
