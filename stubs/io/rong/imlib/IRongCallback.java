/*
 * Stand-in for RongCloud IMLib's IRongCallback: the send-message callback (see io.rong.imkit.RongIM).
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
