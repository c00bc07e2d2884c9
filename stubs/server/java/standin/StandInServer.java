package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the app's backend, which can't be had: an HTTP server on loopback. Each
 * request path (matched without regard to case) gets the reply its caller set, else the reply
 * file in stubs/server/replies named after the path ("api.php/home/index/x" reads
 * "api.php_home_index_x.json"), else the envelope's failure. Every request's path and query and
 * form fields are recorded for the caller to read; any other body (a multipart form, an uploaded
 * file) is kept whole under "body". As object storage does, a PUT keeps its bytes as they came,
 * and a GET of the same path answers with them.
 */
public class StandInServer {
    public static final File REPLIES = new File("stubs/server/replies");

    /**
     * One request as it came in: the path without its leading "/" and the fields it carried.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;

        Request(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /**
     * Starts listening on loopback at the port of the given base URL, e.g. "http://127.0.0.1:18089/".
     */
    public StandInServer(String baseUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Sets the reply for a path, e.g. "api.php/home/index/getindex".
     */
    public void reply(String path, String json) {
        replies.put(key(path), json);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * The last request to the path, or null when there was none.
     */
    public Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (key(all.get(i).path).equals(key(path))) {
                return all.get(i);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private static String key(String path) {
        return path.replaceAll("^/+", "").toLowerCase(Locale.ROOT);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = key(exchange.getRequestURI().getPath());
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(parse(body));
        } else if (!body.isEmpty()) {
            fields.put("body", body);
        }
        requests.add(new Request(path, fields));
        if ("PUT".equals(exchange.getRequestMethod())) {
            // key() has already lowercased the path, so unlike object storage, whose keys are
            // case-sensitive, PUTs to "a/B" and "a/b" overwrite each other; the PUT itself is then
            // answered with the JSON reply below rather than an empty success.
            objects.put(path, raw);
        }
        byte[] object = "GET".equals(exchange.getRequestMethod()) ? objects.get(path) : null;
        if (object != null) {
            send(exchange, "application/octet-stream", object);
            return;
        }
        // A GET of a path that was never PUT still gets status 200 with a set reply, a reply file
        // or the failure envelope, where object storage answers 404 for a missing object.
        String reply = replies.get(path);
        File file = new File(REPLIES, path.replace('/', '_') + ".json");
        if (reply == null && file.isFile()) {
            reply = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        if (reply == null) {
            reply = "{\"type\":\"0\",\"msg\":\"no reply for " + path + "\"}";
        }
        send(exchange, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Fields as sent url-encoded, in a query or a form body.
     */
    private static Map<String, String> parse(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
