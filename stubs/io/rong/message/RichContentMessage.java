/*
 * Stand-in for RongCloud's RichContentMessage: a titled text-and-link message (only its text is kept).
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}
