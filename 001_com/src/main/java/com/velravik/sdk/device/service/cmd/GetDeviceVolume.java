package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;

public class GetDeviceVolume extends BaseCmd<GetDeviceVolumeRequest, GetDeviceVolumeResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetDeviceVolumeRequest request, GetDeviceVolumeResponse response);
}
