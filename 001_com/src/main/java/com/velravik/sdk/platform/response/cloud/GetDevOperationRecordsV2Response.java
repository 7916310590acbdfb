/*
 * Page-style form of the operation log. It pairs a record list with a last_record_key and points
 * back to the same request class as the first version.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsRequest;

import java.util.ArrayList;

public class GetDevOperationRecordsV2Response extends BaseResponse {
    public Body body=new Body();

    @Override
    public Class<GetDevOperationRecordsRequest> getRelateRequestClass() {
        return GetDevOperationRecordsRequest.class;
    }

    public class Body {
        /**
         * Defaults to an empty string, and records to an empty list, so unset values are never
         * null before parsing.
         */
        public String last_record_key="";
        public ArrayList<Record> records = new ArrayList<>();
    }


    public class Record {
        public long time;
        public String user_name;
        public String user_id;
        public String terminal_device_name;
        public int operation_type;
    }
}
