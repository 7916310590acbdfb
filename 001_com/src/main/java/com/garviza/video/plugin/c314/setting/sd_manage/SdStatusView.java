package com.garviza.video.plugin.c314.setting.sd_manage;

/**
 * View side of SdStatusPresenter: SD card state and space, and the steps of a format.
 */
public interface SdStatusView {

    enum SDCardStatus {
        NORMAL, NO_SDCARD, FORMATTING, FAILED
    }

    void showSdCardStatus(SDCardStatus status);

    void showSdCardSpace(int freeSpace, int totalSpace, int localRecordSpace);

    void onGetSdCardStatusFail();

    void onFormatSdCardStart();

    void onFormatSdCardProgress(int progress);

    void onFormatSdCardSuccess();

    void onFormatSdCardFail(String msg);
}
