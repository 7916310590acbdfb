/*
 * Sends one JSON POST on whatever thread runs it, then calls the callback exactly once. An
 * exception gives onFailure(-1, exception text), a 2xx status gives onSuccess with the body, and
 * any other status gives onFailure with the code and body.
 */
package com.lanlevio.adapter.lemon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPostTask implements Runnable {

    public final String url;
    public final int timeoutMs;
    public final String body;
    public final DeliveryCallback callback;

    public HttpPostTask(String url, int timeoutMs, String body, DeliveryCallback callback) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        boolean success = false;
        int responseCode = 0;
        String responseBody = null;
        Exception error = null;

        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // The connect timeout is capped at 3000 ms, while the read timeout uses the full
            // value. For example, 10000 gives 3000 and 10000, and 1000 gives 1000 for both.
            conn.setConnectTimeout(Math.min(timeoutMs, 3000));
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            NetworkConfig.applyUserAgent(conn);

            OutputStream os = conn.getOutputStream();
            // A null body throws here and is reported through the catch as onFailure(-1, ...).
            os.write(body.getBytes("UTF-8"));
            os.flush();
            os.close();

            responseCode = conn.getResponseCode();
            success = responseCode >= 200 && responseCode < 300;

            // Read response body
            InputStream is = success ? conn.getInputStream() : conn.getErrorStream();
            if (is != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reading stops when read returns 0 or -1.
                while ((n = is.read(buf)) > 0) {
                    baos.write(buf, 0, n);
                }
                responseBody = new String(baos.toByteArray(), "UTF-8");
                is.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            error = e;
            if (conn != null) {
                conn.disconnect();
            }
        }

        // The callback runs only after the connection has been disconnected.
        if (error != null) {
            callback.onFailure(-1, String.valueOf(error));
        } else if (success) {
            callback.onSuccess(responseBody);
        } else {
            callback.onFailure(responseCode, responseBody);
        }
    }
}
