/*
 * Callback contract through which an implementer receives SD card status, SD recording start,
 * CalreRio start, cloud state and list results, each through its own method.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;

import java.util.ArrayList;
import java.util.List;

public interface CloudEventListener {
    void onSDStateDetailCallback(BaseCmdResponse response);
    void onSDStateCallback(GetSdcStatusResponse response);
    void onSDRecordStartCallback(SdRecordDevice response);
    /**
     * The success flag and seconds arrive together with the CalreRioDevice passed as request.
     */
    void onCalreRioStartCallback(boolean isSuccess, int seconds, CalreRioDevice request);
    void onCloudStateCallback(CloudState state);
    /**
     * Overload of the CloudState variant above, taking a DeviceCloudInfo object instead.
     */
    void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo);
    void onClipsOverlayListCallback(List<CalreRioInfo>  datas);
    void onCalreRioListCallback(ArrayList<CalreRioInfo> allVideoList);
    void onCloudStateListCallback(List<DeviceCloudInfo> cloudStates);
}
