package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.DeviceCheckIsAddedResponse;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceCheckIsAddedResult extends PlatformApiResult<DeviceCheckIsAddedResponse> {

    /** One entry per device asked about, in the server's order. */
    public List<DeviceIsAddedInfo> addedInfos = new ArrayList<>();

    public DeviceCheckIsAddedResult(DeviceCheckIsAddedResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceCheckIsAddedResponse response) {
        addedInfos = response.body != null ? response.body : new ArrayList<>();
    }
}
