package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;

public class GetFuncList extends BaseCmd<GetFuncListRequest, GetFuncListResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetFuncListRequest request, GetFuncListResponse response);
}
