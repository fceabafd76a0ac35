package com.android.czclub.view.address;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Gates showCamera on holding every permission in PERMISSION_SHOWCAMERA.
 */
final class AddOrEditAddressActivityPermissionsDispatcher {

    private static final int REQUEST_SHOWCAMERA = 2;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private AddOrEditAddressActivityPermissionsDispatcher() {
    }

    /**
     * Calls through at once if all are granted; otherwise asks for them with REQUEST_SHOWCAMERA
     * and waits for the result callback.
     */
    static void showCameraWithCheck(AddOrEditAddressActivity_ target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    /**
     * Forwards the permission request result to the target.
     *
     * @param target the target which has the request permission callback
     * @param requestCode e.g. {@code REQUEST_SHOWCAMERA}
     * @param grantResults e.g. 0 means PERMISSION_GRANTED, -1 means PERMISSION_DENIED
     */
    static void onRequestPermissionsResult(AddOrEditAddressActivity_ target, int requestCode, int[] grantResults) {
        // Other request codes are ignored. On denial nothing is called.
        if (requestCode == REQUEST_SHOWCAMERA) {
            if ((PermissionUtils.verifyPermissions(grantResults))) {
                target.showCamera();
            }
        }
    }
}
