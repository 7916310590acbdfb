/*
 * Contract for a record control view that reports clicks to a RecordControlViewCallback, shows
 * record and download selection and recording state, and enables buttons by flags or device
 * status.
 */
package com.garviza.video.plugin.c314.control.view;

import com.garviza.common.constant.PlayerPresenter;

public interface IRecordControllerView {
    void setEventCallBack(RecordControlViewCallback mIDeviceVideoPlayerPresenter);

    void setRecordSelected(boolean selected);

    void setDownSelected(boolean selected);

    void showRecording();

    void showRecordStop();

    void setBtnEnable(boolean recordBtnEnable, boolean downBtnEnable);

    void setBtnEnable(PlayerPresenter.DEV_STATUS DevStatus);

}
