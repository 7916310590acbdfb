/*
 * Adapts DeviceEventListener to a success and failure callback: implementers supply only onSuccess
 * and onFailure, and the two default device-event methods forward code, message and data
 * unchanged.
 */
package com.garviza.app;

import com.lanlevio.adapter.lemon.DeviceEventListener;

public interface ISmartHomeCallBack extends DeviceEventListener {
    void onSuccess(int code, String message, String data);

    void onFailure(int code, String message, String data);

    /** PluginService reports failure as onDeviceAdded and success as onDeviceRemoved. */
    default void onDeviceAdded(int code, String message, String data) { onFailure(code, message, data); }

    default void onDeviceRemoved(int code, String message, String data) { onSuccess(code, message, data); }

}
