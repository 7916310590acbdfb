/*
 * Supplies an OkHttp HttpLoggingInterceptor that sends each output line to Log.dAll under the
 * "okHttp" tag. The level follows VelravikSDKConfig.SDK_STATE: full headers and bodies in DEBUG,
 * and only request and response lines in RELEASE or any other state.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.VelravikSDKConfig;
import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpLogConfig implements HttpLogInterceptorInterface {

    private static final String ALL_LOG_TAG = "okHttp";

    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.dAll(ALL_LOG_TAG, message);
            }
        });

        switch (VelravikSDKConfig.SDK_STATE) {
            case DEBUG:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
            case RELEASE:
                // Release builds must not log headers and bodies, which may carry tokens
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;
            // Any state other than DEBUG and RELEASE gets the same reduced level as release.
            default:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;
        }
        return logInterceptor;
    }
}
