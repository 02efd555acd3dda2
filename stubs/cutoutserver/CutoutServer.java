// Stand-in for the person cut-out web service that cutout.HttpUtil posts to (the real service is not
// available). A small local HTTP server (JDK only): POST a PNG to /cutout, get back a PNG in which the
// pixels close to the picture's border colour are transparent. It does not find people; it just drops
// a plain background. Start: java stubs/cutoutserver/CutoutServer.java [port]  (default 8765, 127.0.0.1).
package cutoutserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

public class CutoutServer {
    /** Largest RGB distance from the border colour that still counts as background. */
    static final double TOLERANCE = 60;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cutout", CutoutServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("cut-out stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/cutout");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            BufferedImage in = "POST".equals(ex.getRequestMethod())
                    ? ImageIO.read(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())) : null;
            if (in == null) {
                reply(ex, 400, "text/plain", "POST a PNG picture".getBytes("UTF-8"));
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cutout(in), "png", png);
            reply(ex, 200, "image/png", png.toByteArray());
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The picture with pixels near the average border colour made transparent. */
    static BufferedImage cutout(BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
                int c = in.getRGB(x, y);
                r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
        }
        double br = (double) r / n, bg = (double) g / n, bb = (double) b / n;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in.getRGB(x, y);
                double dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
                out.setRGB(x, y, Math.sqrt(dr * dr + dg * dg + db * db) <= TOLERANCE ? c & 0x00ffffff : c);
            }
        }
        return out;
    }
}
