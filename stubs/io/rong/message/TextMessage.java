/*
 * Stand-in for RongCloud's TextMessage: a plain text message.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike RongCloud's class, this keeps only text, no encoding.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String content) {
        TextMessage m = new TextMessage();
        m.content = content;
        return m;
    }

    public String getContent() {
        return content;
    }
}
