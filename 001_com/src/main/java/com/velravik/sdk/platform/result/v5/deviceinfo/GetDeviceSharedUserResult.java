package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDeviceSharedUserResult extends PlatformApiResult<GetDeviceSharedUserResponse> {

    private Map<String, List<SharedUserInfo>> deviceSharedUserInfoMap;

    public GetDeviceSharedUserResult(GetDeviceSharedUserResponse response) {
        super(response);
    }

    /**
     * Users each device is shared with, keyed by device id.
     */
    @Override
    public void createBy(GetDeviceSharedUserResponse response) {
        deviceSharedUserInfoMap = new HashMap<>();
        if (response.body != null) {
            for (SharedDeviceAndUserInfo info : response.body) {
                deviceSharedUserInfoMap.put(info.getDevice_id(), info.getShared_users());
            }
        }
    }

    public Map<String, List<SharedUserInfo>> getDeviceSharedUserInfoMap() {
        return deviceSharedUserInfoMap;
    }
}
