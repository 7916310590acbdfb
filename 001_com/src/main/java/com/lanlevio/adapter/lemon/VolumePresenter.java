package com.lanlevio.adapter.lemon;

/**
 * Reads and sets a device channel's speaker volume.
 */
public interface VolumePresenter {
    void getVolume(String deviceId, int chNo);

    void setVolume(String deviceId, int chNo, int volumeLevel);
}
