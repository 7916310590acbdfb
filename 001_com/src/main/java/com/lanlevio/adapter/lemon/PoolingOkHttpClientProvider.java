/*
 * Builds a fresh OkHttp client on each call, each with its own pool keeping up to three idle
 * connections for one second.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.http.okhttp.okhttpclient.CustomOkHttpClientInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class PoolingOkHttpClientProvider implements CustomOkHttpClientInterface{
    @Override
    public OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder().connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS)).build();
    }
}
