package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * Sub-devices of a hub (answer to HubSubDeviceList).
 */
public class GetSubDeviceListResponse extends BaseResponse {
    public List<Device> body;
}
