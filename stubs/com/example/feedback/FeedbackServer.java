// Stand-in for the feedback hosts (collector.example, feedback.example): a small HTTP server on
// 127.0.0.1 that stores what submit.php receives, answers feedback_reply.php with the replies
// stored for the asking uid (JSON of content and time, sent as Base64 as the client decodes it)
// and serves the FAQ pages faqen.html and faqcn.html. The app reaches it through the system
// properties "feedback.collector_url" and "feedback.host_url" (base URLs ending in '/').
package com.example.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackServer {
    private final HttpServer server;
    /** JSON texts of the feedback received by submit.php, in arrival order. */
    public final List<String> submitted = new CopyOnWriteArrayList<>();
    /** Uid to the reply entries (JSON objects) waiting for it. */
    private final Map<String, List<String>> replies = new ConcurrentHashMap<>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Stores a reply for uid; the next reply poll of that uid gets it. */
    public FeedbackServer reply(String uid, String content, String time) {
        replies.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>())
                .add("{\"content\":\"" + escape(content) + "\",\"time\":\"" + escape(time) + "\"}");
        return this;
    }

    public FeedbackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        int code = 200;
        String answer;
        String type = "text/plain; charset=utf-8";
        if (path.endsWith("/submit.php")) {
            String data = text.startsWith("data=") ? text.substring(5) : text;
            submitted.add(URLDecoder.decode(data, "UTF-8"));
            answer = "ok";
        } else if (path.endsWith("/feedback_reply.php")) {
            String info = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"uid\"\\s*:\\s*\"([^\"]*)\"").matcher(info);
            List<String> list = m.find() ? replies.remove(m.group(1)) : null;
            String json = "[" + String.join(",", list == null ? new ArrayList<>() : list) + "]";
            answer = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/faqen.html") || path.endsWith("/faqcn.html")) {
            type = "text/html; charset=utf-8";
            answer = "<html><body><h1>FAQ</h1><p>" + (path.endsWith("cn.html") ? "常见问题" : "Frequently asked questions")
                    + "</p></body></html>";
        } else {
            code = 404;
            answer = "not found";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
