/*
 * Sends an HTTP GET whose query string comes from a Bundle and reads the reply. readResponse calls
 * openRequestStream, which appends each key with its encoded value, opens an HttpURLConnection
 * with no-cache headers and returns the response stream. readResponse then reads that stream as
 * UTF-8 lines and closes it. encodeUrl turns URLEncoder's form encoding into percent-encoding for
 * the values.
 */
package com.lib.request;

import android.os.Bundle;

import app.wallpaper3.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class Transport {

    /**
     * Returns early when no stream is opened; the finally block closes both the raw stream and the
     * reader, ignoring close errors, so a failed read still closes both.
     */
    public static void readResponse(Bundle parameters) throws IOException {
        InputStream requestStream = null;
        BufferedReader reader = null;
        try {
            requestStream = openRequestStream(parameters);
            if (requestStream == null) {
                return;
            }
            // readLine drops line terminators, so the buffered text joins lines with no separator.
            reader = new BufferedReader(new InputStreamReader(requestStream, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } finally {
            AppUtils.closeQuietly(requestStream);
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static InputStream openRequestStream(Bundle parameters) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("null");
        Iterator<String> iterator = parameters.keySet().iterator();
        // The '?' is added only when a key exists, so an empty Bundle leaves the prefix alone.
        if (iterator.hasNext()) {
            sb.append("?");
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            sb.append(key).append("=");
            // Keys go in unencoded and a null value leaves just "key="; e.g. {q: "a b"} gives
            // "?q=a%20b".
            String value = parameters.getString(key);
            if (value != null) {
                //客户端统一编码为UTF-8
                sb.append(encodeUrl(value));
            }
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }

        URL url = new URL(sb.toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int timeout = 30 * 1000;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        connection.addRequestProperty("Pragma", "no-cache");
        connection.setRequestMethod("GET");
        connection.connect();

        return connection.getInputStream();
    }

    /**
     * If UTF-8 is unsupported the result is empty. Otherwise '*' becomes %2A, '+' becomes %20 and
     * %7E becomes '~', so "a b*~" encodes to "a+b*%7E" and is returned as "a%20b%2A~".
     */
    static String encodeUrl(String str) {
        String s = null;
        try {
            s = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (s == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '*') {
                    sb.append("%2A");
                } else if (c == '+') {
                    // Every '+' here stands for a space, because URLEncoder already wrote a
                    // literal plus as %2B.
                    sb.append("%20");
                } else if (c == '%' && i + 1 < s.length()
                        && s.charAt(i + 1) == '7'
                        && s.charAt(i + 2) == 'E') {
                    sb.append('~');
                    // Skip the '7' and 'E' just replaced.
                    i += 2;
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

}
