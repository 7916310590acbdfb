package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.FlightStatusRequest;
import com.velravik.sdk.device.service.response.FlightStatusResponse;

public class FlightStatus extends BaseCmd<FlightStatusRequest, FlightStatusResponse> {
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, FlightStatusRequest request, FlightStatusResponse response);
}
