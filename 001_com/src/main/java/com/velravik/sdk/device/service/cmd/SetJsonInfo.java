/*
 * JSON setting command that passes device info, a SetJsonInfoRequest and a SetJsonInfoResponse to
 * a call implemented in native code, returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.response.SetJsonInfoResponse;

/**
 * json设置接口
 */
public class SetJsonInfo extends BaseCmd<SetJsonInfoRequest, SetJsonInfoResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetJsonInfoRequest request, SetJsonInfoResponse response);
}
