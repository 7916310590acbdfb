/*
 * Click events that a function control view reports to its handler, one per button plus page
 * changes and download cancellation.
 */
package com.garviza.video.plugin.c314.control.view;

public interface IFunctionControlViewCallback {
    void clickRecord();

    void clickScreenShot();

    void clickDownload_CloudSd();

    void clickRecord_CloudSd();

    void clickScreenShot_CloudSd();

    void clickMultiScreen();

    void clickPsp();

    void clickPtz();

    void clickSleep();

    void clickTalk();

    void clickCustomerService();

    /**
     * Carries a cancel flag, while the matching cancelDownload in IFunctionControlViewOnClick
     * takes none.
     */
    void cancelDownload(boolean isCancel);

    void onPageChange(int curIndex);

    void clickCaptureThumb();
}
