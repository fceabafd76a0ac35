/*
 * Stand-in for ShareSDK's Platform (share / QQ and WeChat sign-in service that can't be had here).
 * showUser signs in with the account that this device's app of the platform holds: the stand-in device
 * keeps it in the application's SharedPreferences "sharesdk_device", keys "<name>_userId", "<name>_userName"
 * and "<name>_userIcon" (none by default: the sign-in is cancelled). The result comes on the main thread.
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences device = MobSDK.getContext().getSharedPreferences("sharesdk_device", 0);
            String userId = device.getString(name + "_userId", null);
            if (userId == null) {
                listener.onCancel(this, ACTION_USER_INFOR);
                return;
            }
            db.put(userId, device.getString(name + "_userName", ""), device.getString(name + "_userIcon", ""));
            HashMap<String, Object> res = new HashMap<>();
            res.put("userId", db.getUserId());
            res.put("nickname", db.getUserName());
            res.put("icon", db.getUserIcon());
            listener.onComplete(this, ACTION_USER_INFOR, res);
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public HashMap<String, Object> toMap() {
            return params;
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
