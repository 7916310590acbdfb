/*
 * A RetryFunc that allows another retry only while a callback is set and the SDK's video
 * dispatcher still holds at least one callback for the device id. Otherwise it returns false and
 * skips the base class's retry rule.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.rxhelper.RetryFunc;

public class VideoCallbackRetryFunc extends RetryFunc {

    public final VideoPlayerController2 callback;

    public String mDeviceUid;

    public VideoCallbackRetryFunc(String deviceUid, int maxRetryCount, long period, boolean throwError,VideoPlayerController2 callback) {
        super(maxRetryCount, period, throwError);
        this.callback = callback;
        this.mDeviceUid = deviceUid;
    }

    @Override
    public boolean needRetry() {
        SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(mDeviceUid);
        // When no callbacks remain for this device, needRetry returns false whatever the retry
        // count.
        if (callback == null || SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(mDeviceUid) <= 0) {
            return false;
        } else {
            return super.needRetry();
        }
    }

    /**
     * Sets only the period, leaving the retry limit and error flag at the base constructor's
     * defaults.
     */
    public VideoCallbackRetryFunc(String deviceUid, long period, VideoPlayerController2 callback) {
        super();
        setPeriod(period);
        this.callback = callback;
        this.mDeviceUid = deviceUid;
    }
}
