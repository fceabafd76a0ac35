package com.android.czclub.popwindow;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user why a member-card function is not open yet. isToShow tells whether the last call
 * showed a notice (every card state but "Y").
 */
public class NoticeDialog {
    public static boolean isToShow;

    public static void showExitAlert(Activity activity, String check) {
        String msg;
        if ("Y".equalsIgnoreCase(check)) {
            isToShow = false;
            return;
        } else if ("O".equalsIgnoreCase(check)) {
            msg = "您的卡片正在审核中...";
        } else if ("W".equalsIgnoreCase(check)) {
            msg = "您的会员卡还未支付";
        } else if ("NO".equalsIgnoreCase(check)) {
            msg = "您还未申请会员卡";
        } else {
            msg = "您的会员卡未通过审核";
        }
        isToShow = true;
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setPositiveButton("好的", null).show();
    }
}
