/*
 * Models the batched message-summary reply as a list of Body entries, one per device. Each entry
 * has a read time, a network module value, an unread count and the latest message as a MsgInfo.
 * getRelateRequestClass links the reply to GetDevMsgAbstractRequest.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;

import java.util.List;

/**
 * 批量获取设备消息摘要
 */

public class GetDevMsgAbstractResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDevMsgAbstractRequest> getRelateRequestClass() {
        return GetDevMsgAbstractRequest.class;
    }


    public class MsgInfo {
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
        /**
         * Declared long here, while the list reply and the by-id reply declare time_len as int.
         */
        public long time_len;
        public int record_flag;
        public String att_type;
        public int msg_id;
        public String msg_title;
        public long alarm_time;

    }

    public class Body {
        public String device_id;
        public long read_time;
        public int net_module;
        public int unread_count;
        /**
         * Null when the reply carries no last_msg object, so check it before reading its fields.
         */
        public MsgInfo last_msg;
    }
}
