package com.lanlevio.adapter.lemon;

import com.garviza.video.view.PlayAction;

/**
 * The picture settings screen as ScreenSetPresenter reports to it.
 */
public interface ScreenSetView {
    void onGetVisualTexture(int saturation, int contrast, int brightness);

    void onGetVisualTextureFailed();

    /** 0 on success, otherwise the device's error code. */
    void onSetVisualTexture(int code);

    void updateDevicePlayStatus(PlayAction status);
}
