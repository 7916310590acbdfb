package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceOnlineInfo;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    /** One entry per device in the body; the raw online value is the online type. */
    public List<DeviceOnlineInfo> deviceOnlineInfos = new ArrayList<>();

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceOnlineInfoResponse response) {
        deviceOnlineInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceOnlineInfoResponse.GetDeviceOnlineInfo body : response.body) {
                DeviceOnlineInfo info = new DeviceOnlineInfo();
                info.setDeviceId(body.device_id);
                info.setOnlineType(body.online);
                deviceOnlineInfos.add(info);
            }
        }
    }
}
