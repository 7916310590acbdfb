/*
 * Fans out pan-tilt-zoom position updates from the native layer to Java listeners. The constructor
 * hooks a lambda into the device manager's native callback, and that lambda forwards each device,
 * channel and position triple to dispatch. Because register, unregister and dispatch lock on the
 * same instance, the listener list never changes while a dispatch is in progress.
 */
package com.velravik.sdk.device.dispatch;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.bean.PTZPosition;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;

import java.util.ArrayList;
import java.util.List;

public class PTZAngleDispatcher {
    private static final String TAG = PTZAngleDispatcher.class.getSimpleName();
    private volatile List<OnPTZAngleChangeCallback> callbacks = new ArrayList<>();

    public PTZAngleDispatcher(DeviceManager manager) {
        // The lambda returns 0 to the native side once every listener has run.
        manager.native_registerPTZAngleCallback((deviceID, video_Channel, ptzPosition) -> {
            PTZAngleDispatcher.this.dispatch(deviceID, video_Channel, ptzPosition);
            return 0;
        });
    }

    private synchronized void dispatch(String devID, int channel, PTZPosition position) {
        // Iterating a copy lets a listener register or unregister from inside its callback without
        // a ConcurrentModificationException; such a change takes effect from the next update.
        for (OnPTZAngleChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPTZAngleChanged(devID, channel, position);
        }
    }

    public synchronized void register(OnPTZAngleChangeCallback callback) {
        // Removing first keeps each listener in the list at most once, and moves a re-registered
        // listener to the end so it is notified last.
        callbacks.remove(callback);
        callbacks.add(callback);
    }

    public synchronized void unregister(OnPTZAngleChangeCallback callback) {
        callbacks.remove(callback);
    }
}
