/*
 * Contract for reading a device channel's SD card status, formatting the card, and cancelling a
 * pending format subscription.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

public interface SdStatusPresenter {
    void getSdCardStatus(String uid, int chNo);

    void formatSdCard(String uid, int chNo);

    void cancelFormatSubscription();
}
