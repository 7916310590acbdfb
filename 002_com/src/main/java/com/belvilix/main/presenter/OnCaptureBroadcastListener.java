package com.belvilix.main.presenter;

/**
 * Callback carrying the path where a captured file was saved.
 */
public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String savePath);
}
