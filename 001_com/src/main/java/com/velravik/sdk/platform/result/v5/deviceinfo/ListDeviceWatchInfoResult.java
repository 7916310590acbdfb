package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;

public class ListDeviceWatchInfoResult extends PlatformApiResult<ListDeviceWatchInfoResponse> {

    public ListDeviceWatchInfoResult(ListDeviceWatchInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListDeviceWatchInfoResponse response) {
    }
}
