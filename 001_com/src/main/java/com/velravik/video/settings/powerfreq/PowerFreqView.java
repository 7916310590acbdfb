/*
 * View callbacks for a PowerFrequency setting: loading shown and hidden, error text, the read
 * value, and set success.
 */
package com.velravik.video.settings.powerfreq;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqView {

    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    void onGetPowerFreq(PowerFrequency powerFrequency);

    void onSetPowerfreqSucc();
}
