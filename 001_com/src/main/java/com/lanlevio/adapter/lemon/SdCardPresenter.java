package com.lanlevio.adapter.lemon;

/**
 * Long device operations on a channel: formatting the SD card, rebooting, resetting.
 */
public interface SdCardPresenter {
    void formatSdCard(String deviceId, int channelNo);

    /**
     * Stops waiting for the format started for deviceId.
     */
    void cancelPending(String deviceId);

    void reboot(String deviceId, int channel);

    void disposeSubscription();

    void resetDevice(String deviceId, int channel);
}
