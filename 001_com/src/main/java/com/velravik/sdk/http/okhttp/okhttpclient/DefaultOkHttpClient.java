/*
 * Builds a client with OkHttp defaults except for the connection pool, which keeps at most 3 idle
 * connections and drops each one after one second idle.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class DefaultOkHttpClient implements CustomOkHttpClientInterface {
    @Override
    public OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS))
                .build();
    }
}
