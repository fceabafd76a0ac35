/*
 * Stand-in for com.zhl.library.util.Utility, an outside library that no registry serves:
 * the static helpers the app calls. App.onCreate calls init(Context) for the toasts.
 */
package com.zhl.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Utility {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** True when an active network is connected. */
    public static boolean checkNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /** A short toast, shown at once on the main thread and posted to it from other threads. */
    public static void ToastShowShort(final String msg) {
        if (appContext == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(appContext, String.valueOf(msg), Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** A mainland China mobile number: 11 digits starting with 13..19. */
    public static boolean isHandset(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Masks the characters from start to end (both included) with '*'. */
    public static String middleHide(String s, int start, int end) {
        StringBuilder sb = new StringBuilder(s);
        for (int i = start; i <= end && i < sb.length(); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
