/*
 * Callback contract through which query results reach a listener: SD card base info, device cloud
 * state for one device or as a list, a list of CalreRioInfo, the start of an SD record or CalreRio
 * device with its cloud flag and record type, and free-service state.
 */
package com.belvilix.player.listener;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;

public interface OnCallbackListener {
    void onSDStateCallback(GetBaseInfoResponse response);
    void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo);
    void onCalreRioListCallback(ArrayList<CalreRioInfo> list);
    void onSDRecordStartCallback(SdRecordDevice device);
    void onCalreRioStartCallback(boolean cloudDevice, int recordType, CalreRioDevice device);
    void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfos);
    void onFreeServiceCallback(GetFreeServiceStateResult freeServiceStateResult);
}
