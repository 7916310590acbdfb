package com.velravik.sdk.http.okhttp.okhttpclient;

/**
 * Which OkHttpClient OkHttpClientFactory builds: the default one, or one that accepts the
 * platform's own certificates.
 */
public enum OkHttpClientType {
    DEFAULT,
    UNSAFE_HTTPS
}
