package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class IotRunCmdRequest extends V5BaseRequest {

    Body body = new Body();

    public IotRunCmdRequest(int userId, String devId, String cmdValue, String cmdData, List<Long> lParams, List<Double> dParams, List<String> sParams, List<byte[]> bParams) {
        super("IotRunCmd", userId);
        body.dev_id = devId;
        body.cmd_value = cmdValue;
        body.cmd_data = cmdData;
        body.l_params = lParams;
        body.d_params = dParams;
        body.s_params = sParams;
        body.b_params = bParams;
    }

    class Body {
        String dev_id;
        String cmd_value;
        String cmd_data;
        List<Long> l_params;
        List<Double> d_params;
        List<String> s_params;
        List<byte[]> b_params;
    }
}
