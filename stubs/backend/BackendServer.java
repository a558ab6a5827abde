// Stand-in for the app's own HTTP back end, written for this app (the real server can't be had here):
// a small JDK com.sun.net.httpserver server on the loopback address that answers the form posts of
// the app's models (controller/action paths) in the reply format ResultsModel reads, using the data
// of Store (seeded from /backend/seed.json), and serves the pictures it names and uploaded avatars.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /** Port from args[0], else the system property backend.port, else 8090. */
    public static void main(String[] args) {
        int port = 8090;
        String p = args.length > 0 ? args[0] : System.getProperty("backend.port");
        if (p != null && p.trim().length() > 0) {
            port = Integer.parseInt(p.trim());
        }
        final BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        System.out.println("backend: listening on loopback port " + s.getPort()
                + " (uploads in " + s.store.getUploadDir() + ")");
    }

    /**
     * Starts a server on the loopback address; port 0 picks any free port (see getPort()).
     * Uploaded avatars go to a temporary folder that stop() removes.
     */
    public static BackendServer start(int port) {
        try {
            File uploadDir = Files.createTempDirectory("youhuiba-backend-uploads").toFile();
            Store store = Store.load(uploadDir);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(8);
            final BackendServer s = new BackendServer(http, executor, store);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    s.handle(exchange);
                }
            });
            http.setExecutor(executor);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (File f : store.getUploadDir().listFiles()) {
            f.delete();
        }
        store.getUploadDir().delete();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        System.out.println("backend: " + method + " " + ex.getRequestURI());
        try {
            if (path.startsWith("/img/")) {
                String name = path.substring("/img/".length());
                byte[] data = SAFE_NAME.matcher(name).matches() ? readResource("/backend/img/" + name) : null;
                sendFile(ex, name, data);
            } else if (path.startsWith("/upload/")) {
                String name = path.substring("/upload/".length());
                File f = new File(store.getUploadDir(), name);
                byte[] data = SAFE_NAME.matcher(name).matches() && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                sendFile(ex, name, data);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                Map<String, Store.Upload> files = new HashMap<String, Store.Upload>();
                if ("POST".equals(method)) {
                    readBody(ex, params, files);
                }
                String route = path.replaceAll("^/+", "").replaceAll("/+$", "");
                JsonObject reply = store.reply(route, params, files, baseUrl(ex));
                sendJson(ex, reply == null ? 404 : 200, reply == null ? Store.fail("接口不存在: " + route) : reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Store.fail("服务器错误"));
        } finally {
            ex.close();
        }
    }

    /** The address the client used to reach this server (its Host header), e.g. "http://host:8090". */
    private String baseUrl(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    /** Reads a urlencoded (UTF-8, as the app sends it) or multipart body into params/files. */
    private void readBody(HttpExchange ex, Map<String, String> params, Map<String, Store.Upload> files)
            throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, headerParam(type, "boundary"), params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Store.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int hEnd = indexOf(body, headEnd, pos);
            if (hEnd < 0) {
                break;
            }
            String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
            int start = hEnd + headEnd.length;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) {
                break;
            }
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = quotedParam(line, "name");
                    filename = quotedParam(line, "filename");
                }
            }
            if (name != null) {
                byte[] content = new byte[end - start];
                System.arraycopy(body, start, content, 0, content.length);
                if (filename != null) {
                    files.put(name, new Store.Upload(filename, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static String quotedParam(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static String headerParam(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=(\"[^\"]*\"|[^;\\s]+)").matcher(header);
        if (!m.find()) {
            return null;
        }
        String v = m.group(1);
        return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] data = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", data);
    }

    private void sendFile(HttpExchange ex, String name, byte[] data) throws IOException {
        if (data == null) {
            sendJson(ex, 404, Store.fail("文件不存在"));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}
