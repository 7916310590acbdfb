package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.iotdevice.func.constraint.IotConstraintHandler;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

/**
 * Stores each cached device's command constraints, so DeviceCache.getIotDeviceConstraint can
 * answer for it.
 */
public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        if (response.body == null) {
            return;
        }
        for (GetDeviceCmdResponse.Body body : response.body) {
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            if (device != null) {
                device.setConstraintHashMap(IotConstraintHandler.getIotDeviceConstranit(body.device_id, body.product_code, body.cmds));
            }
        }
    }
}
