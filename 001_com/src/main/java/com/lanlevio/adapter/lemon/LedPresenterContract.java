package com.lanlevio.adapter.lemon;

/**
 * The device indicator LED: which functions the device offers, and the LED on/off state.
 * Results go to the view.
 */
public interface LedPresenterContract {
    void fetchFuncList(String deviceId);

    /**
     * status 1 turns the LED on, 0 turns it off.
     */
    void setLedStatus(String deviceId, int status);

    void getLedStatus(String deviceId);
}
