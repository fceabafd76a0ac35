/*
 * Forwards a received message to RongInterface's notify step only when left is 0, so earlier
 * messages of the same batch post nothing. The notice text is RongIM's content summary of the
 * message, and the title is its conversation title.
 */
package com.android.czclub.rong.notification;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

/**
 * Shows a notification for received messages: one per batch, for the last one (left 0).
 */
public class MessageNotificationManager {

    private static final MessageNotificationManager INSTANCE = new MessageNotificationManager();

    public static MessageNotificationManager getInstance() {
        return INSTANCE;
    }

    public void notifyIfNeed(Context context, Message message, int left) {
        if (left == 0) {
            // The title is passed on, but the notification itself shows the app name and the title
            // appears only in the tap intent's URI.
            RongNotificationInterface.notify(context, message.getConversationType(), message.getTargetId(),
                    RongIM.getInstance().getContentSummary(message.getContent()),
                    RongIM.getInstance().getConversationTitle(message.getConversationType(), message.getTargetId()));
        }
    }
}
