package com.oz.sdk.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's HTTP client: sends each request as a GET on a background thread and hands the reply to
 * the request's callback.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static final int TIMEOUT_MS = 10000;

    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "oz-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Reads the body (UTF-8) of a 200 reply, decodes and parses it and calls onSuccess with a non-null
     * result. Any other status, an I/O error or a null parse result is only logged.
     */
    public void send(final HttpRequest request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = request.buildUrl();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    Map<String, String> headers = request.headers();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "HTTP " + status + " for " + url);
                        return;
                    }
                    String body = read(connection.getInputStream());
                    HttpResponse response = callback.parse(callback.decodeResponse(body));
                    if (response == null) {
                        Log.w(TAG, "unparsable reply for " + url);
                        return;
                    }
                    callback.onSuccess(response);
                } catch (Exception e) {
                    Log.w(TAG, "request failed: " + url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
