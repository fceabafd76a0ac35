package com.android.czclub.utils;

import android.content.Context;

public final class DialogProgressHelper_ extends DialogProgressHelper {
    private Context context_;

    private DialogProgressHelper_(Context context) {
        context_ = context;
        this.context = context;
    }

    /** Each call returns a new instance; context should be an Activity. */
    public static DialogProgressHelper_ getInstance_(Context context) {
        return new DialogProgressHelper_(context);
    }
}
