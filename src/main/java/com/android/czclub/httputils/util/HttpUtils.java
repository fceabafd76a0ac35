/*
 * Sends one HTTP request through HttpURLConnection and copies the status, message, content type
 * and fully read body into an Apache HttpResponse, so the caller reads it after the connection is
 * closed. The URL is the host (or the czclub.http.host value), the path and the encoded query
 * pairs. Headers may be null; querys is iterated, so it must not be null.
 */
package com.android.czclub.httputils.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP requests to web APIs. The system property czclub.http.host, when set, replaces the host
 * the caller names (runs and tests point it at this machine).
 */
public class HttpUtils {

    /** GET host + path + "?" + the url-encoded querys, with the given headers. */
    public static HttpResponse doGet(String host, String path, String method, Map<String, String> headers,
                                     Map<String, String> querys) throws Exception {
        // getProperty falls back to host when the property is unset, and the path is appended as
        // is, with no separator added.
        StringBuilder url = new StringBuilder(System.getProperty("czclub.http.host", host)).append(path);
        // The first pair gets '?' and later ones '&', so with no querys the URL has no '?'.
        // Example: {k="a b", n="1"} gives ?k=a+b&n=1, in the map's iteration order.
        char sep = '?';
        for (Map.Entry<String, String> q : querys.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            url.append(sep).append(URLEncoder.encode(q.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(q.getValue()), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        int code = conn.getResponseCode();
        // A status of 400 or more reads the error stream, which can be null; the body then stays
        // empty.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            } catch (Exception e) {
                // A read failure drops the connection and rethrows; the finally block still closes
                // the stream.
                conn.disconnect();
                throw e;
            } finally {
                in.close();
            }
        }
        // The status line is labelled HTTP/1.1 whatever protocol the connection used.
        BasicHttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType(conn.getContentType());
        response.setEntity(entity);
        conn.disconnect();
        return response;
    }
}
