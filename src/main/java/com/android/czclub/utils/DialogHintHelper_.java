package com.android.czclub.utils;

import android.content.Context;

public final class DialogHintHelper_ extends DialogHintHelper {
    private Context context_;

    private DialogHintHelper_(Context context) {
        context_ = context;
        this.context = context;
    }

    /** Each call returns a new instance; context must be an Activity. */
    public static DialogHintHelper_ getInstance_(Context context) {
        return new DialogHintHelper_(context);
    }
}
