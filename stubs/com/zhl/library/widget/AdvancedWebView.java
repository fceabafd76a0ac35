/*
 * Stand-in for com.zhl.library.widget.AdvancedWebView, an outside library that no registry serves:
 * the helper library's copy of im.delight's AdvancedWebView, with the same members and Listener.
 */
package com.zhl.library.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AdvancedWebView extends im.delight.android.webview.AdvancedWebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
