package com.android.czclub.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the content above an on-screen navigation bar: the content's child is resized to the
 * visible frame on every layout.
 */
public class AndroidWorkaround {

    /** True when the system shows a soft navigation bar. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static void assistActivity(View content) {
        final View child = ((ViewGroup) content).getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int height = r.bottom;
                if (height > 0 && height != usableHeight) {
                    usableHeight = height;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    params.height = height;
                    child.requestLayout();
                }
            }
        });
    }
}
