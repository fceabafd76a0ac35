package com.android.czclub.callback;

/**
 * A request to add the user uid as a friend.
 */
public interface AddfriendCallback {
    void addcallback(String uid);
}
