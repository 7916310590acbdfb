/*
 * Groups two listener interfaces for device work. EventListener2 receives errors, info callbacks,
 * pairing credentials, results and connection details. ExtendedEventListener, which also extends
 * BaseCallbackView, receives close, event, message, notify and switch notifications.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

public interface DeviceCallbacks {

    interface EventListener2 {

        void onError(String deviceId);

        void onInfo(InfoCallback infoCallback);

        void onPair(String deviceId, String password);

        void onResult(boolean success, @NonNull String deviceId);

        void onConnect(String softVersion, String model, boolean supportAudio, boolean supportTUTK);
    }

    interface ExtendedEventListener extends BaseCallbackView {

        void onClose();

        void onEvent(int eventType, String deviceId, String message);

        void onMessage(String message);

        void onNotify(String cmd);

        void onSwitch(String cmd, int moduleId, String cmdType, String jsonExtra);
    }

}
