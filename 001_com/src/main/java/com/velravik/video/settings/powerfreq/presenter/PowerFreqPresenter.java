/*
 * Declares loading the power frequency for a cid and setting a new PowerFrequency.
 */
package com.velravik.video.settings.powerfreq.presenter;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqPresenter {

    void loadData(String cid);

    void setPowerFreq(String cid, PowerFrequency frequency);
}
