package com.velravik.video.player.listener;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种回调监听器
 */
public interface OnCallbackListener {

    /**
     * Sd卡状态回调
     */
    void onSDStateCallback(GetBaseInfoResponse info);

    /**
     *  Sd卡录像开启回调
     */
    void onSDRecordStartCallback(SdRecordDevice sdRecordDevice);

    /**
     * 免费云服务回调
     */
    void onFreeServiceCallback(GetFreeServiceStateResult result);

    /**
     * 获取云状态回调
     */
    void onCloudStateCallback(DeviceCloudInfo cloudInfo);

    /**
     * 获取云状态回调列表
     */
    void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfoList);

    /**
     * 云录像开启回调
     */
    void onCalreRioStartCallback(boolean canPlay, int errNum, CalreRioDevice
            calreRioDevice);

    /**
     * 云录像列表回调
     */
    void onCalreRioListCallback(ArrayList<CalreRioInfo> list);

}
