// Stand-in for the widget resource hosts (res.widgets.example, res.example): a small HTTP server on
// 127.0.0.1 that answers the node lists com.lib.request.Request asks for (free-style widget styles,
// clock widget styles), the preview zips Request.setPreview unpacks, the free-style style zips
// ShapeData reads and the clock style zips (cfg.json and a dial picture) the Samsung clock
// unpacks, all built from the styles it is given. The app reaches it through the system
// properties FREESTYLE_PROPERTY and CLOCK_PROPERTY.
package com.example.widgetres;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class WidgetResServer {
    public static final String FREESTYLE_PROPERTY = "freestyle.res_url";
    public static final String CLOCK_PROPERTY = "clock.res_url";

    private final HttpServer server;
    /** Free-style styles, name to their slots ("x,y" fractions of the widget), in list order. */
    public final Map<String, String[]> styles = new LinkedHashMap<>();
    /** Clock styles, name to the list type that names them ("compose-clock", "oreo-parallax"). */
    public final Map<String, String> clocks = new LinkedHashMap<>();
    /** Requests answered so far. */
    public volatile int requests;

    public WidgetResServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public WidgetResServer style(String name, String... slots) {
        styles.put(name, slots);
        return this;
    }

    public WidgetResServer clock(String name, String type) {
        clocks.put(name, type);
        return this;
    }

    public WidgetResServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        requests++;
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String type = query != null && query.contains("type=") ? query.replaceAll(".*type=([^&]*).*", "$1") : "";
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".zip", "");
        byte[] out;
        // Not labelled zip: DownloadParser would unpack a zip-typed answer, and ShapeData reads the zip itself
        String contentType = path.endsWith("/") ? "application/json" : "application/octet-stream";
        if (path.equals("/freestyle/") || path.equals("/clock/")) {
            out = nodes(path, type).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/preview/")) {
            out = zip(name + ".png", png(name.hashCode()), null, null);
        } else if (path.startsWith("/style/") && styles.containsKey(name)) {
            out = zip("preview.png", png(name.hashCode()), "positions.txt", String.join("\n", styles.get(name)));
        } else if (path.startsWith("/style/") && clocks.containsKey(name)) {
            // a clock style: its dial picture under a text clock, as cfg.json places them
            out = zip("dial.png", png(name.hashCode()), "cfg.json", "[{\"type\":\"img\",\"res_name\":\"dial.png\",\"view_info\":{\"position\":{}}},"
                    + "{\"type\":\"tv_clock\",\"view_info\":{\"position\":{\"x\":0.5,\"y\":0.5,\"width\":1,\"height\":0.3}}}]");
            // unpacked into the folder the clock reads
            contentType = "application/zip";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JsonResult of a list: {"version":"1","nodes":[{"name","preview","resources":{...}}]}. */
    private String nodes(String path, String type) {
        StringBuilder sb = new StringBuilder("{\"version\":\"1\",\"nodes\":[");
        Map<String, ?> list = path.equals("/freestyle/") ? styles : clocks;
        for (String n : list.keySet()) {
            if (path.equals("/clock/") && !clocks.get(n).equals(type)) {
                continue;
            }
            String preview = baseUrl() + "/preview/" + n + ".zip";
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append("{\"name\":\"").append(n).append("\",\"preview\":\"").append(preview).append("\",\"resources\":{")
                    .append("\"name\":\"").append(n).append("\",\"preview_url\":\"").append(preview)
                    .append("\",\"preview_name\":\"").append(n).append("\",\"zip_url\":\"").append(baseUrl())
                    .append("/style/").append(n).append(".zip\",\"version\":1,\"style\":\"").append(n).append("\"}}");
        }
        return sb.append("]}").toString();
    }

    private static byte[] zip(String entry, byte[] data, String textEntry, String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry(entry));
            zos.write(data);
            if (textEntry != null) {
                zos.putNextEntry(new ZipEntry(textEntry));
                zos.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return bos.toByteArray();
    }

    /** A one-colour square PNG, its colour taken from the seed so each style looks different. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x40 + (seed & 0x7f), 0x40 + ((seed >> 8) & 0x7f), 0x40 + ((seed >> 16) & 0x7f)).getRGB();
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
