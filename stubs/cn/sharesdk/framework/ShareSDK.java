/*
 * Stand-in for ShareSDK (share / QQ and WeChat sign-in service that can't be had here): one Platform per
 * known platform name, null for any other name.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo", "TencentWeibo"};
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null && java.util.Arrays.asList(NAMES).contains(name)) {
            platforms.put(name, platform = new Platform(name));
        }
        return platform;
    }

    public static String[] getPlatformNames() {
        return NAMES.clone();
    }
}
