/*
 * Creates one ProgressDialog on the first showProgress and reuses it for later calls, changing
 * only its text. The outside-touch and BACK settings are kept in fields, so they apply whether
 * they are set before the dialog exists or after. onMain routes each show and dismiss to the main
 * thread, and the context comes from DialogProgressHelper_.
 */
package com.android.czclub.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * A modal spinner with a text. Every call may come from any thread; the work runs on the main
 * thread. Closing when nothing is shown does nothing.
 */
public class DialogProgressHelper {
    protected Context context;
    private ProgressDialog dialog;
    /**
     * Defaults to true, so a touch outside closes the spinner until
     * setCanceledOnTouchOutside(false) is called.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean swallowBack;

    private static final DialogInterface.OnKeyListener SWALLOW_BACK = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
            // Consuming BACK keeps the dialog open, and other keys get the default handling.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };

    /**
     * On the main thread the work runs at once. From any other thread it is posted, so it happens
     * later and an isShowing call right after may still report the old state.
     */
    protected static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Shows the spinner, or changes its text when it is already shown. */
    public void showProgress(final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // A dialog shown for a finishing activity has no valid window and would throw, so
                // the call is skipped.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                    if (swallowBack) {
                        dialog.setOnKeyListener(SWALLOW_BACK);
                    }
                }
                dialog.setMessage(msg);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void cancelProgress() {
        dismissProgress();
    }

    public void dismissProgress() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the dialog directly without onMain, so it reflects only work that has already run on
     * the main thread.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // A dialog that already exists gets the change at once; otherwise the field is applied
        // when the dialog is created.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /** BACK no longer closes the spinner. */
    public void setCanceledOnKeyListener() {
        swallowBack = true;
        if (dialog != null) {
            dialog.setOnKeyListener(SWALLOW_BACK);
        }
    }
}
