package com.android.czclub.entities;

/**
 * The EventBus event types the screens post and subscribe to (see MyEventBusIndex).
 */
public class MEventIndex {

    /** An order was submitted: the cart reloads. */
    public static class SubmitEventType {
    }

    /** The friend list changed: the contacts reload. */
    public static class RefreshFriendsEventType {
    }

    /** The user profile changed. */
    public static class RefreshUserInfoEventType {
    }

    /** Result of a WeChat payment. */
    public static class WXPayEventType {
        private final boolean success;

        public WXPayEventType(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** A push message ("Y"/"N" card decisions, "refresh" for orders). */
    public static class PushEventType {
        private final String msg;

        public PushEventType(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /** Switch the main screen to tab n. */
    public static class GoToEventType {
        private final int tab;

        public GoToEventType(int tab) {
            this.tab = tab;
        }

        public int getTab() {
            return tab;
        }
    }

    /** The member information was completed. */
    public static class CompleteEventType {
        private final boolean complete;

        public CompleteEventType(boolean complete) {
            this.complete = complete;
        }

        public boolean isComplete() {
            return complete;
        }
    }

    /** The user logged in (true) or out. */
    public static class LoginEventType {
        private final boolean login;

        public LoginEventType(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }
}
