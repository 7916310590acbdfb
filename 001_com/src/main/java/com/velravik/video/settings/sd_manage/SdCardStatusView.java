/*
 * Callbacks reporting whether an SD card is present.
 */
package com.velravik.video.settings.sd_manage;

public interface SdCardStatusView {

    void onCheckSdCardExist();

    void onCheckSdCardNotExist();
}
