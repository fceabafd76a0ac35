/*
 * Factory over BigDecimalUtils. Each getInstance_ call builds a new instance that keeps the given
 * context, and the formatting is inherited unchanged.
 */
package com.android.czclub.utils;

import android.content.Context;

public final class BigDecimalUtils_ extends BigDecimalUtils {
    private Context context_;

    private BigDecimalUtils_(Context context) {
        context_ = context;
    }

    public static BigDecimalUtils_ getInstance_(Context context) {
        return new BigDecimalUtils_(context);
    }
}
