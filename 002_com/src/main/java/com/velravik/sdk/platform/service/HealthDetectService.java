/*
 * Checks whether an access node answers a GET on its health path with a successful HTTP status.
 * healthDetect builds the URL from protocol, host and port, and obtains an OkHttp client from
 * getClient configured with the timeout. It then runs the call synchronously and turns any
 * IOException or NullPointerException into false. getClient rejects protocols other than http and
 * https, and replaces a non-positive timeout with a default.
 */
package com.velravik.sdk.platform.service;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.platform.base.ModuleService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 判断目标运营商接入节点是否能正常访问。其主要任务是通过向接入节点发送一个健康检查的请求，
 * 通过响应的HTTP状态码是否表示成功判断目标节点是否可用。
 */

public class HealthDetectService extends ModuleService {
    static final String HEALTH = "health";

    /**
     * 判断目标运营商接入节点是否能正常访问。
     *
     * @param protocol 协议
     * @param host     host
     * @param port     端口
     * @param timeout  超时
     * @return 是否能正常访问
     */
    public boolean healthDetect(String protocol, String host, int port, long timeout) {
        StringBuilder sb = new StringBuilder(protocol).append("://").append(host).append(":").append(port).append("/").append(HEALTH);

        final Request request = new Request.Builder().url(sb.toString()).get().build();
        // A null client, returned for an empty protocol, makes newCall throw NullPointerException,
        // which the catch below turns into false.
        final OkHttpClient okHttpClient = getClient(protocol, timeout);
        try {
            // Blocks the calling thread until the call finishes or the timeout expires, so this
            // should not run on a UI thread.
            Response response = okHttpClient.newCall(request).execute();
            boolean healthy = response.isSuccessful();
            // Closing the response before returning releases its body and connection; only the
            // status result is kept.
            response.close();
            return healthy;
        } catch (IOException e) {
            // Network failures are logged and reported as false, the same as a non-success status,
            // so callers cannot tell them apart.
            Log.e("test", "healthDetect :IOException");
            e.printStackTrace();

        } catch (NullPointerException e) {
            Log.e("test", "healthDetect :NullPointerException");
            e.printStackTrace();
        }
        return false;
    }

    private OkHttpClient getClient(String protocol, long timeout) {
        OkHttpClient base = null;
        // Zero or negative timeouts become 2000, in whatever unit TimeOutOkHttpClient uses.
        if (timeout <= 0) {
            timeout = 2000;
        }
        if (TextUtils.isEmpty(protocol)) {
            return null;
        } else if (protocol.equalsIgnoreCase("http")) {
            // http and https both get the DEFAULT client type; the scheme in the URL decides the
            // transport.
            base = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else if (protocol.equalsIgnoreCase("https")) {
            base = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else {
            // This exception is not caught in healthDetect, so an unsupported protocol reaches the
            // caller instead of returning false.
            throw new IllegalArgumentException("illegal request protocol " + protocol + " neither http nor https");
        }

        // Wraps the base client so its calls use the given timeout.
        return new TimeOutOkHttpClient(base, timeout).getOkHttpClient();
    }

}
