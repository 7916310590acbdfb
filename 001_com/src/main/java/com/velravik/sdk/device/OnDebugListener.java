/*
 * Callback interface with one method that takes a debug message string.
 */
package com.velravik.sdk.device;

public interface OnDebugListener {
    void onDebug(String msg);
}
