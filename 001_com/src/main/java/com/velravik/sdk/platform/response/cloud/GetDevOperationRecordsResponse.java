/*
 * Holds a device's operation log as a flat list of entries and names its request class through
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDevOperationRecordsResponse extends BaseResponse {
    /**
     * Starts as an empty list, so readers get an empty list rather than null unless parsing
     * replaces it.
     */
    public List<Body> body=new ArrayList<Body>();

    @Override
    public Class<GetDevOperationRecordsRequest> getRelateRequestClass() {
        return GetDevOperationRecordsRequest.class;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response.
     */
    public class Body {
        public long time;
        public String user_name;
        public String user_id;
        public String terminal_device_name;
        public int operation_type;
    }
}
