/*
 * Probes whether an HTTP or HTTPS server answers a GET on its health path within a timeout,
 * returning true only for a successful status. getClient picks an OkHttp client for the scheme and
 * wraps it with the timeout. healthDetect builds the URL, runs the call synchronously on the
 * calling thread, and always closes the response.
 */
package com.velravik.sdk.platform.service;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.base.ModuleService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HealthDetectService extends ModuleService {

    static final String HEALTH = "health";

    /**
     * Returns null for an empty scheme and throws IllegalArgumentException for any scheme other
     * than http or https, ignoring case. Both accepted schemes get the same DEFAULT client type.
     */
    private OkHttpClient getClient(String scheme, long timeout) {
        OkHttpClient client;
        // A zero or negative timeout becomes 2000, so 0 and -5 both probe with 2000.
        if (timeout <= 0) {
            //默认2000ms超时
            timeout = 2000;
        }

        if (TextUtils.isEmpty(scheme)) {
            return null;
        } else if (scheme.equalsIgnoreCase("http")) {
            client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else if (scheme.equalsIgnoreCase("https")) {
            client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else {
            throw new IllegalArgumentException("illegal request protocol " + scheme + " neither http nor https");
        }

        TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(client, timeout);
        return timeOutOkHttpClient.getOkHttpClient();
    }

    public boolean healthDetect(String scheme, String server, int port, long timeout) {
        StringBuilder urlBuilder = new StringBuilder(scheme + "://")
                .append(server)
                .append(":")
                .append(port)
                .append("/")
                .append(HEALTH);
        Request request = new Request.Builder().url(urlBuilder.toString()).get().build();
        boolean success = false;
        Response response = null;
        // Failures while building the request or choosing the client happen before the try, so
        // they reach the caller instead of yielding false.
        OkHttpClient client = getClient(scheme, timeout);
        try {
            response = client.newCall(request).execute();
            // isSuccessful is true only for status codes 200 to 299.
            success = response.isSuccessful();
        } catch (Exception e) {
            // Any failure of the call itself, including a timeout, is logged and reported as
            // false.
            Log.e("HealthDetectService", "IOException", e);
            success = false;
        } finally {
            // Closing in finally releases the response on every path; an error while closing is
            // printed and does not change the result.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }
}
