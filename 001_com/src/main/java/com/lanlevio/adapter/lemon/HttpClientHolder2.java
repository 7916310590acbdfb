/*
 * An abstract holder for one OkHttp client with a customizeClient hook. getClient throws
 * NullPointerException while the client field is still null.
 */
package com.lanlevio.adapter.lemon;

import okhttp3.OkHttpClient;

public abstract class HttpClientHolder2 {

    public OkHttpClient client;

    public abstract OkHttpClient customizeClient(OkHttpClient client);

    public OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        throw new NullPointerException("OkHttpClientWraper is null");
    }
}
