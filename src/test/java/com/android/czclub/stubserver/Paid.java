package com.android.czclub.stubserver;

import java.util.Map;

/**
 * Test helper: marks a user's membership card or IIOT shop paid in the stand-in server's data, as a fee paid through
 * Alipay or WeChat would (their stand-ins always answer unpaid, and the seed holds no paid card or shop). Call it
 * before the user signs in: the app keeps the card state of the sign-in reply.
 */
public final class Paid {
    private Paid() {
    }

    /** The card is paid ("Y"); a user who never chose a card gets card type 1. */
    public static void card(String phone) {
        synchronized (Data.class) {
            Map<String, Object> u = Data.find("user", "m_phone", phone);
            if (Data.s(u.get("m_cardid")).isEmpty()) u.put("m_cardid", "1");
            u.put("m_checkflag", "Y");
            u.put("m_reson", "");
        }
    }

    /** The card and the IIOT shop are paid; a user who never applied gets a shopkeeper's shop at its seeded fee. */
    public static void shop(String phone) {
        synchronized (Data.class) {
            card(phone);
            Object uid = Data.find("user", "m_phone", phone).get("m_uid");
            Map<String, Object> a = Data.find("shopapp", "m_uid", uid);
            if (a == null) a = Data.add("shopapp", "m_uid", uid, "m_money",
                    Data.find("shopprice", "m_sign", "0").get("m_price"), "m_sign", "0", "m_allmoney", "0.00");
            a.put("m_checkflag", "Y");
            a.put("m_reson", "");
        }
    }
}
