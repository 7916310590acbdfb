/*
 * Runs a GET request described by a config object: the URL comes from the config, and the result
 * goes to the success listener with the body or to the error listener with the code and body.
 */
package com.lanlevio.adapter.lemon;

public class GetRequestTask extends HttpGetRequest {

    public final DeviceEventHub.GetRequest config;

    public GetRequestTask(DeviceEventHub.GetRequest config) {
        this.config = config;
    }

    @Override
    public final String getUrl() {
        return config.url;
    }

    @Override
    public final void onResult(final DeviceResult result) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                handleResult(result);
            }
        };
        // When cacheEnabled is set, delivery is posted to the main handler; otherwise the listener
        // runs on the thread that delivered the result.
        if (config.cacheEnabled) {
            DeviceEventHub.MAIN_HANDLER.post(action);
        } else {
            action.run();
        }
    }

    public final void handleResult(DeviceResult result) {
        // If no listener is set for the outcome, the result is dropped without notice.
        if (result.success) {
            if (config.successListener != null) {
                config.successListener.onSuccess(result.body);
            }
        } else if (config.errorListener != null) {
            config.errorListener.onError(result.code, result.body);
        }
    }
}
