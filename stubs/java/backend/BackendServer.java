// Stand-in for the app's own backend, which cannot be had here.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend, which cannot be had here: a small HTTP server (JDK httpserver)
 * that serves the paths the app's *Service interfaces call, from an in-memory store (Db) seeded by
 * the JSON files in stubs/data. Each area of the app registers its paths in its *Api class.
 * Every answer is the envelope the app reads: status (1 success, 0 failure, -2 log in again), msg,
 * and the payload fields beside them. Files under /uploads/ are served as they are.
 * Run alone: java backend.BackendServer [port] (default 8080).
 */
public class BackendServer {

    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    public Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public BackendServer() {
        reset();
    }

    /**
     * Registers a path, as the service interface writes it ("/api/x", "api/x" and " /api/x" are one path).
     */
    public void on(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /**
     * The request's path: a target that starts with "//" parses as an authority plus path, so
     * that authority is the path's first segment.
     */
    static String path(java.net.URI uri) {
        String authority = uri.getScheme() == null ? uri.getRawAuthority() : null;
        return normalize((authority == null ? "" : "/" + authority) + uri.getRawPath());
    }

    static String normalize(String path) {
        String p = ("/" + path.trim()).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address the app's base_url setting takes.
     */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    /**
     * Seeds the store afresh and registers every area's paths (which may prepare their seed rows).
     */
    public void reset() {
        db = Db.seeded();
        AccountApi.routes(this);
        HomeApi.routes(this);
        StoreApi.routes(this);
        OrderApi.routes(this);
        LessonApi.routes(this);
        LiveApi.routes(this);
        WorksApi.routes(this);
        AppointmentApi.routes(this);
        MineApi.routes(this);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = path(exchange.getRequestURI());
        Resp resp;
        try {
            Req req = new Req(this, exchange);
            if (path.startsWith("/uploads/")) {
                resp = db.file(path);
            } else {
                Handler handler = routes.get(path);
                resp = handler == null ? Resp.notFound(path) : handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.fail(String.valueOf(e.getMessage()));
        }
        byte[] body = resp.body();
        exchange.getResponseHeaders().set("Content-Type", resp.contentType());
        exchange.sendResponseHeaders(resp.code(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.url());
    }
}
