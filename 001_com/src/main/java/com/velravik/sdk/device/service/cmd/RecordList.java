package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.RecordListResponse;

public class RecordList extends BaseCmd<RecordListRequest, RecordListResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, RecordListRequest request, RecordListResponse response);
}
