package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.GetSubDeviceListResponse;

import java.util.List;

public class GetSubDeviceListResult extends PlatformApiResult<GetSubDeviceListResponse> {

    private List<Device> subDeviceList;

    public GetSubDeviceListResult(GetSubDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSubDeviceListResponse response) {
        subDeviceList = response.body;
    }

    public List<Device> getSubDeviceList() {
        return subDeviceList;
    }
}
