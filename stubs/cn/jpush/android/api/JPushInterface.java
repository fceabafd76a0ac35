/*
 * Stand-in for the JPush Android client's JPushInterface (the push service can't be had here): it keeps
 * the alias and tags a device registers in the device's SharedPreferences "jpush_device" and answers 0
 * (registered) to the callback at once. PushServer delivers messages to the alias with the broadcast
 * action and extras named here.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    /** The broadcast a pushed (custom) message reaches the app's receiver with. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Its title. */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** Its text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    static final String DEVICE = "jpush_device";

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).edit().putString("alias", alias)
                .putStringSet("tags", tags == null ? new HashSet<String>() : tags).commit();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** The alias this device registered, or null (for PushServer). */
    static String registeredAlias(Context context) {
        return context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE).getString("alias", null);
    }
}
