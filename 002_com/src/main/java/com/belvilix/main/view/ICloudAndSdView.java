/*
 * Declares the view side of a screen holding both cloud and SD card recordings. The callbacks
 * cover cloud service info, free-plan state, timeline entries, a selected time, SD card status and
 * detail, and handing over an SD or cloud device to start video. The two start-video methods have
 * the same signatures as those in ICloudSdPlayView, so one class can implement both interfaces
 * with a single pair of methods.
 */
package com.belvilix.main.view;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.zendanor.video.base.mvp.IBaseView;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;

import java.util.ArrayList;

public interface ICloudAndSdView extends IBaseView {
    void showCloudInfo(DeviceCloudInfo deviceCloudInfo);
    /**
     * The status code arrives together with an expiry time and a day count, all as raw numbers.
     */
    void showFreeCloudGetState(int status,long expireTime,int recordDays);
    void showTimelineValue(ArrayList<CalreRioInfo> playRecordInfos);
    void selectDateTime(long time);
    void showSDState(GetSdcStatusResponse response);
    void showSDStateDetail(BaseCmdResponse response);
    void handleSDStartVideo(SdRecordDevice sdRecordDevice);
    void handleCloudStartVideo(CalreRioDevice calreRioDevice, int firstChannelNo);
    void setFreeServiceSuccess();
}
