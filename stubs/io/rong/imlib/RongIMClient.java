/*
 * Stand-in for RongCloud IMLib's RongIMClient (an IM service that can't be had here): the callback and
 * listener types and the error and status enums the app uses. The in-process, in-memory service itself
 * is io.rong.imkit.RongIM.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, NOT_IN_DISCUSSION, NOT_IN_GROUP, UNKNOWN
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE, TOKEN_INCORRECT
        }
    }
}
