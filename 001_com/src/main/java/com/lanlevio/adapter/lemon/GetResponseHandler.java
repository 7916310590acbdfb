/*
 * Callback for an HTTP GET task that logs each retry and, once retries are exhausted, logs the
 * error and hands an unsuccessful DeviceResult back to the wrapped request.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.log.Logger2;

public class GetResponseHandler implements HttpClient.TaskCallback {

    public final HttpGetRequest request;

    @Override
    public final void onRetry(int attempt, int maxAttempts) {
        String defaultTag = Logger2.tag;
        Logger2.info("ADVISTA", "Retrying HTTP GET: " + this.request.getUrl() + " (" + attempt + "/" + maxAttempts + ")");
    }

    @Override
    public final void onFailure(Exception e) {
        String defaultTag = Logger2.tag;
        // Reading the url requires the wrapped request to be an HttpGetTask; the cast throws
        // ClassCastException for any other type.
        Logger2.error("ADVISTA", "HTTP GET failed after retries: " + ((HttpGetTask) this.request).request.url, e);
        // Only the failure flag is set, so onResult receives success false with every other field
        // at its default.
        DeviceResult deviceResult = new DeviceResult();
        deviceResult.success = false;
        this.request.onResult(deviceResult);
    }

    public GetResponseHandler(HttpGetRequest httpGetRequest) {
        this.request = httpGetRequest;
    }
}
