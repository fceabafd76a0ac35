/*
 * Stand-in for RongCloud's VoiceMessage: a voice message (only its address is kept).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }
}
