/*
 * Stand-in for RongCloud IMLib's Conversation: one conversation of the signed-in user, held in memory by
 * io.rong.imkit.RongIM together with its messages.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP;

        public String getName() {
            return name().toLowerCase();
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The messages in the order they came, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    public MessageContent getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
