/*
 * Stand-in for RongCloud's PushNotificationMessage: the push notice of a message that came while the
 * user was not connected.
 */
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String pushContent;
    private final String targetUserName;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String pushContent,
                                   String targetUserName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushContent = pushContent;
        this.targetUserName = targetUserName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
