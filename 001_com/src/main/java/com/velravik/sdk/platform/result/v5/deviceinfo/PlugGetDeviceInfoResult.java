package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class PlugGetDeviceInfoResult extends PlatformApiResult<PlugGetDeviceInfoResponse> {
    private static final String TAG = PlugGetDeviceInfoResult.class.getSimpleName();

    public PlugGetDeviceInfoResult(PlugGetDeviceInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(PlugGetDeviceInfoResponse response) {
        if (response.body == null) {
            return;
        }

        // The single device is wrapped in a list because removeDeleteIxraLia takes a list. The
        // order matches the list result: removal first, then update.
        List<IxraLiaInfo> deviceList = new ArrayList<>();
        deviceList.add(response.body);
        DeviceCache.getInstance().removeDeleteIxraLia(deviceList);
        DeviceCache.getInstance().updateDevice(response.body);
    }
}
