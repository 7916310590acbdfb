/*
 * Receives the new integer value when the playback level, volume, mode or quality changes.
 */
package com.lanlevio.adapter.lemon;

public interface PlaybackSettingsListener {
    void onLevelChanged(int newVal);

    void onVolumeChanged(int newVal);

    void onModeChanged(int level);

    void onQualityChanged(int newVal);
}
