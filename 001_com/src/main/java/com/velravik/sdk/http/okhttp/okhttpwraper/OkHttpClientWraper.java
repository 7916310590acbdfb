/*
 * Base class for wrappers that derive a changed OkHttpClient from another one; getOkHttpClient
 * throws NullPointerException with a message when mClient is unset.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.Objects;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientWraper {
    protected OkHttpClient mClient;

    protected abstract OkHttpClient wrapClient(OkHttpClient client);

    public OkHttpClient getOkHttpClient() {
        return Objects.requireNonNull(mClient, "OkHttpClientWraper is null");
    }
}
