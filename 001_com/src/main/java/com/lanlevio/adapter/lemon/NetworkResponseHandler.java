/*
 * Handles the outcome of one ad request. onResponse parses the JSON body, rejects blocked devices
 * and non-200 codes, and extracts the first ad entry and its price. It then reports to the
 * LoadCallback2 through either onSuccess or onError, while onFailure forwards transport errors
 * directly. Along the way it logs elapsed times against the start timestamps given to the
 * constructor. It also updates RateLimiter, releasing it on no fill or parse errors and resetting
 * it on success.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import com.mgmobi.AdxConfig;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络回调：解析 ecpm、判块、调用业务回调
 */
public final class NetworkResponseHandler implements DeliveryCallback {
    public final String tag;
    /**
     * Must come from SystemClock.elapsedRealtime(), because both callbacks subtract it from that
     * clock to log the round trip; sspRequestStart follows the same rule for the total request
     * time.
     */
    public final long requestStartTime;
    public final LoadCallback2 callback;
    public final long sspRequestStart;

    public NetworkResponseHandler(String tag, long requestStartTime, LoadCallback2 callback, long sspRequestStart) {
        this.tag = tag;
        this.requestStartTime = requestStartTime;
        this.callback = callback;
        this.sspRequestStart = sspRequestStart;
    }

    @Override
    public final void onResponse(String body) {
        int price;
        long responseTime = SystemClock.elapsedRealtime();
        AppLog.logFormatted(this.tag, "PERF", "网络往返(排队+connect+TLS+收发) 耗时 " + (responseTime - this.requestStartTime) + "ms");
        AdxConfig adxConfig = PersonalizedAdsConfig.instance.config;
        if (adxConfig != null && adxConfig.debug) {
            // 仅读取执行器字段
            ExecutorService executor = LoadExecutors.executor;
        }
        try {
            JSONObject response = new JSONObject(body);
            if (CircuitBreaker.isBlocked(response)) {
                LoadCallback2 loadCallback = this.callback;
                loadCallback.onError(this.tag, 403, "block device");
                return;
            }
            // A missing code field reads as -1 and so also takes this error path, with msg falling
            // back to an empty string.
            int code = response.optInt("code", -1);
            if (code != 200) {
                LoadCallback2 loadCallback = this.callback;
                synchronized (RateLimiter.class) {
                    ArrayDeque queue = RateLimiter.queue;
                }
                AppLog.logTagged(this.tag, "ERR", "code=" + code + " msg=" + JsonUtils.optString(response, "msg", ""));
                loadCallback.onError(this.tag, code, JsonUtils.optString(response, "msg", ""));
                return;
            }
            // Only the first element of data and the first element of its adInfo array are used;
            // for example {"code":200,"data":[{"adInfo":[{"adBaseInfo":{"price":150}}]}]} ends in
            // onSuccess(tag, 150, adInfo), while an empty data array ends in onError with 202.
            JSONArray dataArray = response.optJSONArray("data");
            JSONObject firstData = (dataArray == null || dataArray.length() <= 0) ? null : dataArray.optJSONObject(0);
            JSONArray adInfoArray = firstData != null ? firstData.optJSONArray("adInfo") : null;
            JSONObject adInfo = (adInfoArray == null || adInfoArray.length() <= 0) ? null : adInfoArray.optJSONObject(0);
            if (adInfo == null) {
                RateLimiter.release();
                AppLog.logTagged(this.tag, "ERR", "无填充（data/adInfo 空）");
                this.callback.onError(this.tag, 202, "no fill");
                return;
            }
            JSONObject adBaseInfo = adInfo.optJSONObject("adBaseInfo");
            if (adBaseInfo != null) {
                // A missing adBaseInfo or price is reported as ecpm 0 rather than treated as a
                // failure.
                price = adBaseInfo.optInt("price", 0);
            } else {
                price = 0;
            }
            RateLimiter.reset();
            AppLog.logTagged(this.tag, "FILL", "填充成功 ecpm=" + price);
            AppLog.logFormatted(this.tag, "PERF", "解析响应 耗时 " + (SystemClock.elapsedRealtime() - responseTime) + "ms; SspClient 请求总耗时 " + (SystemClock.elapsedRealtime() - this.sspRequestStart) + "ms（采集→网络→解析）");
            this.callback.onSuccess(this.tag, price, adInfo);
        } catch (Exception e) {
            RateLimiter.release();
            AppLog.logTagged(this.tag, "ERR", "解析异常 " + e);
            this.callback.onError(this.tag, -2, String.valueOf(e));
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        AppLog.logFormatted(this.tag, "PERF", "网络失败/超时 耗时 " + (SystemClock.elapsedRealtime() - this.requestStartTime) + "ms（fail-fast）");
        synchronized (RateLimiter.class) {
            ArrayDeque queue = RateLimiter.queue;
        }
        AppLog.logTagged(this.tag, "ERR", "HTTP 失败 code=" + code + " " + message);
        this.callback.onError(this.tag, code, message);
    }
}
