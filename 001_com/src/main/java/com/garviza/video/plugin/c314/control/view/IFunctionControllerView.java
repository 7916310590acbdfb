/*
 * Contract for the function control view: it registers a click callback and lets a caller change
 * recording, screenshot, talk, page and button states.
 */
package com.garviza.video.plugin.c314.control.view;

import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.listener.MediaState;

public interface IFunctionControllerView {
    /**
     * The registered callback receives the click events declared in IFunctionControlViewCallback.
     */
    void setEventCallBack(IFunctionControlViewCallback iFunctionControlViewCallback);

    /**
     * 显示录像进度动画
     */
    void showRecording();
    /**
     * 停止显示录像进度动画
     */
    void showRecordStop();

    /**
     * 显示截图预览
     */
    void showSyviRia(String localThumbPath);

    void switchLayerView(int state);

    void setBtnEnable(boolean isEnable, boolean isScreenShot);

    /**
     * Overload that sets button availability from a device status instead of two flags.
     */
    void setBtnEnable(PlayerPresenter.DEV_STATUS status);

    void setCloudSdRecordBtnEnable(boolean b);

    void setDownSelected(boolean isSelected);
    void setSleepSelected(boolean isSelected);
    void setRecordSelected(boolean isSelected);
    void setRecordSelected_cloudOrSd(boolean isSelected);
    void setPspSelected(boolean isSelected);
    void showMultiScreen(boolean isShow);

    void scrollToPage(int page, boolean isSmooth);
    void showPtz(boolean isShow);

    void setTalkingState(MediaState state);

    void onDeviceStatusChanged(PlayerPresenter.DEV_STATUS status);
}
