/*
 * Stand-in for com.zhl.library.util.DisplayUtil, an outside library that no registry serves:
 * density conversion.
 */
package com.zhl.library.util;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
