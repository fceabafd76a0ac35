/*
 * Each getInstance_ call returns a new instance that keeps the given context.
 */
package com.android.czclub.utils;

import android.content.Context;

public final class GetContactsInfo_ extends GetContactsInfo {
    private Context context_;

    private GetContactsInfo_(Context context) {
        context_ = context;
    }

    public static GetContactsInfo_ getInstance_(Context context) {
        return new GetContactsInfo_(context);
    }
}
