/*
 * Lazily creates one shared ServerDao bound to the application context, so it does not hold the
 * caller's Activity; later calls return the same instance and ignore their context.
 */
package com.android.czclub.server;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServerDao_ extends ServerDao {
    private Context context_;
    private static ServerDao_ instance_;

    private ServerDao_(Context context) {
        super(context);
        context_ = context;
    }

    public static ServerDao_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ServerDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
