/*
 * Makes a copy of a given client with one timeout, in milliseconds, applied to connect, read and
 * write. It can also take another wrapper's client, so settings can be layered one wrapper on top
 * of another.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 创建超时okhttp
 */
public class TimeOutOkHttpClient extends OkHttpClientWraper {
    private final long mTimeOut;
    private OkHttpClient mClient;

    public TimeOutOkHttpClient(OkHttpClient client, long timeOut) {
        mTimeOut = timeOut;
        // mTimeOut is assigned on the line above because wrapClient reads it; a null client leaves
        // the stored client null.
        mClient = wrapClient(client);
    }

    public TimeOutOkHttpClient(OkHttpClientWraper wraper, long timeOut) {
        // The other wrapper's getOkHttpClient runs first; with the base implementation, a wrapper
        // that holds no client throws here.
        this(wraper.getOkHttpClient(), timeOut);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        if (client == null) {
            return null;
        }
        // newBuilder starts from the source client's settings, so its interceptors and other
        // options carry over and the source client itself is not changed.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
