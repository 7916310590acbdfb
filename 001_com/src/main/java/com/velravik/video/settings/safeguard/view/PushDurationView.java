/*
 * Callbacks for the read duration, the duration after setting, and errors.
 */
package com.velravik.video.settings.safeguard.view;

public interface PushDurationView {

    void onGetPushDuration(int duration);

    void onSeTPushDuration(int duration);

    void onError(String msg);
}
