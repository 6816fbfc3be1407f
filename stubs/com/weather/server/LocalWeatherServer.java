// Replacement of the weather server: a small HTTP server on 127.0.0.1 (port 0) answering
// GET /weather?lat=..&lon=.. with a weather report it builds itself, in the JSON form the app
// parses ("current", "daily", "hourly"). Tests start it and hand its base URL to the app through
// the system property weather.base.url.
package com.weather.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class LocalWeatherServer {
    private final HttpServer server;
    /** Current temperature and condition served; tests may change them before a request. */
    public volatile double temperature = 21.5;
    public volatile String condition = "Clear";
    public volatile int requests;

    public LocalWeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", exchange -> {
            requests++;
            byte[] body = report(System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String weather(int id, String main) {
        return "[{\"id\":" + id + ",\"main\":\"" + main + "\",\"description\":\"" + main.toLowerCase(Locale.ROOT)
                + "\",\"icon\":\"01d\"}]";
    }

    String report(long now) {
        int id = "Clear".equals(condition) ? 800 : 500;
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.ROOT, "{\"timezone\":\"Local\",\"current\":{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,"
                + "\"temp\":%.2f,\"humidity\":50,\"pressure\":1013,\"visibility\":10000,\"wind_deg\":90,\"wind_speed\":3.2,"
                + "\"weather\":%s},\"daily\":[", now, now - 6 * 3600, now + 6 * 3600, temperature, weather(id, condition)));
        for (int i = 0; i < 6; i++) {
            sb.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"dt\":%d,\"temp\":{\"min\":%.2f,\"max\":%.2f},\"weather\":%s}",
                    now + i * 86400L, temperature - 5, temperature + 3, weather(id, condition)));
        }
        sb.append("],\"hourly\":[");
        for (int i = 0; i < 6; i++) {
            sb.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"dt\":%d,\"temp\":%.2f,\"weather\":%s}",
                    now + i * 3600L, temperature + i * 0.5, weather(id, condition)));
        }
        return sb.append("]}").toString();
    }
}
