package com.zendanor.video.device.view;

import com.garviza.common.bean.CalreRioInfo;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of CloudAndSdPresenter: cloud plan and free cloud state, record timeline, selected
 * time, SD card state and the start of cloud or SD playback.
 */
public interface ICloudAndSdView extends IBaseView {
    void showCloudInfo(DeviceCloudInfo deviceCloudInfo);

    void showFreeCloudGetState(int state, long expireTime, int days);

    void setFreeServiceSuccess();

    void showTimelineValue(ArrayList<CalreRioInfo> list);

    void showClipsTimelineOverlay(List<CalreRioInfo> list);

    void selectDateTime(long time);

    void showSDState(GetSdcStatusResponse response);

    void showSDStateDetail(BaseCmdResponse response);

    void handleCloudStartVideo(CalreRioDevice device, int seq);

    void handleSDStartVideo(SdRecordDevice device);
}
