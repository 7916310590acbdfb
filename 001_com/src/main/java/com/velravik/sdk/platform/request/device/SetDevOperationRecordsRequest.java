/*
 * Builds a "SetDevOperationRecords" request whose body is a list holding one record: the device
 * id, the operation type, and this phone's terminal id and model read from PhoneUtil.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class SetDevOperationRecordsRequest extends V5BaseRequest {


    public class Body{
        String device_id; //设备ID
        String terminal_device_id; //	终端设备ID
        String terminal_device_name; //	终端设备名称
        int operation_type; //操作类型
    }

    private List<Body> body = new ArrayList<>();

    public SetDevOperationRecordsRequest(String deviceId, int operationType){
        super("SetDevOperationRecords");

        Body body = new Body();
        body.device_id = deviceId;
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.operation_type = operationType;

        // The local Body shadows the list field, so this.body is needed to reach the list.
        this.body.add(body);
    }
}
