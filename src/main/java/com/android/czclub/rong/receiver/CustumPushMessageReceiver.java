/*
 * Handles pushes arriving through the Rong push SDK: the conversation type of each arrival is
 * logged and the notification is built by RongNotificationInterface instead of by the SDK, while
 * clicks are only logged.
 */
package com.android.czclub.rong.receiver;

import android.content.Context;

import com.android.czclub.rong.notification.RongNotificationInterface;
import com.zhl.library.handler.Logger;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class CustumPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Logger.getLogger("onNotificationMessageArrived").i(pushNotificationMessage.getConversationType());

        // 自行发送通知，并拦截默认通知
        RongNotificationInterface.sendNotification(context, pushNotificationMessage);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Logger.getLogger("onNotificationMessageClicked").i(pushNotificationMessage.getConversationType());
        // False reports the click as not handled here, leaving it to the default handling of
        // PushMessageReceiver.
        return false;
    }
}
