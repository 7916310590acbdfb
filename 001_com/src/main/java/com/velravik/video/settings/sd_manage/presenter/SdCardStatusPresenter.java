/*
 * Contract for asking whether a device channel has an SD card.
 */
package com.velravik.video.settings.sd_manage.presenter;

public interface SdCardStatusPresenter {
    void checkHasSdCard(String deviceId, int channelNo);
}
