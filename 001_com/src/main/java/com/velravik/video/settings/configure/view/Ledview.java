package com.velravik.video.settings.configure.view;

/**
 * Callbacks for reading and setting a device's LED status, plus an error message.
 */
public interface Ledview {
    void onGetLedStatus(int status);

    void onSetLedStatus(int status);

    void onError(String error);
}
