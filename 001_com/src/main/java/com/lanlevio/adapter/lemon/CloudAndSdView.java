package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the cloud and SD card presenter: cloud plan, free cloud state, timeline, selected
 * time and SD card state; playback start comes through StartVideoListener.
 */
public interface CloudAndSdView extends StartVideoListener {
    void showCloudInfo(DeviceCloudInfo deviceCloudInfo);

    void showFreeCloudGetState(int status, long expireTime, int recordDays);

    void setFreeServiceSuccess();

    void showTimelineValue(ArrayList<CalreRioInfo> timeline);

    void showClipsTimelineOverlay(List<CalreRioInfo> records);

    void selectDateTime(long time);

    void showSDState(GetSdcStatusResponse response);

    void showSDStateDetail(BaseCmdResponse response);
}
