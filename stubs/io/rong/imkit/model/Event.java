/*
 * Stand-in for RongCloud IMKit's Event: the events the app posts to RongContext's bus for the kit's UI.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        public OnReceiveMessageEvent(Message message, int left) {
        }
    }

    public static class MessageLeftEvent {
        public MessageLeftEvent(int left) {
        }
    }
}
