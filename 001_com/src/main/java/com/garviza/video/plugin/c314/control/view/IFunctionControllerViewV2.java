/*
 * Contract for a function control view: it takes a click callback, shows talk state from a
 * MediaState, shows recording or stopped state, and enables buttons from two flags or a device
 * status.
 */
package com.garviza.video.plugin.c314.control.view;

import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.listener.MediaState;

public interface IFunctionControllerViewV2 {
    void setEventCallBack(IFunctionControlViewCallbackV2 mIDeviceVideoPlayerPresenter);

    void setTalkingState(MediaState state);

    void setRecordSelected(boolean selected);

    void showRecording();

    void showRecordStop();

    void setBtnEnable(boolean recordBtnEnable, boolean downBtnEnable);

    void setBtnEnable(PlayerPresenter.DEV_STATUS DevStatus);
}
