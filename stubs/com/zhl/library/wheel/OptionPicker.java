/*
 * Stand-in for com.zhl.library.wheel.OptionPicker, an outside library that no registry serves:
 * a modal single-choice list over the given options; OK reports the chosen option and its index.
 */
package com.zhl.library.wheel;

import android.app.Activity;
import android.app.AlertDialog;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option, int index);
    }

    protected final Activity activity;
    private final String[] options;
    private CharSequence title;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(options, selectedIndex, (dialog, which) -> selectedIndex = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionPicked(options[selectedIndex], selectedIndex);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
