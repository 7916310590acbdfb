/*
 * Wraps an OkHttpClient into a copy with its own connect and read timeouts in milliseconds, and
 * leaves the passed client unchanged. The constructor stores both timeouts and then builds the
 * copy through wrapClient, which reads them. getOkHttpClient returns that copy, so wrappers can be
 * chained by passing one to the next.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 自定义超时时间的okHttpClient包装类
 */
public class CustomTimeoutOkHttpClient extends OkHttpClientWraper {

    /**
     * 连接超时时间 毫秒
     */
    private static final long DEFAULT_CONNECT_TIME_OUT = 8000L;
    /**
     * 读取超时时间 毫秒
     */
    private static final long DEFAULT_READ_TIME_OUT = 8000L;

    private long mConnectTimeout;
    private long mReadTimeout;
    private OkHttpClient mClient;

    /**
     * @param client 被包装的OkHttpClient
     * @param connectTimeout 指定连接超时时间
     * @param readTimeout 指定读取超时时间
     */
    public CustomTimeoutOkHttpClient(OkHttpClient client,long connectTimeout, long readTimeout) {
        // Both fields must be set before wrapClient runs, because it reads them; if they were
        // still 0, OkHttp would treat both timeouts as disabled.
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
        mClient = wrapClient(client);
    }

    public CustomTimeoutOkHttpClient(OkHttpClientWraper wraper,long connectTimeout,long readTimeout){
        this(wraper.getOkHttpClient(),connectTimeout,readTimeout);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        Objects.requireNonNull(client, "OkHttpClient is null");
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
