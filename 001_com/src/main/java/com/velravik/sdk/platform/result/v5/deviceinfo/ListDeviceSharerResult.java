package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;

public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {

    public ListDeviceSharerResult(ListDeviceSharerResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListDeviceSharerResponse response) {
    }
}
