/*
 * Wraps an Android Context for the speech managers and offers two helpers. join concatenates
 * strings with a separator. post sends one blocking HTTP POST and returns the reply body as UTF-8
 * text. post opens a new connection on each call and disconnects it in finally, so no connection
 * state is kept between calls.
 */
package com.baidu.speech;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Helpers the managers share: joining form parts and posting to the speech servers.
 */
public class EventContext {
    /**
     * Used for both the connect phase and the read phase, so a stalled server fails a call after
     * about 10 seconds in either phase.
     */
    private static final int TIMEOUT_MS = 10000;
    private final Context context;

    public EventContext(Context context) {
        this.context = context;
    }

    /**
     * For example, ["a", "b", "c"] with "&" gives "a&b&c", and an empty list gives an empty
     * string.
     */
    public String join(List<String> parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /**
     * POSTs body with the given headers and returns the answer as UTF-8 text; an HTTP error
     * status throws IOException. followRedirects lets the connection follow redirects.
     */
    public String post(String url, Map<String, String> headers, byte[] body, boolean followRedirects)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // A null header map is allowed; the request then carries only the connection's own
            // default headers.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            // body must not be null, and the whole array is written before the status is read.
            out.write(body);
            out.close();
            // Only codes of 400 and up count as failure, so with followRedirects false a 3xx
            // answer falls through and its body is returned.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1, then decodes the bytes as UTF-8 whatever charset the
            // server names.
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            conn.disconnect();
        }
    }
}
