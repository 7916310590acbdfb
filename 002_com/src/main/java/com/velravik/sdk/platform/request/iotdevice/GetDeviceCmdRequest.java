/*
 * Builds a GetDeviceCmd request on the V4 base whose body holds the given device id list, kept by
 * reference rather than copied.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

/**
 * 获取设备命令码
 */
public class GetDeviceCmdRequest extends V4BaseRequest {

    public Body body;

    public GetDeviceCmdRequest(int pid, List<String> device_ids){
        super("GetDeviceCmd", pid);
        body = new Body();
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body{
        public List<String> device_ids;
    }

}
