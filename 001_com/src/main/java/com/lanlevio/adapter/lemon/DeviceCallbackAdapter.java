/*
 * Wraps a raw-body request as a cancellable command that is keyed by the given tag and labelled by
 * the request URL, and routes the HTTP result to the success or error listener according to its
 * success flag.
 */
package com.lanlevio.adapter.lemon;

public class DeviceCallbackAdapter extends CommandBase {

    public final DeviceRequest.RawBodyRequest callbacks;
    public final String tag;

    public DeviceCallbackAdapter(DeviceRequest.RawBodyRequest callbacks, String tag) {
        this.callbacks = callbacks;
        this.tag = tag;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final String getKey() {
        return tag;
    }

    @Override
    public final void dispatchResult(HttpResult result) {
        // If the listener for the chosen branch is missing, the result is dropped silently; the
        // error path passes both the code and the data.
        if (result.success) {
            if (callbacks.successListener != null) {
                callbacks.successListener.onSuccess(result.data);
            }
        } else {
            if (callbacks.errorListener != null) {
                callbacks.errorListener.onError(result.code, result.data);
            }
        }
    }

    @Override
    public final String getLabel() {
        return callbacks.url;
    }

    @Override
    public final boolean canCancel() {
        return true;
    }
}
