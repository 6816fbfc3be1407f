// Stand-in for the featured-art server: on 127.0.0.1 (port 0) it answers GET /featured with
// {"imageUri": "<its own>/image.png"} and serves a small PNG it draws itself at /image.png.
package featuredart;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class FeaturedArtServer {
    private final HttpServer mServer;

    public FeaturedArtServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        mServer.createContext("/featured", exchange -> send(exchange,
                ("{\"imageUri\":\"" + getBaseUrl() + "/image.png\"}").getBytes(StandardCharsets.UTF_8), "application/json"));
        mServer.createContext("/image.png", exchange -> send(exchange, png.toByteArray(), "image/png"));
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
