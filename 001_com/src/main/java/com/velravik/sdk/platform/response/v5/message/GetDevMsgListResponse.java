/*
 * Holds a batch of device messages as a list of flat Body records, and names GetDevMsgListRequest
 * as its request. Body shares most fields with the by-id reply but has no msg_status,
 * real_time_len or linked_chans.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;

import java.util.List;

/**
 * 获取设备消息列表
 */

public class GetDevMsgListResponse extends BaseResponse {


    public List<Body> body;

    @Override
    public Class<GetDevMsgListRequest> getRelateRequestClass() {
        return GetDevMsgListRequest.class;
    }


    /**
     * A non-static inner class. Its fields keep Java defaults, null or 0, for any key missing from
     * the reply.
     */
    public class Body {
        public String device_id;
        public String push_id;
        public String alarm_raw_deviceid;
        public String reporter_remark;
        public String reporter_like_name;
        public String reporter_name;
        public int alarm_level;
        public long create_time;
        public long start_time;
        public int msg_type;
        public String msg_body;
        public int state;
        public String save_path;
        public int save_site;
        public String att_path;
        public int att_flag;
        public int time_len;
        public int record_flag;
        public String att_type;
        public int msg_id;
        public String msg_title;
        public long alarm_time;

        public int chan_no;
        public int net_module;

    }


}
