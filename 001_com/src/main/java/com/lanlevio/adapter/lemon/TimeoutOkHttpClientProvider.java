/*
 * Wraps an OkHttp client in a copy whose connect, read and write timeouts all equal timeoutMillis,
 * and serves that copy from getClient.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TimeoutOkHttpClientProvider extends HttpClientHolder {
    public final long timeoutMillis;
    public OkHttpClient client;

    public TimeoutOkHttpClientProvider(OkHttpClient okHttpClient, long timeoutDuration) {
        // Must be set before customizeClient runs, because that method reads it from inside the
        // constructor.
        this.timeoutMillis = timeoutDuration;
        this.client = customizeClient(okHttpClient);
    }

    public TimeoutOkHttpClientProvider(HttpClientHolder httpClientHolder, long timeoutDuration) {
        this(httpClientHolder.getClient(), timeoutDuration);
    }

    @Override
    public OkHttpClient customizeClient(OkHttpClient listeners) {
        // A null source yields a null client. newBuilder leaves the source unchanged, shares its
        // connection pool and copies its other settings.
        if (listeners == null) {
            return null;
        } else {
            OkHttpClient.Builder builder = listeners.newBuilder();
            builder.connectTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
            builder.readTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
            builder.writeTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS);
            return builder.build();
        }
    }

    @Override
    public OkHttpClient getClient() {
        return this.client;
    }
}
