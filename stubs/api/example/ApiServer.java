// Stand-in for the app's own server (APIUrl.BASE_URL), which is not ours: the two endpoints the
// OCR screen calls, on a loopback port. A run points the JVM's http.proxyHost/http.proxyPort here.
package api.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ApiServer {
    private final String baiduAppKey;
    private final String baiduAppSecret;
    private final Path uploads;
    private final HttpServer server;

    /** A server handing out these Baidu OCR keys; with null ones it answers that it has none. */
    public ApiServer(String baiduAppKey, String baiduAppSecret) throws IOException {
        this.baiduAppKey = baiduAppKey;
        this.baiduAppSecret = baiduAppSecret;
        uploads = Files.createTempDirectory("uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/public/image_recognition_config", this::config);
        server.createContext("/public/upload", this::upload);
        server.createContext("/uploads/", this::download);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** How many photos were uploaded. */
    public int uploadCount() throws IOException {
        try (Stream<Path> files = Files.list(uploads)) {
            return (int) files.count();
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (baiduAppKey == null || baiduAppSecret == null) {
            send(exchange, 200, "{\"status\":\"fail\",\"error\":{\"message\":\"no OCR keys\"}}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, ("{\"status\":\"succeed\",\"data\":{\"baidu\":{\"appKey\":\"" + baiduAppKey
                    + "\",\"appSecret\":\"" + baiduAppSecret + "\"}}}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores the multipart part "file" and answers the URL it is served back at. */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 keeps one char per byte, so string offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = boundary.find() ? "--" + boundary.group(1) : null;
        int from = delimiter != null ? text.indexOf(delimiter) : -1;
        while (from >= 0) {
            int start = from + delimiter.length();
            int next = text.indexOf(delimiter, start);
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Matcher file = Pattern.compile("name=\"file\"(; filename=\"([^\"]*)\")?").matcher(text.substring(start, headersEnd));
            if (file.find()) {
                String stored = UUID.randomUUID() + "-" + (file.group(2) != null ? file.group(2) : "file");
                Files.write(uploads.resolve(stored), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/uploads/" + stored;
                send(exchange, 200, ("{\"status\":\"succeed\",\"data\":{\"medium_url\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            from = next;
        }
        send(exchange, 400, "{\"status\":\"fail\",\"error\":{\"message\":\"no file part\"}}".getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        Path file = uploads.resolve(exchange.getRequestURI().getPath().substring("/uploads/".length()));
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
