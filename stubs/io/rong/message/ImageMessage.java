/*
 * Stand-in for RongCloud's ImageMessage: an image message (only its address is kept).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri remoteUri;

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
