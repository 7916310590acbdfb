package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.NetworkDiagnosisRequest;

public class NetworkDiagnosis extends BaseCmd<NetworkDiagnosisRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, NetworkDiagnosisRequest request, BaseCmdResponse response);
}
