/*
 * Copies an OkHttpClient and appends one application interceptor to the copy; constructing from
 * another wrapper chains onto that wrapper's client.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * 添加拦截器的包装类
 */

public class InterceptOkHttpClient extends OkHttpClientWraper {

    private AbstractHttpInterceptor mInterceptor;

    public InterceptOkHttpClient(OkHttpClient client, AbstractHttpInterceptor interceptor) {
        // Set before wrapClient, which reads it.
        mInterceptor = interceptor;
        mClient = wrapClient(client);
    }

    public InterceptOkHttpClient(OkHttpClientWraper wraper, AbstractHttpInterceptor interceptor) {
        this(wraper.getOkHttpClient(),interceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        Objects.requireNonNull(client, "okHttpClient is null");
        OkHttpClient.Builder builder = client.newBuilder();
        // With a null interceptor the result is an unchanged copy; otherwise the interceptor runs
        // after any the source client already had.
        if (mInterceptor != null){
            builder.addInterceptor(mInterceptor);
        }
        return builder.build();
    }

}
