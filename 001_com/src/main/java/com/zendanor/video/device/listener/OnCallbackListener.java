/*
 * Declares the callbacks that deliver CalreRio info lists, overlay clip lists, cloud state, SD
 * card status and detail responses, and the start of CalreRio or SD-record sessions. Cloud state
 * arrives either per device or as a CloudState. The two onCloudStateCallback overloads are chosen
 * by argument type, so an implementer must handle both.
 */
package com.zendanor.video.device.listener;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;

public interface OnCallbackListener {
    void onCalreRioListCallback(ArrayList<CalreRioInfo> clipInfoArray);

    void onClipsOverlayListCallback(List<CalreRioInfo> cloudOverlayInfoList);

    void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfoList);

    void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo);

    void onCloudStateCallback(CloudState cloudState);

    void onSDStateCallback(GetSdcStatusResponse getSdcStatusResponse);

    void onSDStateDetailCallback(BaseCmdResponse baseCmdResponse);

    void onCalreRioStartCallback(boolean isConnect, int type, CalreRioDevice calreRioDevice);

    void onSDRecordStartCallback(SdRecordDevice sdRecordDevice);
}
