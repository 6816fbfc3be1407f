// Replacement of the weather server: a small HTTP server on 127.0.0.1 (port 0) answering
// GET /weather?lat=..&lon=.. with the report of that location, built from the data a test gives
// it (reports, keyed "lat,lon") in the JSON form the app parses ("current", "daily"); a location
// with no data gets 404. Tests start it and hand its base URL to the app through the system
// property weather.base.url.
package com.weather.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalWeatherServer {
    /** One location's weather: its time zone, the current temperature and condition (OpenWeather id and name), daily min/max. */
    public static final class Report {
        public String timezone = "";
        public double temperature;
        public int conditionId;
        public String condition;
        public long sunrise, sunset;
        public final List<double[]> days = new ArrayList<>();
    }

    private final HttpServer server;
    /** The reports served, keyed "lat,lon" as the request asks for them. */
    public final Map<String, Report> reports = new ConcurrentHashMap<>();
    public volatile int requests;

    public LocalWeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", exchange -> {
            requests++;
            String lat = "", lon = "";
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (pair.startsWith("lat=")) lat = pair.substring(4);
                if (pair.startsWith("lon=")) lon = pair.substring(4);
            }
            Report report = reports.get(lat + "," + lon);
            byte[] body = report == null ? new byte[0] : json(report, System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(report == null ? 404 : 200, report == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The report of a location, made empty on first use for the test to fill. */
    public Report at(String lat, String lon) {
        return reports.computeIfAbsent(lat + "," + lon, k -> new Report());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** OpenWeather's icon of a condition id: thunder, drizzle, rain, snow, mist, clear, clouds. */
    static String icon(int id) {
        String group = id < 300 ? "11" : id < 500 ? "09" : id < 600 ? "10" : id < 700 ? "13" : id < 800 ? "50" : id == 800 ? "01" : id == 801 ? "02" : id == 802 ? "03" : "04";
        return group + "d";
    }

    private static String weather(Report r) {
        return "[{\"id\":" + r.conditionId + ",\"main\":\"" + r.condition + "\",\"description\":\"" + r.condition.toLowerCase(Locale.ROOT)
                + "\",\"icon\":\"" + icon(r.conditionId) + "\"}]";
    }

    static String json(Report r, long now) {
        StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "{\"timezone\":\"%s\",\"current\":{\"dt\":%d,\"sunrise\":%d,\"sunset\":%d,\"temp\":%.2f,\"weather\":%s},\"daily\":[",
                r.timezone, now, r.sunrise, r.sunset, r.temperature, weather(r)));
        for (int i = 0; i < r.days.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"dt\":%d,\"temp\":{\"min\":%.2f,\"max\":%.2f},\"weather\":%s}",
                    now + i * 86400L, r.days.get(i)[0], r.days.get(i)[1], weather(r)));
        }
        return sb.append("]}").toString();
    }
}
