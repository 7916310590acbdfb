package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceReportDataRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceReportDataRequest(int userId, String deviceId, String reportType) {
        super("GetDeviceReportData", userId);
        body.device_id = deviceId;
        body.report_type = reportType;
    }

    class Body {
        String device_id;
        String report_type;
    }
}
