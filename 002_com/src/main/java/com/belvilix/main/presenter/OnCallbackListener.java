package com.belvilix.main.presenter;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for cloud and SD-card queries: cloud state as an enum, as device info or as a list
 * across devices; SD status and detail replies; the start of SD or cloud playback, with a failure
 * flag and start index for cloud; and the loaded cloud record list.
 */
public interface OnCallbackListener {
    void onCloudStateCallback(CloudState cloudState);
    void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo);
    void onCloudStateListCallback(List<DeviceCloudInfo> cloudStates);
    void onSDStateCallback(GetSdcStatusResponse sdStatus);
    void onSDStateDetailCallback(BaseCmdResponse rpcResponse);

    void onSDRecordStartCallback(SdRecordDevice sdRecordDevice);

    void onCalreRioStartCallback(boolean isFail, int start_index, CalreRioDevice calreRioDevice);

    void onCalreRioListCallback(ArrayList<CalreRioInfo> calreRioInfoList);
}
