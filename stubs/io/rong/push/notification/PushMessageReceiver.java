/*
 * Stand-in for RongCloud's PushMessageReceiver: the receiver of push notices. io.rong.imkit.RongIM
 * sends it ACTION_ARRIVED for a message to a user who is not connected.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                Conversation.ConversationType.valueOf(intent.getStringExtra("conversationType")),
                intent.getStringExtra("targetId"), intent.getStringExtra("pushContent"),
                intent.getStringExtra("targetUserName"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // The returned boolean is ignored in this stub; in RongCloud's receiver, false lets
            // the SDK post its default notification.
            onNotificationMessageArrived(context, message);
        } else {
            onNotificationMessageClicked(context, message);
        }
    }
}
