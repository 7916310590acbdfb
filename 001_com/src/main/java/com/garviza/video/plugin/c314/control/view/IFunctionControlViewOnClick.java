/*
 * Outward actions matching the clicks in IFunctionControlViewCallback, mostly with a do prefix,
 * plus a preset image request carrying a path.
 */
package com.garviza.video.plugin.c314.control.view;

public interface IFunctionControlViewOnClick {
    void doClickRecord();

    void doClickScreenShot();

    /**
     * Named differently from its callback counterpart clickDownload_CloudSd.
     */
    void onClickDownEntrance();

    void doClickRecord_CloudSd();

    void doClickScreenShot_CloudSd();

    void doClickMultiScreen();

    void doClickPsp();

    void doClickPtz();

    void doClickSleep();

    void doClickTalk();

    void doClickCustomerService();

    void cancelDownload();

    void doPageChange(int curIndex);

    void doClickCaptureThumb();

    void setPspImage(String path);
}
