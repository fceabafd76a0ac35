/*
 * Gates showCamera behind the CAMERA runtime permission for a HomeFragment_. showCameraWithCheck
 * calls showCamera at once when the permission is held and otherwise requests it with code 1.
 * onRequestPermissionsResult calls showCamera for code 1 only when verifyPermissions accepts the
 * grant results, and does nothing on denial or for any other code.
 */
package com.android.czclub.view.mainfragment;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeFragment_PermissionsDispatcher {

    private static final int REQUEST_SHOWCAMERA = 1;

    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};

    private HomeFragment_PermissionsDispatcher() {
    }

    static void showCameraWithCheck(HomeFragment_ target) {
        FragmentActivity activity = target.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    static void onRequestPermissionsResult(HomeFragment_ target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                }
                break;
            default:
                break;
        }
    }

}
