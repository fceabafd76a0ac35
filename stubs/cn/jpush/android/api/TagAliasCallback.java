/*
 * Stand-in for the JPush Android client's TagAliasCallback: the answer to setAliasAndTags (code 0 is
 * success, any other code a failure).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
