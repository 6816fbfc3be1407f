// Stand-in for the featured-art server: on 127.0.0.1 (port 0) it answers GET /featured with
// {"imageUri": "<its own>/image.png"} and serves the artwork it is given at /image.png.
package featuredart;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeaturedArtServer {
    private final HttpServer mServer;

    /** Serves image (the bytes of a PNG) as today's featured artwork. */
    public FeaturedArtServer(byte[] image) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/featured", exchange -> send(exchange,
                ("{\"imageUri\":\"" + getBaseUrl() + "/image.png\"}").getBytes(StandardCharsets.UTF_8), "application/json"));
        mServer.createContext("/image.png", exchange -> send(exchange, image, "image/png"));
        mServer.start();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }
}
