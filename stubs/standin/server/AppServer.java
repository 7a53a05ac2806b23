/*
 * Stand-in of the app's server (the real one is not to be had). A small HTTP server on this machine, started
 * in-process by the tests and the start, or on its own: java ... standin.server.AppServer PORT.
 * It keeps everything in memory (Store) and computes each answer from what it holds and what the app sent.
 * Replies have the shape the app's beans read: {"code":"0","msg":..,"content":..}, code "0" for success.
 * The app reaches it through the one address setting, the system property ywchange.server (utils.ApiUrls).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class AppServer {

    /** One endpoint: computes the reply from the request and the store. */
    public interface Route {
        Object handle(Request request);
    }

    /** What the app sent: the form, multipart or query fields, and the uploaded files by field name. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static AppServer shared;

    public final Store store = new Store();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    public AppServer() {
        Endpoints.register(this);
    }

    /** The one server of this JVM (the app keeps its address in constants once they are loaded). */
    public static synchronized AppServer shared() throws IOException {
        if (shared == null) {
            shared = new AppServer().start(0);
            System.setProperty("ywchange.server", shared.url());
        }
        return shared;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Success reply. */
    public static Map<String, Object> ok(Object content) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("msg", "成功");
        reply.put("content", content);
        return reply;
    }

    /** Refusal, with the message the app shows (some beans read it as msg, some as message). */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "1");
        reply.put("msg", msg);
        reply.put("message", msg);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Each host's own prefix (/capi/ for the API) goes; the route is the path the app names.
        String key = path.replaceFirst("^/+(capi/)?", "");
        Request request = new Request(key);
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        Route route = routes.get(key);
        Object reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = fail("no such path: " + key);
        } else {
            try {
                synchronized (store) {
                    reply = route.handle(request);
                }
            } catch (RuntimeException e) {
                status = 500;
                reply = fail(String.valueOf(e));
            }
        }
        // A byte[] reply is a file, a String one a web page, anything else the JSON envelope.
        byte[] out = (reply instanceof byte[]) ? (byte[]) reply
                : (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
                : reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Request request) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf("; " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs on its own: AppServer PORT. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server stand-in on " + server.url() + "  (run the app with -Dywchange.server=" + server.url() + ")");
    }
}
