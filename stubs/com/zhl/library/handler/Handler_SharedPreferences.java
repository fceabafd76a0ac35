/*
 * Stand-in for com.zhl.library.handler.Handler_SharedPreferences, an outside library that no registry
 * serves: static access to private SharedPreferences files. App.onCreate calls init(Context).
 * Type codes of getValueByName: 0 = String (null when missing), 2 = Boolean (false when missing).
 */
package com.zhl.library.handler;

import android.content.Context;
import android.content.SharedPreferences;

import com.zhl.library.util.ThreeMap;

import java.util.Map;

public class Handler_SharedPreferences {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(String file) {
        return appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static Object getValueByName(String file, String key, int typeCode) {
        SharedPreferences sp = prefs(file);
        if (typeCode == 2) {
            return sp.getBoolean(key, false);
        }
        return sp.getString(key, null);
    }

    public static void WriteSharedPreferences(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        put(editor, key, value);
        editor.apply();
    }

    /** Writes each entry as one key: Booleans as booleans, other values as their text; nulls are skipped. */
    public static void WriteSharedPreferences(String file, ThreeMap map) {
        SharedPreferences.Editor editor = prefs(file).edit();
        for (Map.Entry<String, Object> e : map.getMap().entrySet()) {
            if (e.getValue() != null) {
                put(editor, e.getKey(), e.getValue());
            }
        }
        editor.apply();
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public static void ClearSharedPreferences(String file) {
        prefs(file).edit().clear().apply();
    }
}
