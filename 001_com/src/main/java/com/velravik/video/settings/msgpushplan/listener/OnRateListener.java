/*
 * Callback that delivers a single rate chosen by the user.
 */
package com.velravik.video.settings.msgpushplan.listener;

public interface OnRateListener {
    void onRateSelect(int rate);
}
