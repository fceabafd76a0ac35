package com.android.czclub.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.locationutils.LocationService;
import com.android.czclub.rong.RongCloudEvent;
import com.mob.MobSDK;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbusperf.MyEventBusIndex;

/**
 * The application: screen size and login state read by the screens, and start-up of the helpers
 * and services the screens use without a context.
 */
public class App extends Application {
    public static boolean isLogin;
    public static int width;
    public static float density;
    public LocationService locationService;
    /** The default EventBus can be installed once per process. */
    private static boolean eventBusInstalled;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        density = dm.density;
        if (!eventBusInstalled) {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
            eventBusInstalled = true;
        }
        MobSDK.init(this);
        locationService = new LocationService(this);
        Handler_SharedPreferences.init(this);
        Utility.init(this);
        // The IM service, its listeners and providers, and the signed-in user's connection.
        RongIM.init(this);
        RongCloudEvent.init(this);
        RongCloudEvent.getInstance().setOtherListener();
        RongCloudEvent.connect(UserInfoEntity_.getInstance_(this).token);
    }

    /** Name of the process this code runs in (the main process is named after the package). */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
