/*
 * An OptionPicker over the given items, whose title text is set when it is built.
 */
package com.android.czclub.popwindow;

import android.app.Activity;

import com.zhl.library.wheel.OptionPicker;

/**
 * An option picker with a title.
 */
public class CustomOptionPicker extends OptionPicker {

    public CustomOptionPicker(Activity activity, String[] items, String title) {
        super(activity, items);
        setTitleText(title);
    }
}
