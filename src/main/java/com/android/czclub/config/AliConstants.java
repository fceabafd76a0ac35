package com.android.czclub.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The Aliyun API market settings the tools use: the AppCode header every request carries.
 */
public class AliConstants {
    public static final String APPCODE = "YOUR_ALIYUN_APPCODE";
    private static AliConstants instance;

    public final Map<String, String> headers = new HashMap<>();

    private AliConstants() {
        headers.put("Authorization", "APPCODE " + APPCODE);
    }

    public static synchronized AliConstants getInstance() {
        if (instance == null) {
            instance = new AliConstants();
        }
        return instance;
    }
}
