package com.android.czclub.utils;

import org.json.JSONObject;

/**
 * Reads values of server replies: null and missing values become "", "0" or 0.
 */
public class DataUtils {
    private static DataUtils instance;

    public static synchronized DataUtils getInstance() {
        if (instance == null) {
            instance = new DataUtils();
        }
        return instance;
    }

    /** null gives "", anything else its text. */
    public String Obj2String(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** def when the value is null or empty. */
    public String Obj2String(Object obj, String def) {
        String s = Obj2String(obj);
        return s.length() == 0 ? def : s;
    }

    /** A numeric text: "0" when the value is null or empty. */
    public String Obj2NString(Object obj) {
        return Obj2String(obj, "0");
    }

    /** A Number or numeric text; 0 when null or not a number. */
    public int Obj2Integer(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        try {
            return (int) Double.parseDouble(Obj2String(obj).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A Number or numeric text; 0 when null or not a number. */
    public double Obj2Double(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        try {
            return Double.parseDouble(Obj2String(obj).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float Obj2Float(Object obj) {
        return (float) Obj2Double(obj);
    }

    /** The text under key, "" when missing. */
    public String getJsonString(JSONObject json, String key) {
        return json.optString(key, "");
    }
}
