/*
 * Wraps one Baidu LocationClient built from the given context: callers register listeners, set an
 * option (for example the default below), then call start; fixes arrive until stop.
 */
package com.android.czclub.locationutils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client: listeners get fixes from start() until stop().
 */
public class LocationService {
    /**
     * The one client that every method here acts on.
     */
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** GPS allowed, one fix every 3 seconds. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built on the first call and cached, so every call returns the same object, and a
        // caller's changes to it are seen by later callers.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setScanSpan(3000);
        }
        return defaultOption;
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
