/*
 * Callbacks through which device maintenance commands report loading, reboot, reset and SD format
 * results, format progress and failures to the screen.
 */
package com.velravik.video.settings.init;

public interface InitDeviceView {
    void showLoading();

    void hideLoading();

    void onResetSucc();

    void onRestartSucc();

    void onFormatSDSucc();

    void onFormatSDProgress(int progress);

    void onFormatSDFailure(String info);

    void showError();

    void onFormatSDStart();
}
