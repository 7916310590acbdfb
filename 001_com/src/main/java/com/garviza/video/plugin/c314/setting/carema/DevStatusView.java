/*
 * Callbacks through which a device status presenter reports results and failures.
 */
package com.garviza.video.plugin.c314.setting.carema;

public interface DevStatusView {
    void onGetDevStatus(int status);

    void onSetDevStatus(int status);

    void onSetDevError(String message);
}
