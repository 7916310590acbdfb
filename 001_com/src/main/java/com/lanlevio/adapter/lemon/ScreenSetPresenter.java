package com.lanlevio.adapter.lemon;

/**
 * Reads and writes a camera's saturation, contrast and brightness.
 */
public interface ScreenSetPresenter {
    void loadVisualTexture(String deviceId);

    void setVisualTexture(String deviceId, int saturation, int contrast, int brightness);
}
