// Stand-in for the app's own HTTP back end, written for this app (the real server can't be had here):
// a small JDK com.sun.net.httpserver server on 127.0.0.1 that answers the form posts of the app's
// models (controller/action paths) in the reply format ResultsModel reads, using the data of
// Store (seeded from /backend/seed.json), and serves the pictures it names and uploaded avatars.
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
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Largest request body accepted (an avatar picture fits easily). */
    private static final int MAX_BODY = 20 * 1024 * 1024;
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");
    private static final Pattern SAFE_HOST = Pattern.compile("[A-Za-z0-9.:\\[\\]-]+");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    /** True when the upload folder is a temporary one of this run, removed again by stop(). */
    private final boolean tempUploads;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer server, ExecutorService executor, Store store, boolean tempUploads) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.tempUploads = tempUploads;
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
        System.out.println("backend: listening on http://127.0.0.1:" + s.getPort()
                + " (uploads in " + s.store.getUploadDir() + ")");
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks any free port (see getPort()). Uploaded avatars go
     * to the folder named by the system property backend.uploadDir, else to a temporary folder
     * that stop() removes.
     */
    public static BackendServer start(int port) {
        try {
            File uploadDir;
            String dir = System.getProperty("backend.uploadDir");
            boolean temp = dir == null || dir.trim().isEmpty();
            if (!temp) {
                uploadDir = new File(dir.trim());
                uploadDir.mkdirs();
            } else {
                uploadDir = Files.createTempDirectory("youhuiba-backend-uploads").toFile();
            }
            Store store = Store.load(uploadDir);
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(8);
            final BackendServer s = new BackendServer(http, executor, store, temp);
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
        if (tempUploads) {
            File[] files = store.getUploadDir().listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            store.getUploadDir().delete();
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        System.out.println("backend: " + method + " " + ex.getRequestURI());
        try {
            if (!"GET".equals(method) && !"POST".equals(method)) {
                sendJson(ex, 405, Store.fail("不支持的请求方法"));
            } else if (path.startsWith("/img/")) {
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
                parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
                if ("POST".equals(method)) {
                    if (!readBody(ex, params, files)) {
                        sendJson(ex, 413, Store.fail("请求内容过大"));
                        return;
                    }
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

    /** The address the client used to reach this server, e.g. "http://127.0.0.1:8090". */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !SAFE_HOST.matcher(host).matches()) {
            host = "127.0.0.1:" + getPort();
        }
        return "http://" + host;
    }

    /** Reads a urlencoded or multipart body into params/files; false when it is too large. */
    private boolean readBody(HttpExchange ex, Map<String, String> params, Map<String, Store.Upload> files)
            throws IOException {
        byte[] body = readAll(ex.getRequestBody(), MAX_BODY);
        if (body == null) {
            return false;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            String boundary = headerParam(type, "boundary");
            if (boundary != null) {
                parseMultipart(body, boundary, params, files);
            }
        } else if (body.length > 0) {
            Charset cs = StandardCharsets.UTF_8;
            String name = headerParam(type, "charset");
            if (name != null && Charset.isSupported(name)) {
                cs = Charset.forName(name);
            }
            parseForm(new String(body, StandardCharsets.ISO_8859_1), cs, params);
        }
        return true;
    }

    private static void parseForm(String raw, Charset cs, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k, cs), decode(v, cs));
        }
    }

    private static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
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
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    name = quotedParam(line, "name");
                    filename = quotedParam(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                byte[] content = new byte[end - start];
                System.arraycopy(body, start, content, 0, content.length);
                if (filename != null) {
                    files.put(name, new Store.Upload(filename, contentType, content));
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
        if (header == null) {
            return null;
        }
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

    /** Reads the stream fully; null when it is longer than max. */
    private static byte[] readAll(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > max) {
                return null;
            }
        }
        return out.toByteArray();
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in, Integer.MAX_VALUE);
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
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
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
