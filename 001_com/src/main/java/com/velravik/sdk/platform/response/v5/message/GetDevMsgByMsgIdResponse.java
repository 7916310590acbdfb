/*
 * Holds messages looked up by id in one batch, as a list of flat Body records paired with
 * GetDevMsgByMsgIdRequest. Body repeats the list reply's message fields and adds msg_status,
 * real_time_len and linked channel data.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;

import java.util.List;

/**
 * 根据消息id批量查询设备消息信息
 */

public class GetDevMsgByMsgIdResponse extends BaseResponse {


    public List<Body> body;

    @Override
    public Class<GetDevMsgByMsgIdRequest> getRelateRequestClass() {
        return GetDevMsgByMsgIdRequest.class;
    }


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
        public int msg_status;
        public int state;
        public String save_path;
        public int save_site;
        public String att_path;
        public int att_flag;
        /**
         * Declared int here, while MsgInfo in the summary reply uses long.
         */
        public int time_len;
        public int record_flag;
        public String att_type;
        public int msg_id;
        public String msg_title;
        public long alarm_time;

        public int chan_no;
        public int real_time_len;
        public int net_module;

        /**
         * Reuses the nested LinkedChannels type from AlarmMessage, so any change to that class
         * changes how this array is read.
         */
        public AlarmMessage.LinkedChannels[] linked_chans;
    }
}
