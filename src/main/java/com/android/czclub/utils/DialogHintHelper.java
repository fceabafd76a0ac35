/*
 * Holds at most one AlertDialog, whose OK and Cancel buttons call the current IDialogCallBack.
 * Every show first dismisses the previous dialog and clears the callback. Because of that,
 * setmIDialogCallBack must come after init or showProgress. The other setters also need a dialog
 * that has already been shown. The context is assigned by the DialogHintHelper_ factory.
 */
package com.android.czclub.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;

/**
 * A confirm dialog with a title, a message and OK / Cancel. showProgress and
 * init show it at once; the setters change the dialog already shown. OK and Cancel close it, then
 * call the callback set at that time.
 */
public class DialogHintHelper {
    /**
     * Set by DialogHintHelper_, and the dialog is built on it.
     */
    protected Context context;
    private AlertDialog dialog;
    private IDialogCallBack mIDialogCallBack;

    public interface IDialogCallBack {
        void sure();

        void cancel();
    }

    /** Shows the message with OK and Cancel. */
    public void showProgress(String message) {
        // A size of 0 keeps the dialog's default window size, because show resizes only for a
        // positive width.
        show(0, 0);
        dialog.setMessage(message);
    }

    /** Shows an empty dialog of the given size in dp, to be filled by the setters. */
    public DialogHintHelper init(int widthDp, int heightDp) {
        show(widthDp, heightDp);
        return this;
    }

    private void show(int widthDp, int heightDp) {
        dismissProgress();
        // Clearing the callback here stops a callback meant for the previous dialog from firing on
        // this one.
        mIDialogCallBack = null;
        // Setting a message, even an empty one, makes the message area show text that setMessage
        // puts in after show.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_hint_title)
                .setMessage("")
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no callback, a press only closes the dialog.
                        if (mIDialogCallBack != null) {
                            mIDialogCallBack.sure();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mIDialogCallBack != null) {
                            mIDialogCallBack.cancel();
                        }
                    }
                })
                .show();
        // Dp values are scaled by density: 280 x 160 dp at density 2 gives a 560 x 320 px window.
        if (widthDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            dialog.getWindow().setLayout((int) (widthDp * density), (int) (heightDp * density));
        }
    }

    public DialogHintHelper setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public DialogHintHelper setContentMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public DialogHintHelper setOkBtnText_Color(String text, int colorRes) {
        // Buttons exist only once the dialog is shown, which init and showProgress have done.
        Button okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setText(text);
        // colorRes is a color resource id, resolved here against the context, not a color value.
        okBtn.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DialogHintHelper setCancleBtnText_Color(String text, int colorRes) {
        Button cancelBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelBtn.setText(text);
        cancelBtn.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DialogHintHelper setCancelbtnVisiable(boolean visible) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogHintHelper setmIDialogCallBack(IDialogCallBack callBack) {
        mIDialogCallBack = callBack;
        return this;
    }

    public void dismissProgress() {
        // Does nothing when no dialog has been shown yet or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Behaves the same as dismissProgress.
     */
    public void cancelProgress() {
        dismissProgress();
    }
}
