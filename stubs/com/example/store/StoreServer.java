// Stand-in for the theme store's hosts (config.example, cdn.example, service.example): a small HTTP
// server on 127.0.0.1 that builds the config answer, the theme and wallpaper config zips, the tag
// config, preview images and theme zips in the formats the store's parsing code reads, and counts
// theme votes; for the live wallpaper tab (content.example) its three lists, live wallpaper zips
// and videos; the guide's parallax wallpapers, their zips and the parallax widget's list of them
// (config-server.example). The app reaches it through the system property NetUtils.BASE_URL_PROPERTY.
package com.example.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StoreServer {
    private final HttpServer server;
    /** Theme name to its like count (starting likes plus the votes received). */
    public final Map<String, Integer> likes = new ConcurrentHashMap<>();
    /** Theme name to its category, in list order; wallpapers are listed by name to category too. */
    public final Map<String, String> themes = new LinkedHashMap<>();
    public final Map<String, String> wallpapers = new LinkedHashMap<>();
    /** Live wallpapers, name to type (WallpaperEntry's types), in list order. */
    public final Map<String, String> liveWallpapers = new LinkedHashMap<>();
    /** The search screen's hot words, in order. */
    public final java.util.List<String> hotWords = new java.util.ArrayList<>();
    /** Parallax wallpapers the first-run guide's config.txt lists. */
    public final java.util.List<String> guideWallpapers = new java.util.ArrayList<>();
    /** The tag config (theme_tag_cfg.txt): each tag group's tags, in order; and each theme's own tags. */
    public final Map<String, java.util.List<String>> tagGroups = new LinkedHashMap<>();
    public final Map<String, java.util.List<String>> themeTags = new ConcurrentHashMap<>();
    /** Themes for prime users only (prime_tag 1). */
    public final java.util.Set<String> primeThemes = new java.util.HashSet<>();
    /** The search screen's top sites, name to page url, in order; and the date its hot words' news carry. */
    public final Map<String, String> topSites = new LinkedHashMap<>();
    public String newsDate = "";
    /** Apps (as appfilter names them, ComponentInfo{package/class}) each theme zip carries an icon for. */
    public final java.util.List<String> themedApps = new java.util.ArrayList<>();
    public int configVersion = 1;
    /** When set, the config answer (get_themecfg_zip.php) is not JSON. */
    public boolean badConfigAnswer;

    public StoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Adds a theme to the store config, with its starting like count. */
    public StoreServer theme(String name, String category, int likeCount) {
        themes.put(name, category);
        likes.put(name, likeCount);
        return this;
    }

    public StoreServer wallpaper(String name, String category) {
        wallpapers.put(name, category);
        return this;
    }

    public StoreServer liveWallpaper(String name, String type) {
        liveWallpapers.put(name, type);
        return this;
    }

    public StoreServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base url to put in the app's setting: http://127.0.0.1:port */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> form = parseForm(query);
        form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] out;
        String type = "application/zip";
        if (path.endsWith("/get_themecfg_zip.php")) {
            out = badConfigAnswer ? "<html>busy</html>".getBytes(StandardCharsets.UTF_8) : ("{\"theme_cfg\":\"" + baseUrl() + "/theme_wallpaper/Themes_cfg_foreign.zip\","
                    + "\"wallpaper_cfg\":\"" + baseUrl() + "/theme_wallpaper/Wallpapers_cfg_cn.zip\","
                    + "\"theme_tag_cfg\":\"" + baseUrl() + "/theme_wallpaper/theme_tag_cfg.txt\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith("/vote.php")) {
            String theme = form.get("name");
            int vote = "-1".equals(form.get("vote")) ? -1 : 1;
            if (theme != null) likes.merge(theme, vote, Integer::sum);
            out = ("{\"code\":0,\"like\":" + likes.getOrDefault(theme, 0) + "}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith("/hot/gethotword.php")) {
            StringBuilder sb = new StringBuilder("{\"hotword\":[");
            for (String w : hotWords) {
                if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                // links without their "http:", which the search screen puts before them
                sb.append("{\"title\":\"").append(w).append("\",\"title_link\":\"").append(baseUrl().substring(5))
                        .append("/news/").append(w).append("\",\"news_date\":\"").append(newsDate).append("\"}");
            }
            out = sb.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith("/hot/gethotsite.php")) {
            // the top sites, each as {"icon":...,"url":...}
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, String> site : topSites.entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append('"').append(site.getKey()).append("\":\"{\\\"icon\\\":\\\"").append(baseUrl()).append("/preview/")
                        .append(site.getKey()).append(".png\\\",\\\"url\\\":\\\"").append(site.getValue()).append("\\\"}\"");
            }
            out = sb.append('}').toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith("/wp/livewpcfg.php") || path.endsWith("/wp/get_waterripple_wp.php")) {
            out = ("{\"data\":\"" + baseUrl() + "/wp/" + (name.startsWith("livewp") ? "livewp" : "waterripple")
                    + "_cfg.txt\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith("/wp/guide/config.txt")) {
            // the guide's JSON array: name, url and preview of each
            StringBuilder sb = new StringBuilder("[");
            for (String w : guideWallpapers) {
                if (sb.length() > 1) sb.append(',');
                sb.append("{\"name\":\"").append(w).append("\",\"url\":\"").append(baseUrl()).append("/livewp/").append(w)
                        .append(".zip\",\"preview\":\"").append(baseUrl()).append("/preview/").append(w).append(".png\",\"type\":1}");
            }
            out = sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.equals("/livewpcfg.php")) {
            // the parallax widget's answer (WallpaperLoader): where its wallpaper list is
            out = ("{\"wallpaper_cfg\":\"" + baseUrl() + "/wp/parallax/config.txt\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("/wp/parallax/config.txt")) {
            // the guide's wallpapers as the widget's list: a version and entries of type 6, the type it keeps
            StringBuilder sb = new StringBuilder("{\"version\":" + configVersion + ",\"data\":[");
            for (String w : guideWallpapers) {
                if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                sb.append("{\"name\":\"").append(w).append("\",\"url\":\"").append(baseUrl()).append("/livewp/").append(w)
                        .append(".zip\",\"preview\":\"").append(baseUrl()).append("/preview/").append(w).append(".png\",\"type\":6}");
            }
            out = sb.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.startsWith("/wp/") && name.endsWith("_cfg.txt") || path.endsWith("/videowp/getcfg.txt")) {
            out = liveWallpaperConfig(name).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.startsWith("/livewp/") && (liveWallpapers.containsKey(name.replace(".zip", ""))
                || guideWallpapers.contains(name.replace(".zip", "")))) {
            out = liveWallpaperZip(name.replace(".zip", ""));
        } else if (path.startsWith("/videowp/") && liveWallpapers.containsKey(name.replace(".mp4", ""))) {
            // a tiny MP4: its file type box alone
            out = new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
            type = "video/mp4";
        } else if (name.startsWith("Themes_cfg_")) {
            out = zip(name.replace(".zip", ".txt"), themeConfig());
        } else if (name.startsWith("Wallpapers_cfg_")) {
            out = zip(name.replace(".zip", ".txt"), wallpaperConfig());
        } else if (name.equals("theme_tag_cfg.txt")) {
            StringBuilder sb = new StringBuilder("{\"config_version\":" + configVersion + ",\"data\":{");
            for (Map.Entry<String, java.util.List<String>> group : tagGroups.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                sb.append('"').append(group.getKey()).append("\":").append(jsonArray(group.getValue()));
            }
            out = sb.append("}}").toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.startsWith("/preview/") || path.startsWith("/wallpaper/")) {
            out = png(name.hashCode(), path.startsWith("/wallpaper/") ? 720 : 360, path.startsWith("/wallpaper/") ? 1280 : 640);
            type = "image/png";
        } else if (path.startsWith("/themes/") && themes.containsKey(name.replace(".zip", ""))) {
            out = themeZip(name.replace(".zip", ""));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The theme config: every theme with the fields NewThemeTabActivity and ThemeTask read. */
    private String themeConfig() {
        StringBuilder sb = new StringBuilder("{\"config_version\":" + configVersion + ",\"layer_themes\":[],\"themes\":[");
        int id = 1;
        for (Map.Entry<String, String> e : themes.entrySet()) {
            String n = e.getKey();
            if (id > 1) sb.append(',');
            sb.append("{\"theme_name\":\"").append(n).append("\",\"theme_id\":").append(id++)
                    .append(",\"theme_like\":").append(likes.getOrDefault(n, 0))
                    .append(",\"zip_size\":0.1,\"prime_tag\":").append(primeThemes.contains(n) ? 1 : 0)
                    .append(",\"theme_preview\":[\"").append(baseUrl()).append("/preview/").append(n).append("_1.png\",\"")
                    .append(baseUrl()).append("/preview/").append(n).append("_2.png\"]")
                    .append(",\"theme_preview_9-20\":[\"").append(baseUrl()).append("/preview/").append(n).append("_920.png\"]")
                    .append(",\"category_name\":[\"").append(e.getValue()).append("\"]")
                    .append(",\"tag_category\":").append(jsonArray(themeTags.getOrDefault(n, java.util.List.of())))
                    .append(",\"zip_url\":\"").append(baseUrl()).append("/themes/").append(n).append(".zip\"}");
        }
        return sb.append("]}").toString();
    }

    /** The wallpaper config read by WallpaperUtils.parseWallpapers. */
    private String wallpaperConfig() {
        StringBuilder sb = new StringBuilder("{\"config_version\":" + configVersion + ",\"wallpapers\":[");
        boolean first = true;
        for (Map.Entry<String, String> e : wallpapers.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"wallpaper_name\":\"").append(e.getKey()).append("\",\"wallpaper_url\":\"").append(baseUrl())
                    .append("/wallpaper/").append(e.getKey()).append(".png\",\"wallpaper_preview_url\":\"").append(baseUrl())
                    .append("/preview/").append(e.getKey()).append(".png\",\"stat\":0,\"isfress\":true")
                    .append(",\"category_name\":[\"").append(e.getValue()).append("\"]}");
        }
        return sb.append("]}").toString();
    }

    /**
     * The live wallpaper list WallpaperListLoader reads from the named file: livewp_cfg.txt lists
     * every type but the water ripple and video ones, waterripple_cfg.txt the water ripples,
     * getcfg.txt the videos.
     */
    private String liveWallpaperConfig(String file) {
        boolean video = file.equals("getcfg.txt");
        StringBuilder sb = new StringBuilder(video ? "{\"video_wallpapers\":[" : "{\"config_version\":" + configVersion + ",\"data\":[");
        for (Map.Entry<String, String> e : liveWallpapers.entrySet()) {
            String n = e.getKey();
            String kind = e.getValue().equals("type_video_wallpaper") ? "getcfg.txt"
                    : e.getValue().equals("type_water_ripple_wallpaper") ? "waterripple_cfg.txt" : "livewp_cfg.txt";
            if (!kind.equals(file)) continue;
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            if (video) {
                sb.append("{\"video_name\":\"").append(n).append("\",\"video_views\":").append(n.length() * 100)
                        .append(",\"thumbnail_url\":\"").append(baseUrl()).append("/preview/").append(n).append(".png\"")
                        .append(",\"video_url\":\"").append(baseUrl()).append("/videowp/").append(n).append(".mp4\"}");
            } else {
                sb.append("{\"wallpaper_name\":\"").append(n).append("\",\"wallpaper_type\":\"").append(e.getValue())
                        .append("\",\"wallpaper_url\":\"").append(baseUrl()).append("/livewp/").append(n).append(".zip\"")
                        .append(",\"wallpaper_preview\":\"").append(baseUrl()).append("/preview/").append(n).append(".png\"")
                        .append(",\"wallpaper_size\":\"2048\"}");
            }
        }
        return sb.append("]}").toString();
    }

    /**
     * A live wallpaper zip, unpacked beside it: the folder named after the wallpaper with the
     * water ripple's background.png and mask.png, or the background.jpg of the other types (a
     * guide's parallax wallpaper: its one layer).
     */
    private byte[] liveWallpaperZip(String name) throws IOException {
        boolean ripple = "type_water_ripple_wallpaper".equals(liveWallpapers.get(name));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry(name + (ripple ? "/background.png" : "/background.jpg")));
            zos.write(ripple ? png(name.hashCode(), 720, 1280) : image("jpg", name.hashCode(), 720, 1280));
            zos.closeEntry();
            if (ripple) {
                zos.putNextEntry(new ZipEntry(name + "/mask.png"));
                zos.write(png(~name.hashCode(), 720, 1280));
                zos.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    /** A theme zip: the files of the theme's folder (the app unpacks it into a folder named after the zip), its icons among them. */
    private byte[] themeZip(String name) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            put(zos, "calendar_cfg.json", "{\"day\":{\"text_size\":18,\"text_color\":\"#FFFFFF\",\"x\":0.5,\"y\":0.5,"
                    + "\"center_x\":true,\"center_y\":true}}");
            zos.putNextEntry(new ZipEntry("wallpaper.png"));
            zos.write(png(name.hashCode(), 720, 1280));
            zos.closeEntry();
            // the theme's icons: icon_pack_cfg.xml maps each app to icon_N, icon_N.png beside it
            StringBuilder cfg = new StringBuilder("<resources>");
            for (int i = 0; i < themedApps.size(); i++) {
                cfg.append("<item component=\"").append(themedApps.get(i)).append("\" drawable=\"icon_").append(i).append("\"/>");
                zos.putNextEntry(new ZipEntry("icon_" + i + ".png"));
                zos.write(png((name + themedApps.get(i)).hashCode(), 192, 192));
                zos.closeEntry();
            }
            put(zos, "icon_pack_cfg.xml", cfg.append("</resources>").toString());
        }
        return bos.toByteArray();
    }

    private static String jsonArray(java.util.List<String> items) {
        StringBuilder sb = new StringBuilder("[");
        for (String item : items) {
            sb.append(sb.length() > 1 ? ",\"" : "\"").append(item).append('"');
        }
        return sb.append(']').toString();
    }

    private static byte[] zip(String entry, String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            put(zos, entry, text);
        }
        return bos.toByteArray();
    }

    private static void put(ZipOutputStream zos, String entry, String text) throws IOException {
        zos.putNextEntry(new ZipEntry(entry));
        zos.write(text.getBytes(StandardCharsets.UTF_8));
        zos.closeEntry();
    }

    /** A one-colour PNG, its colour taken from the seed so each image looks different. */
    private static byte[] png(int seed, int w, int h) throws IOException {
        return image("png", seed, w, h);
    }

    private static byte[] image(String format, int seed, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x40 + (seed & 0x7f), 0x40 + ((seed >> 8) & 0x7f), 0x40 + ((seed >> 16) & 0x7f)).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, format, bos);
        return bos.toByteArray();
    }
}
