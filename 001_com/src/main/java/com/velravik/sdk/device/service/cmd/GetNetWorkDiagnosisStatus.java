package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetNetWorkDiagnosisStatusRequest;
import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;

public class GetNetWorkDiagnosisStatus extends BaseCmd<GetNetWorkDiagnosisStatusRequest, GetNetWorkDiagnosisStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetNetWorkDiagnosisStatusRequest request, GetNetWorkDiagnosisStatusResponse response);
}
