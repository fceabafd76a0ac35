package com.android.czclub;

import com.android.czclub.stubserver.EshopServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the stand-in EshopServer in-process on an ephemeral port of 127.0.0.1 (once per JVM) and points the
 * app's server setting czclub.server.url at it. Each call restores the seed data, so every test starts alike.
 */
public final class TestServer {
    private static String url;

    private TestServer() {
    }

    public static synchronized void start() {
        try {
            if (url == null) url = EshopServer.start(0);
            else EshopServer.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("czclub.server.url", url);
    }
}
