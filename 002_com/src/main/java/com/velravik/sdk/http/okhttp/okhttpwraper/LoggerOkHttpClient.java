/*
 * Copies an OkHttpClient and appends a logging interceptor, taken from the given provider or,
 * without one, a new interceptor that logs full bodies. As in the other wrappers, the provider is
 * stored before wrapClient builds the copy.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 添加log的包装类
 */

public class LoggerOkHttpClient extends OkHttpClientWraper{

    private HttpLogInterceptorInterface mLogInterceptor;

    public LoggerOkHttpClient(OkHttpClient client, HttpLogInterceptorInterface interceptor) {
        mLogInterceptor = interceptor;
        mClient = wrapClient(client);
    }

    public LoggerOkHttpClient(OkHttpClientWraper wraper, HttpLogInterceptorInterface interceptor) {
        this(wraper.getOkHttpClient(),interceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        Objects.requireNonNull(client, "okHttpClient is null");
        OkHttpClient.Builder builder = client.newBuilder();
        // getHttpLoggingInterceptor runs twice here, so the interceptor that is added comes from
        // the second call; if the provider returns null, nothing is added.
        if (getHttpLoggingInterceptor() != null){
            builder.interceptors().add(getHttpLoggingInterceptor());
        }
        return builder.build();
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor(){
        HttpLoggingInterceptor interceptor = mLogInterceptor !=null ? mLogInterceptor.getHttpLogInterceptor(): new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and bodies; an interceptor from a provider
        // keeps whatever level that provider set.
        if (mLogInterceptor == null){
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return interceptor;
    }
}
