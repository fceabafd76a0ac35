/*
 * Stand-in for the sending side of the push service (JPush), which can't be had here: push(...) delivers
 * a message to the device when it has registered the alias (JPushInterface.setAliasAndTags), the way the
 * service does: the broadcast JPushInterface.ACTION_MESSAGE_RECEIVED, in the app's package category,
 * with EXTRA_TITLE and EXTRA_MESSAGE, which the app's receiver gets.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public final class PushServer {
    private PushServer() {
    }

    /** Returns false (nothing sent) when the device has not registered this alias. */
    public static boolean push(Context device, String alias, String title, String message) {
        if (alias == null || !alias.equals(JPushInterface.registeredAlias(device))) {
            return false;
        }
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(device.getPackageName());
        intent.setPackage(device.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        device.sendBroadcast(intent);
        return true;
    }
}
