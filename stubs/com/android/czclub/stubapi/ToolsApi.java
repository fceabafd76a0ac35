/*
 * Stand-in for the web APIs of the Aliyun API market that the practical tools and the news page call
 * (IP, phone and express lookups, dictionary, dreams, Q&A, trains, ID checks, credit, driving points,
 * news), which can't be had: a plain HTTP service on 127.0.0.1 that answers each API path by looking
 * the query up in tools.txt beside this file, in the APIs' JSON form {status, msg, result}.
 * A request without the AppCode header ("Authorization: APPCODE ...") is refused with 401.
 * The app reaches it when the system property czclub.http.host is set to the URL start() returns.
 *
 * Start: java -cp <class path> com.android.czclub.stubapi.ToolsApi [port]   (default 8081)
 */
package com.android.czclub.stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsApi {
    /** One line of tools.txt: path|key=value|...|result JSON; a value ending in "*" matches by prefix. */
    private static final List<String[]> ENTRIES = new ArrayList<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ToolsApi.class.getResourceAsStream("tools.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) ENTRIES.add(line.split("\\|"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The JSON answer of an API path for a query. */
    static String answer(String path, Map<String, String> query) {
        for (String[] e : ENTRIES) {
            if (!e[0].equals(path)) continue;
            boolean match = true;
            for (int i = 1; i < e.length - 1; i++) {
                String key = e[i].substring(0, e[i].indexOf('='));
                String want = e[i].substring(e[i].indexOf('=') + 1);
                String got = query.getOrDefault(key, "");
                match &= want.endsWith("*") ? got.startsWith(want.substring(0, want.length() - 1)) : want.equals(got);
            }
            if (match) return "{\"status\":\"0\",\"msg\":\"ok\",\"result\":" + e[e.length - 1] + "}";
        }
        return "{\"status\":\"210\",\"msg\":\"没有信息\",\"result\":\"\"}";
    }

    /** Starts the service on 127.0.0.1 (port 0 = any free port); returns its base URL. */
    public static String start(int port) throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        hs.createContext("/", ToolsApi::handle);
        hs.start();
        return "http://127.0.0.1:" + hs.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean allowed = auth != null && auth.startsWith("APPCODE ");
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = (allowed ? answer(ex.getRequestURI().getPath(), query) : "{\"message\":\"Invalid AppCode\"}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(allowed ? 200 : 401, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Tools API stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8081));
    }
}
