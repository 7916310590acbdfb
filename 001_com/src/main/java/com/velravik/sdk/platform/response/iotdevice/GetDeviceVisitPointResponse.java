package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public class GetDeviceVisitPointResponse extends BaseResponse {

    public List<VisitPoint> body;
}
