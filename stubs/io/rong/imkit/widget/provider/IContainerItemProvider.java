/*
 * Stand-in for RongCloud IMKit's IContainerItemProvider: MessageProvider is a message template, which
 * here gives the text the stand-in chat and conversation-list screens show for one message type (the
 * type argument T).
 */
package io.rong.imkit.widget.provider;

import android.text.Spannable;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
        public abstract Spannable getContentSummary(T data);
    }
}
