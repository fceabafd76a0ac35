/*
 * Gates HomeFragment.showCamera behind the CAMERA runtime permission using PermissionsDispatcher
 * helpers. showCameraWithCheck runs the camera at once if granted, or else shows the rationale or
 * requests the permission. onRequestPermissionsResult finishes the request.
 */
package com.android.czclub.view.mainfragment;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  /**
   * Must match the request code checked in onRequestPermissionsResult.
   */
  private static final int REQUEST_SHOWCAMERA = 1;

  private static final String[] PERMISSION_SHOWCAMERA = {"android.permission.CAMERA"};

  private HomeFragmentPermissionsDispatcher() {
  }

  static void showCameraWithCheck(HomeFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(HomeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // Denied with no rationale allowed means the user chose never ask again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showNeverAskForCamera();
          }
        }
      break;
    default:
      break;
    }
  }

  /**
   * Holds the fragment weakly so a pending rationale dialog does not keep it alive.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeFragment> weakTarget;

    private ShowCameraPermissionRequest(HomeFragment target) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      // Does nothing if the fragment has already been collected.
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
    }
  }
}
