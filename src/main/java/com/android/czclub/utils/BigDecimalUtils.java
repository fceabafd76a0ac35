/*
 * Formats a double as a money string with the pattern #,##0.00, rounding half up.
 */
package com.android.czclub.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money formatting: thousands separators and two decimals.
 */
public class BigDecimalUtils {

    /** 1234.5 gives "1,234.50", 0.5 gives "0.50". */
    public String formatCommaAnd2Point(double value) {
        // Locale.US fixes the comma and the dot, so a device locale with other separators still
        // gets "1,234.50".
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Double.toString keeps the shortest decimal form, so 2.675 becomes exactly 2.675 and
        // HALF_UP gives 2.68. The raw binary value would round down to 2.67.
        return format.format(new BigDecimal(Double.toString(value)));
    }
}
