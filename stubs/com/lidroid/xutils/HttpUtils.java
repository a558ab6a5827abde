// Stand-in for xUtils 2's HttpUtils, written for this app: real HTTP via HttpURLConnection on a background pool, replies on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15 * 1000;
    private static final String CHARSET = "UTF-8";

    /** Shared by every HttpUtils; daemon threads, so a waiting request never keeps the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    public HttpUtils() {
    }

    /**
     * Sends the request off the main thread. An HTTP 2xx reply goes to onSuccess with the body as
     * UTF-8 text (the back end's charset); a transport error or any other status goes to
     * onFailure. Both run on the main thread.
     */
    public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final String methodName = method.name();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                conn.setRequestMethod(methodName);
                conn.setUseCaches(false);
                writeBody(conn, params);
                final int code = conn.getResponseCode();
                if (code >= 200 && code < 300) {
                    final String body = readAll(conn.getInputStream());
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
                } else {
                    String reason = conn.getResponseMessage();
                    final String msg = reason == null ? "HTTP " + code : reason;
                    main.post(() -> callBack.onFailure(new HttpException(msg), msg));
                }
            } catch (final Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params.getFileParams().isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> p : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getKey(), CHARSET)).append('=');
                if (p.getValue() != null) {
                    form.append(URLEncoder.encode(p.getValue(), CHARSET));
                }
            }
            body.write(form.toString().getBytes(CHARSET));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        } else {
            String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
            for (Map.Entry<String, String> p : params.getBodyParams()) {
                String value = p.getValue() == null ? "" : p.getValue();
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                        + "\"\r\n\r\n" + value + "\r\n").getBytes(CHARSET));
            }
            for (Map.Entry<String, File> f : params.getFileParams()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                try (InputStream in = new FileInputStream(f.getValue())) {
                    copy(in, body);
                }
                body.write("\r\n".getBytes(CHARSET));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), CHARSET);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
