/*
 * Part of the stand-in EshopServer (see EshopServer): one request map and the checks the methods share.
 */
package com.android.czclub.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Req {
    final Map<String, Object> m;

    Req(Map<String, Object> m) {
        this.m = m;
    }

    /** A request value as text ("" when absent). */
    String s(String key) {
        return Data.s(m.get(key)).trim();
    }

    /** A value that must be given. */
    String need(String key, String failText) {
        String v = s(key);
        if (v.isEmpty()) throw Data.fail("0009", failText);
        return v;
    }

    /** A positive amount of money. */
    BigDecimal amount(String key) {
        BigDecimal v = Data.money(m.get(key));
        if (v.signum() <= 0) throw Data.fail("0009", "金额有误");
        return v;
    }

    /** A list value, sent as a List or as an array. */
    List<Object> list(String key) {
        Object v = m.get(key);
        if (v instanceof Object[]) return Arrays.asList((Object[]) v);
        if (v instanceof List) return new ArrayList<>((List<?>) v);
        return new ArrayList<>();
    }

    /** The signed-in user: m_uid (m_uuid in some requests) with the session handed out at login. */
    Map<String, Object> user() {
        String uid = m.containsKey("m_uuid") ? s("m_uuid") : s("m_uid");
        Map<String, Object> u = Data.find("user", "m_uid", uid);
        if (u == null || s("m_session").isEmpty() || !s("m_session").equals(u.get("m_session")))
            throw Data.fail("9999", "登录已失效，请重新登录");
        return u;
    }

    /** The user named by m_uid, for the requests in which the app sends no session. */
    Map<String, Object> userNoSession() {
        return Data.need("用户不存在", "user", "m_uid", s("m_uid"));
    }
}
