/*
 * Contract for the cloud-recording and memory-card playback screen: the screen is handed timeline
 * entries, a selected time, recordings to start, cloud service details, free-service state and
 * memory-card status to show.
 */
package com.velravik.video.player.view;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;

public interface ICloudAndSdView extends IBaseView{
    void showTimelineValue(ArrayList<CalreRioInfo> timeline);
    void selectDateTime(long datetime);

    /**
     * 云存录像专属获取
     * @param data
     */
    void handleCloudStartVideo(CalreRioDevice data,int index);

    /**
     * 免费云服务状态
     * @param data
     */
    void handleFreeService(GetFreeServiceStateResult data);

    /**
     * 存储卡录像
     * @param data
     */
    void handleSDStartVideo(SdRecordDevice data);

    /**
     * 云服务
     * @param deviceCloudInfo
     */
    void showCloudInfo(DeviceCloudInfo deviceCloudInfo);
    /**
     * State, expiry time and trial days of the free cloud offer are passed as separate values.
     */
    void showFreeCloudGetState(int state ,long expireTime ,int trialDays);
    void setFreeServiceSuccess();


    void showSDStateDetail(BaseCmdResponse baseCmdResponse);

    void showSDState(GetSdcStatusResponse baseCmdResponse);
    /**
     * Two overloads share this name; which one runs is chosen at compile time by the response type
     * passed.
     */
    void showSDState(GetBaseInfoResponse baseCmdResponse);
}
