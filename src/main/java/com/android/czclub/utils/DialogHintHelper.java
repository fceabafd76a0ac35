package com.android.czclub.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;

/**
 * A confirm dialog (R.layout.dialog_hint) with a title, a message and OK / Cancel. showProgress and
 * init show it at once; the setters change the dialog already shown. OK and Cancel close it, then
 * call the callback set at that time.
 */
public class DialogHintHelper {
    protected Context context;
    private AlertDialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private Button okBtn;
    private Button cancelBtn;
    private IDialogCallBack mIDialogCallBack;

    public interface IDialogCallBack {
        void sure();

        void cancel();
    }

    /** Shows the message with OK and Cancel. */
    public void showProgress(String message) {
        show(0, 0);
        msgTv.setText(message);
    }

    /** Shows an empty dialog of the given size in dp, to be filled by the setters. */
    public DialogHintHelper init(int widthDp, int heightDp) {
        show(widthDp, heightDp);
        return this;
    }

    private void show(int widthDp, int heightDp) {
        dismissProgress();
        mIDialogCallBack = null;
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_hint);
        if (widthDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            window.setLayout((int) (widthDp * density), (int) (heightDp * density));
        }
        titleTv = (TextView) window.findViewById(R.id.tv_title);
        msgTv = (TextView) window.findViewById(R.id.tv_info);
        okBtn = (Button) window.findViewById(R.id.btn_ok);
        cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgress();
                if (mIDialogCallBack != null) {
                    mIDialogCallBack.sure();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgress();
                if (mIDialogCallBack != null) {
                    mIDialogCallBack.cancel();
                }
            }
        });
    }

    public DialogHintHelper setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public DialogHintHelper setContentMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public DialogHintHelper setOkBtnText_Color(String text, int colorRes) {
        okBtn.setText(text);
        okBtn.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DialogHintHelper setCancleBtnText_Color(String text, int colorRes) {
        cancelBtn.setText(text);
        cancelBtn.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DialogHintHelper setCancelbtnVisiable(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogHintHelper setmIDialogCallBack(IDialogCallBack callBack) {
        mIDialogCallBack = callBack;
        return this;
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancelProgress() {
        dismissProgress();
    }
}
