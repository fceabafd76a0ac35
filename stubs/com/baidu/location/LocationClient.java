/*
 * Stand-in for Baidu Location's LocationClient (location service that can't be had here), over Android's
 * LocationManager: each start() reports the last known fix of the GPS (type 61, when the option allows
 * GPS) or network (type 161) provider, or one failure (type 167) when no provider is on or the location
 * permission is missing, and then listens to those providers, on or off, until stop(): the fixes that
 * follow, and the last fix of a provider that comes on, are reported on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                report(last);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        locationManager.removeUpdates(updates);
        String provider = option.openGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Location last = provider == null ? null : locationManager.getLastKnownLocation(provider);
            if (last == null || option.scanSpan >= 1000) {
                for (String each : locationManager.getAllProviders()) {
                    if (LocationManager.NETWORK_PROVIDER.equals(each) || option.openGps && LocationManager.GPS_PROVIDER.equals(each)) {
                        locationManager.requestLocationUpdates(each, Math.max(option.scanSpan, 0), 0, updates, Looper.getMainLooper());
                    }
                }
            }
            if (last != null) {
                main.post(() -> report(last));
            } else if (provider == null) {
                main.post(this::fail);
            }
        } catch (SecurityException e) {
            // no location permission: a later start() tries again
            main.post(this::fail);
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    private void report(Location location) {
        if (option.scanSpan < 1000) {
            locationManager.removeUpdates(updates);
        }
        BDLocation fix = new BDLocation();
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        deliver(fix);
    }

    private void fail() {
        BDLocation failure = new BDLocation();
        failure.setLocType(BDLocation.TypeServerError);
        deliver(failure);
    }

    private void deliver(BDLocation location) {
        if (started) {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
