/*
 * Stand-in for the app's backend, the "EshopServer", which can't be had: a Hessian service for
 * server.UserLogAPI.invokeService(Map) at /EshopServer/SoftWareServer on 127.0.0.1, served by Hessian's
 * HessianSkeleton on the JDK's HttpServer. It dispatches on "JUDGEMETHOD" through a table filled by
 * AccountMethods, MallMethods, SocialMethods and MemberMethods; its state lives in memory (Data), seeded from
 * seed.txt beside this file. Pictures the app uploads are served back under /EshopServer/img/.
 * It sends no SMS and takes no money from outside: only wallet payments with the pay password are real.
 *
 * Start: java -cp <class path> com.android.czclub.stubserver.EshopServer [port]   (default 8080,
 * or the system property czclub.server.port)
 */
package com.android.czclub.stubserver;

import com.android.czclub.server.UserLogAPI;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EshopServer implements UserLogAPI {
    public static final String PATH = "/EshopServer/SoftWareServer";

    /** One server method: the request in, the reply keys out (ERRORCODE "0000" is added by ok()). */
    interface Method {
        Map<String, Object> call(Req r);
    }

    /** A non-0000 reply, thrown from anywhere inside a method. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static final Map<String, Method> METHODS = new HashMap<>();

    static {
        AccountMethods.register(METHODS);
        MallMethods.register(METHODS);
        SocialMethods.register(METHODS);
        MemberMethods.register(METHODS);
    }

    @Override
    public Map<String, Object> invokeService(Map<String, Object> paraMap) {
        String name = String.valueOf(paraMap.get("JUDGEMETHOD"));
        Method m = METHODS.get(name);
        synchronized (Data.class) {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                if (m == null) throw new Fail("9998", "未知的方法：" + name);
                return m.call(new Req(paraMap));
            } catch (Fail f) {
                reply.put("ERRORCODE", f.code);
                reply.put("ERRORDESTRIPTION", f.getMessage());
            } catch (RuntimeException e) { // a request the method can't read
                e.printStackTrace();
                reply.put("ERRORCODE", "9997");
                reply.put("ERRORDESTRIPTION", name + ": " + e);
            }
            return reply;
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with freshly seeded data; returns its URL. */
    public static String start(int port) throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + hs.getAddress().getPort() + "/EshopServer";
        Data.reset(base);
        HessianSkeleton skeleton = new HessianSkeleton(new EshopServer(), UserLogAPI.class);
        hs.createContext(PATH, ex -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                skeleton.invoke(in, out);
                ex.getResponseHeaders().set("Content-Type", "application/x-hessian");
                send(ex, 200, out.toByteArray());
            } catch (Exception e) {
                send(ex, 500, String.valueOf(e).getBytes("UTF-8"));
            }
        });
        hs.createContext("/EshopServer/img/", ex -> {
            byte[] img;
            synchronized (Data.class) {
                img = Data.images.get(ex.getRequestURI().getPath().substring("/EshopServer/img/".length()));
            }
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img);
        });
        hs.start();
        return base + "/SoftWareServer";
    }

    /** Puts the seed data back, for a server already started. */
    public static void reset() {
        Data.reset(Data.base);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("czclub.server.port", 8080);
        System.out.println("EshopServer stand-in at " + start(port));
    }
}
