/*
 * Stand-in for ShareSDK's OnekeyShare (share service that can't be had here): a plain list of the
 * platforms (or the one platform set); the chosen platform's content is filled by the customize callback
 * and the share is reported complete to the callback, with that content.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        final String[] names = ShareSDK.getPlatformNames();
        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> share(names[which])).show();
    }

    private void share(String name) {
        Platform chosen = ShareSDK.getPlatform(name);
        if (chosen == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(chosen, params);
        }
        if (callback != null) {
            callback.onComplete(chosen, Platform.ACTION_SHARE, params.toMap());
        }
    }
}
