package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDoorbellChimeTypeRequest;
import com.velravik.sdk.device.service.response.GetDoorbellChimeTypeResponse;

public class GetDoorbellChimeType extends BaseCmd<GetDoorbellChimeTypeRequest, GetDoorbellChimeTypeResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, GetDoorbellChimeTypeRequest request, GetDoorbellChimeTypeResponse response);
}
