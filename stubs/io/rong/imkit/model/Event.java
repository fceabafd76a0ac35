/*
 * Stand-in for RongCloud IMKit's Event: the events the app posts to RongContext's bus for the kit's UI.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    public static class MessageLeftEvent {
        public final int left;

        public MessageLeftEvent(int left) {
            this.left = left;
        }
    }
}
