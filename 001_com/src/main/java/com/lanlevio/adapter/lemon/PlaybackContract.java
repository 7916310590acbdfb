/*
 * Groups two nested listener interfaces: one extends BaseCallbackView and carries distortion and
 * error callbacks, and the other extends BaseDeviceView and carries per-device result and finish
 * callbacks.
 */
package com.lanlevio.adapter.lemon;

public class PlaybackContract {

    public interface PlaybackCallback extends BaseCallbackView {
        void onGetDistortion(boolean isEnable);
        void onGetDistortionFailed(Throwable throwable);
        void onError(String message);
    }

    public interface PlaybackView extends BaseDeviceView {
        void onResult(String deviceId,int result);
        void onFinish();
        void onDeviceState(String deviceId, int result, boolean finish);
    }
}
