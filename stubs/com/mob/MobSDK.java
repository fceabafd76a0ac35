/*
 * Stand-in for MobSDK, the base of ShareSDK: holds the application context (MobSDK.init at start-up).
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
