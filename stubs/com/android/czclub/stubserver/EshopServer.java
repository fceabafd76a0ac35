/*
 * Stand-in for the app's backend, the "EshopServer", which can't be had: a Hessian service for
 * server.UserLogAPI.invokeService(Map) at /EshopServer/SoftWareServer on 127.0.0.1, served by Hessian's
 * HessianSkeleton on the JDK's HttpServer. It dispatches on "JUDGEMETHOD" through a table filled by
 * AccountMethods, MallMethods, SocialMethods and MemberMethods; its state lives in memory (Data), seeded from
 * seed.txt beside this file. Pictures the app uploads are served back under /EshopServer/img/; the pictures
 * seed.txt names are placeholders drawn there on request: one solid shape in the colour of their kind (the table
 * that names them), and the site QR code (a "qrcode" row) a real QR code of the row's m_site, made with zxing.
 * It sends no SMS and takes no money from outside: only wallet payments with the pay password are real.
 *
 * Start: java -cp <class path> com.android.czclub.stubserver.EshopServer [port]   (default 8080,
 * or the system property czclub.server.port)
 */
package com.android.czclub.stubserver;

import com.android.czclub.server.UserLogAPI;
import com.caucho.hessian.server.HessianSkeleton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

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
                String name = ex.getRequestURI().getPath().substring("/EshopServer/img/".length());
                img = Data.images.get(name);
                if (img == null && Data.seedPictures.containsKey(name)) img = seedPicture(name);
            }
            send(ex, img == null ? 404 : 200, img == null ? new byte[0] : img);
        });
        hs.start();
        return base + "/SoftWareServer";
    }

    /**
     * The placeholder colour of each kind of seeded picture, by the seed table that names it: avatars blue, card
     * faces amber, goods (also of specs and order lines) green, shops red, banners purple, category icons cyan,
     * groups brown, tools orange.
     */
    private static final Map<String, Color> KIND_COLOURS = Map.ofEntries(
            Map.entry("user", new Color(0x1E88E5)), Map.entry("cardtype", new Color(0xFFB300)),
            Map.entry("goods", new Color(0x43A047)), Map.entry("spec", new Color(0x43A047)),
            Map.entry("oline", new Color(0x43A047)), Map.entry("shop", new Color(0xE53935)),
            Map.entry("banner", new Color(0x8E24AA)), Map.entry("gclass", new Color(0x00ACC1)),
            Map.entry("sclass", new Color(0x00ACC1)), Map.entry("group", new Color(0x6D4C41)),
            Map.entry("tool", new Color(0xF4511E)));

    /** A seeded picture as PNG: the site QR code, or a grey field with one solid disc in its kind's colour. */
    private static byte[] seedPicture(String name) {
        String table = Data.seedPictures.get(name);
        BufferedImage img;
        if ("qrcode".equals(table)) {
            Map<String, Object> row = Data.find("qrcode", "m_content", Data.base + "/img/" + name);
            BitMatrix qr;
            try {
                qr = new QRCodeWriter().encode(Data.s(row.get("m_site")), BarcodeFormat.QR_CODE, 300, 300);
            } catch (WriterException e) {
                throw new IllegalStateException(e);
            }
            img = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < qr.getWidth(); x++)
                for (int y = 0; y < qr.getHeight(); y++) img.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
        } else {
            boolean wide = "banner".equals(table) || "cardtype".equals(table);
            img = new BufferedImage(wide ? 320 : 160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xEEEEEE));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(KIND_COLOURS.getOrDefault(table, Color.GRAY));
            g.fillOval(20, 20, img.getWidth() - 40, img.getHeight() - 40);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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
