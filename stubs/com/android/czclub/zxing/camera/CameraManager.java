/*
 * Stand-in for the device camera (a device is not rebuilt here): it hands the scan screen the
 * picture that was last put in front of it, once, or null when there is none.
 */
package com.android.czclub.zxing.camera;

import android.graphics.Bitmap;

public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    private Bitmap picture;

    public static CameraManager get() {
        return INSTANCE;
    }

    public synchronized void putPicture(Bitmap picture) {
        this.picture = picture;
    }

    public synchronized Bitmap takePicture() {
        Bitmap taken = picture;
        picture = null;
        return taken;
    }
}
