/*
 * Builds the OkHttp logging interceptor, sending every log line to the debug log under the okHttp
 * tag, with a detail level chosen from the SDK build state.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.VelravikSDKConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {

    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String log) {
                Log.d("okHttp", log);
            }
        });

        // DEBUG logs full headers and bodies, RELEASE logs nothing, and any other state logs only
        // the request and response lines.
        switch (VelravikSDKConfig.SDK_STATE) {
            case DEBUG:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
            case RELEASE:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                break;
            default:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;
        }
        return logInterceptor;
    }

    /**
     * Pretty-prints a JSON string without HTML escaping; input that fails to parse as JSON is
     * returned unchanged.
     */
    private String formatJsonStr(String log) {
        try {
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .create();
            return gson.toJson(new JsonParser().parse(log));
        } catch (JsonSyntaxException exception) {
            return log;
        }
    }
}
