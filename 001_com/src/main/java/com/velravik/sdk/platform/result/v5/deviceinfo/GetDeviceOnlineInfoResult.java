/*
 * Converts the online-info response into DeviceOnlineInfo objects holding device id, online type
 * and offline time. The constructor calls createBy after super, getDeviceOnlineInfos returns the
 * list, and toString prints it.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceOnlineInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
        createBy(response);
    }


    @Override
    public void createBy(GetDeviceOnlineInfoResponse response) {
        // Created before the null check, so the list is empty rather than null when the body is
        // missing; the response itself must be non-null.
        deviceOnlineInfos = new ArrayList<>();
        List<GetDeviceOnlineInfoResponse.Body> onlineInfoBeens = response.body;
        if (null != onlineInfoBeens) {
            for (GetDeviceOnlineInfoResponse.Body body : onlineInfoBeens) {
                DeviceOnlineInfo info = new DeviceOnlineInfo();
                info.setDeviceId(body.device_id);
                info.setOnlineType(body.online);
                info.setOfflineTime(body.offline_time);
                deviceOnlineInfos.add(info);
            }
        }

    }

    List<DeviceOnlineInfo> deviceOnlineInfos;


    public List<DeviceOnlineInfo> getDeviceOnlineInfos() {
        return deviceOnlineInfos;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, so an empty result prints as
        // GetDeviceOnlineInfoResult{infos=[]}.
        return "GetDeviceOnlineInfoResult{" +
                "infos=" + deviceOnlineInfos +
                '}';
    }
}
