/*
 * Performs a blocking HTTP GET for a URL that a subclass supplies and packs the outcome into an
 * HttpResult with success, statusCode and body. execute opens and configures the connection,
 * checks the declared Content-Length against a size cap, reads the body with the same cap enforced
 * byte by byte, and finally closes the stream and disconnects. Exceptions are caught and turned
 * into success false rather than thrown. HttpGetAsyncTask runs execute on a background thread and
 * hands the result to the subclass's onResult.
 */
package com.lanlevio.adapter.lemon;

import android.os.AsyncTask;
import android.os.Build;

import com.sollalin.log.ALogListener;
import com.sollalin.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpGetRequest {
    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes; it is checked both against the declared length before
     * reading and against the bytes actually read.
     */
    private static final int MAX_RESPONSE_SIZE = 50 * 1024 * 1024; // 50MB
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 5000;

    public abstract String getUrl();

    public abstract void onResult(HttpResult result);

    /**
     * Errors from URL parsing, connecting or reading are caught here, so callers get a result with
     * success false instead of an exception; only the oversize-header path also fills body.
     */
    public final HttpResult execute() {
        HttpURLConnection connection = null;
        InputStream in = null;
        HttpResult result = new HttpResult();

        try {
            URL requestUrl = new URL(getUrl());

            if (requestUrl.getHost() == null || requestUrl.getHost().isEmpty()) {
                Logger2.errorChunked("ADVISTA", "Invalid URL: " + getUrl());
                result.success = false;
                return result;
            }

            connection = openConnection(requestUrl);
            applyConnectionSettings(connection);

            connection.connect();

            // getContentLengthLong exists only from API 24 (N); older devices use the int version,
            // and both give -1 when the header is missing.
            long contentLength = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                    ? connection.getContentLengthLong()
                    : connection.getContentLength();

            // A missing header yields -1, which fails this test, so bodies of unknown length fall
            // through to the counting check in readBodyLimited.
            if (contentLength > 0 && contentLength > MAX_RESPONSE_SIZE) {
                Logger2.errorChunked("ADVISTA", "Response too large: " + contentLength + " bytes (max: " + MAX_RESPONSE_SIZE + ")");
                result.success = false;
                result.body = "Response size exceeds limit";
                return result;
            }

            in = connection.getInputStream();
            // Past the cap readBodyLimited throws IOException, which the IOException catch turns
            // into success false with body left unassigned.
            String responseStr = readBodyLimited(in);

            connection.getHeaderFields();

            result.body = responseStr;
            // Only status 200 counts as success; any other code that still yields a readable body,
            // such as 204, is stored with success false.
            result.success = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
            result.statusCode = connection.getResponseCode();

        } catch (MalformedURLException e) {
            String msg = "Malformed URL: " + getUrl();
            Logger2.log(ALogListener.LOG_LEVEL.D, "ADVISTA", msg, e);
            Logger2.print("ADVISTA", msg, 3, e);
            result.success = false;
        } catch (IOException e) {
            String msg = "IO error during HTTP GET request to: " + getUrl();
            Logger2.log(ALogListener.LOG_LEVEL.D, "ADVISTA", msg, e);
            Logger2.print("ADVISTA", msg, 3, e);
            result.success = false;
        } catch (Exception e) {
            String msg = "Unexpected error during HTTP GET request to: " + getUrl();
            Logger2.log(ALogListener.LOG_LEVEL.D, "ADVISTA", msg, e);
            Logger2.print("ADVISTA", msg, 3, e);
            result.success = false;
        } finally {
            // The stream is closed before disconnecting, and each step has its own catch so a
            // failure there is only logged and cannot replace the result being returned.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    Logger2.error("ADVISTA", "Error closing InputStream", ex);
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    Logger2.error("ADVISTA", "Error disconnecting HttpURLConnection", ex);
                }
            }
        }
        return result;
    }

    /**
     * The running total is checked before each chunk is written, so the buffer never exceeds the
     * cap: after 6,400 full 8,192-byte chunks the total is exactly 52,428,800 and still allowed,
     * and one more byte throws. The bytes are decoded as UTF-8 only once the stream ends, and the
     * stream is left open for the caller to close.
     */
    public static String readBodyLimited(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192]; // 8KB buffer
        int bytesRead;
        long totalBytesRead = 0;
        while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
            totalBytesRead += bytesRead;
            if (totalBytesRead > MAX_RESPONSE_SIZE) {
                Logger2.errorChunked("ADVISTA", "Response size exceeded during reading: " + totalBytesRead + " bytes");
                throw new IOException("Response size exceeds limit: " + totalBytesRead + " bytes");
            }
            baos.write(buffer, 0, bytesRead);
        }
        return baos.toString("UTF-8");
    }

    /**
     * Configures but does not connect; on HTTPS with API level 24 or lower the socket factory
     * comes from SslSocketFactoryProvider, and the request is a GET with input only and caches
     * off.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

            // Use a custom socket factory on API 24 and below
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                httpsConnection.setSSLSocketFactory(SslSocketFactoryProvider.getSocketFactory());
            }
        }

        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("GET");
        return connection;
    }

    public static void applyConnectionSettings(HttpURLConnection connection) {
        try {
            // The User-Agent comes from preference key "ua" with default "", and requireNonNull
            // throws if the stored value is null.
            Object ua = PreferenceUtils.getValue("ua", "");
            Objects.requireNonNull(ua);
            connection.setRequestProperty("User-Agent", ua.toString());
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
        } catch (Exception e) {
            Logger2.error("ADVISTA", "Error setting connection parameters", e);
            // Only unchecked exceptions can arise in this block, so rethrowing needs no throws
            // clause; execute then catches it and reports failure.
            throw e;
        }
    }

    /**
     * An inner class rather than static, so doInBackground and onPostExecute can reach the
     * enclosing request's execute and onResult; AsyncTask runs the first on a worker thread and
     * the second on the main thread.
     */
    public class HttpGetAsyncTask extends AsyncTask<Void, Integer, HttpResult> {

        @Override
        public final HttpResult doInBackground(Void... params) {
            return HttpGetRequest.this.execute();
        }

        @Override
        public final void onPostExecute(HttpResult result) {
            try {
                // An exception thrown by the subclass callback is logged and swallowed so it does
                // not propagate out of the AsyncTask callback.
                onResult(result);
            } catch (Exception e) {
                Logger2.error("ADVISTA", "Error in onPostExecute callback", e);
            }
        }

        @Override
        public final void onCancelled(HttpResult result) {
            try {
                // The result is replaced with null and onResult is not called, so a cancelled task
                // reports nothing to the subclass.
                super.onCancelled(null);
            } catch (Exception e) {
                Logger2.error("ADVISTA", "Error in onCancelled callback", e);
            }
        }
    }
}
