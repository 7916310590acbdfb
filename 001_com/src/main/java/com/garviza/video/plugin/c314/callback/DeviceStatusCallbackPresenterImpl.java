/*
 * Registers one OnDevStatusChangeCallback with the SDK's device-status dispatcher and forwards
 * each event's status to a DeviceStatusCallbackView; the device id and event are ignored.
 * resignCallbackTarget clears the dispatcher's callback only when getOuterCallback returns this
 * instance's callback, so a callback set by someone else stays. Both methods catch
 * UnsupportedOperationException and log it as the SDK not being open.
 */
package com.garviza.video.plugin.c314.callback;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;

/**
 * 设备状态回调
 */
@Deprecated
public class DeviceStatusCallbackPresenterImpl {
    private final static String TAG = "DevStatusCbPre";
    private final OnDevStatusChangeCallback callback;

    public DeviceStatusCallbackPresenterImpl(DeviceStatusCallbackView view) {
        Log.d(TAG, "init set new callback");
        callback = new OnDevStatusChangeCallback() {
            @Override
            public int onDevStatusChanged(String did, int event, int status) {
                Log.i(TAG, "onDevStatusChanged showStatus status = " + status);
                // The view may be null, and then events are dropped.
                if (view != null) {
                    view.showStatus(status);
                }
                return 0;
            }
        };
        // Registration happens during construction, so a new instance takes the dispatcher at
        // once.
        setCallbackTargetToSelf();
    }

    public void setCallbackTargetToSelf() {
        // The hash code is logged to tell instances apart.
        Log.i(TAG, "setCallbackTargetToSelf, cb=" + callback.hashCode());
        try {
            Velravik.get()
                    .getDeviceSdk()
                    .cbDispatcher()
                    .deviceStatusDispatcher()
                    .setCallback(callback);
        } catch (UnsupportedOperationException e) {
            Log.w(TAG, "setCallbackTargetToSelf, sdk not open.");
        }

    }

    public void resignCallbackTarget() {
        try {
            // This compares by identity, so only this exact callback object is cleared.
            if (Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().getOuterCallback() == callback) {
                Log.i(TAG, "resignCallbackTarget, current is self");
                Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(null);
            } else {
                Log.i(TAG, "resignCallbackTarget, current is not self");
            }
        } catch (UnsupportedOperationException e) {
            Log.w(TAG, "setCallbackTargetToSelf, sdk not open.");
        }
    }
}
