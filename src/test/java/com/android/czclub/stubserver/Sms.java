package com.android.czclub.stubserver;

import java.util.Map;

/** Test helper: the SMS code the stand-in server last "sent" to a phone, as the user reads it on the phone. */
public final class Sms {
    private Sms() {
    }

    public static String lastCode(String phone) {
        synchronized (Data.class) {
            Map<String, Object> rec = Data.find("code", "m_phoneno", phone);
            return rec == null ? null : Data.s(rec.get("m_code"));
        }
    }

    /** Deletes the codes sent to a phone (the user reads only the next one). */
    public static void forget(String phone) {
        synchronized (Data.class) {
            Data.all("code").removeAll(Data.where("code", "m_phoneno", phone));
        }
    }
}
