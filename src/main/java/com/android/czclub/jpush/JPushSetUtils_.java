/*
 * Creates a new JPushSetUtils on each call, with its context field set for setTagAndAlias.
 */
package com.android.czclub.jpush;

import android.content.Context;

public final class JPushSetUtils_ extends JPushSetUtils {
    private Context context_;

    private JPushSetUtils_(Context context) {
        context_ = context;
        this.context = context;
    }

    public static JPushSetUtils_ getInstance_(Context context) {
        return new JPushSetUtils_(context);
    }
}
