/*
 * Part of the stand-in EshopServer (see EshopServer): its in-memory state. Every record is a map of String
 * values in a named table ("user", "goods", "cart", "order", ...); seed.txt holds the first records, one a line:
 *   type|key=value|key=value...    ("@/" in a value stands for the server's base URL, "#" starts a comment)
 */
package com.android.czclub.stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Data {
    static String base;
    static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    /** The pictures seed.txt names ("@/img/<name>"), each with the table of the record that names it. */
    static final Map<String, String> seedPictures = new HashMap<>();
    private static int nextId;

    private Data() {
    }

    static synchronized void reset(String baseUrl) {
        base = baseUrl;
        tables.clear();
        images.clear();
        seedPictures.clear();
        nextId = 90001;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Data.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] parts = line.split("\\|");
                Map<String, Object> rec = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    rec.put(parts[i].substring(0, eq), parts[i].substring(eq + 1).replace("@/", base + "/"));
                    for (String v : parts[i].substring(eq + 1).split(","))
                        if (v.startsWith("@/img/")) seedPictures.put(v.substring("@/img/".length()), parts[0]);
                }
                all(parts[0]).add(rec);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<Map<String, Object>> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The records of a table whose fields equal the given key/value pairs. */
    static List<Map<String, Object>> where(String table, Object... kv) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> rec : all(table)) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) match &= s(kv[i + 1]).equals(s(rec.get(kv[i])));
            if (match) found.add(rec);
        }
        return found;
    }

    static Map<String, Object> find(String table, Object... kv) {
        List<Map<String, Object>> found = where(table, kv);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but a missing record is a "0002" reply with the given text. */
    static Map<String, Object> need(String failText, String table, Object... kv) {
        Map<String, Object> rec = find(table, kv);
        if (rec == null) throw fail("0002", failText);
        return rec;
    }

    static Map<String, Object> add(String table, Object... kv) {
        Map<String, Object> rec = map(kv);
        all(table).add(rec);
        return rec;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** A copy of the given fields of a record; a missing field is "". */
    static Map<String, Object> pick(Map<String, Object> rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, s(rec.get(k)));
        return m;
    }

    static List<Map<String, Object>> pickAll(List<Map<String, Object>> recs, String... keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : recs) list.add(pick(rec, keys));
        return list;
    }

    static Map<String, Object> ok(String text, Object... kv) {
        Map<String, Object> m = map("ERRORCODE", "0000", "ERRORDESTRIPTION", text);
        m.putAll(map(kv));
        return m;
    }

    static EshopServer.Fail fail(String code, String text) {
        return new EshopServer.Fail(code, text);
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static String id() {
        return String.valueOf(nextId++);
    }

    static String session() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BigDecimal money(Object o) {
        try {
            return new BigDecimal(s(o).replace(",", "").trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            throw fail("0009", "金额有误");
        }
    }

    /** Moves money in (+) or out (-) of a user's wallet and writes the ledger line MEMBERMANAGE shows. */
    static void book(Map<String, Object> user, BigDecimal amount, String content) {
        BigDecimal balance = money(user.get("m_balance")).add(amount);
        if (balance.signum() < 0) throw fail("0002", "余额不足");
        user.put("m_balance", balance.toPlainString());
        add("ledger", "m_uid", user.get("m_uid"), "m_content", content, "m_buildtime", now(),
                "m_money", (amount.signum() >= 0 ? "+" : "") + amount.toPlainString(),
                "m_type", amount.signum() >= 0 ? "1" : "2");
    }

    /** Keeps a Base64 picture the app uploads and returns the URL it is served at. */
    static String saveImage(String name, String base64) {
        images.put(name, Base64.getMimeDecoder().decode(base64));
        return base + "/img/" + name;
    }
}
