/*
 * JSON query command that passes device info, a GetJsonInfoRequest and a GetJsonInfoResponse to a
 * call implemented in native code, returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;

/**
 * json获取接口
 */
public class GetJsonInfo extends BaseCmd<GetJsonInfoRequest, GetJsonInfoResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetJsonInfoRequest request, GetJsonInfoResponse response);
}
