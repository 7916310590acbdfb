package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDoorbellChimeTypeRequest;

public class SetDoorbellChimeType extends BaseCmd<SetDoorbellChimeTypeRequest, BaseCmdResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, SetDoorbellChimeTypeRequest request, BaseCmdResponse response);
}
