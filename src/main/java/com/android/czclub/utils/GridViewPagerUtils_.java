/*
 * Each getInstance_ call returns a new instance with its context set. Every instance starts from
 * the 4 x 2 layout until setColumnsAndRows changes it.
 */
package com.android.czclub.utils;

import android.content.Context;

public final class GridViewPagerUtils_ extends GridViewPagerUtils {
    private Context context_;

    private GridViewPagerUtils_(Context context) {
        context_ = context;
        this.context = context;
    }

    public static GridViewPagerUtils_ getInstance_(Context context) {
        return new GridViewPagerUtils_(context);
    }
}
