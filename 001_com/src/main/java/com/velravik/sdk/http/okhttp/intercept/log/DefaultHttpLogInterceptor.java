/*
 * Builds the OkHttp logging interceptor and routes every log line through the app logger under the
 * tag "okHttp".
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.VelravikSDKConfig;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpLog 拦截器 默认实现类
 */

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface{
    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.dAll("okHttp", message);
            }
        });

        // The level is fixed at creation from SDK_STATE: DEBUG logs full headers and bodies,
        // RELEASE logs nothing, and any other state logs only request and response lines.
        switch (VelravikSDKConfig.SDK_STATE){
            case DEBUG:
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
            case RELEASE:
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                break;
            default:
                interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;
        }
        return interceptor;
    }
}
