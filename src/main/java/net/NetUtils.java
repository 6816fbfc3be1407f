/*
 * storeUrl swaps the scheme and host of a store url for the base set in a system property. post
 * rewrites its url this way, then does the whole request inside one task on TaskExecutor. There it
 * encodes the Bundle as a form body, writes it, reads the reply as UTF-8 and hands the text to the
 * callback. Any exception, including an HTTP error status, ends in an empty result rather than an
 * error, so callers cannot tell a failure from an empty reply.
 */
package net;

import android.net.Uri;
import android.os.Bundle;

import app.util4.StringCallback;
import app.util4.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network helpers of the theme store: the store host setting and form POSTs (theme votes).
 */
public final class NetUtils {
    /**
     * System property holding the base url (scheme, host, port) that replaces the store's own hosts
     * (config, cdn and vote services); unset means the hosts written in the code.
     */
    public static final String BASE_URL_PROPERTY = "welrovan.store.url";

    private NetUtils() {
    }

    /** The url with its scheme and host replaced by the store setting, when it is set. */
    public static String storeUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) return url;
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return base + (slash < 0 ? "" : url.substring(slash));
    }

    /**
     * POSTs params as a form to url on a worker thread; the callback, when given, gets the answer
     * text ("" on failure).
     */
    public static void post(String url, Bundle params, StringCallback callback) {
        final String target = storeUrl(url);
        TaskExecutor.execute(() -> {
            String result = "";
            HttpURLConnection conn = null;
            try {
                Uri.Builder form = new Uri.Builder();
                // appendQueryParameter percent-encodes keys and values. String.valueOf turns a
                // null value into the text "null".
                for (String key : params.keySet()) form.appendQueryParameter(key, String.valueOf(params.get(key)));
                String query = form.build().getEncodedQuery();
                // An empty Bundle gives an empty body, which is still posted.
                byte[] body = (query == null ? "" : query).getBytes(StandardCharsets.UTF_8);
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Connecting and reading each give up after 10 seconds, and the timeout is caught
                // like any other failure.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body);
                }
                // HttpURLConnection throws from getInputStream on an error status, so the catch
                // runs and result stays "".
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
                    result = bos.toString("UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            // Runs after the connection is closed, once per call, on the thread that ran the task,
            // not on the UI thread.
            if (callback != null) callback.back(result);
        });
    }
}
