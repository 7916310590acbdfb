/*
 * Models the device notify message list reply as a list of Body records. Each record's public
 * snake_case field names are the JSON keys, so Gson binds them directly. A record carries sender
 * names, title and text, attachment and recording details, storage location, several timestamps,
 * alarm level and channel. No value is checked or decoded here.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgListRequest;

import java.util.List;

public class GetDevNotifyMsgListResponse extends BaseResponse {
    @Override
    public Class<GetDevNotifyMsgListRequest> getRelateRequestClass() {
        return GetDevNotifyMsgListRequest.class;
    }

    public List<Body> body;

    /**
     * An inner, non-static class, so every record refers to an enclosing response instance.
     */
    public class Body {
        /**
         * An int here, unlike the String msgId in the activity message classes.
         */
        public int msg_id;
        public String push_id;
        public String device_id;
        public String reporter_name;
        public String reporter_like_name;
        public String reporter_remark;
        public int state;
        public int msg_type;
        public String msg_title;
        public String msg_body;
        public int att_flag;
        public String att_type;
        public String att_path;
        public int record_flag;
        /**
         * The times are longs; time_len and real_time_len are ints, and a missing key leaves 0 in
         * any of them.
         */
        public long start_time;
        public int time_len;
        public int real_time_len;
        public int save_site;
        public String save_path;
        public long create_time;
        public long alarm_time;
        public int alarm_level;
        public String alarm_raw_deviceid;
        public int chan_no;
        public int msg_status;

        /**
         * Prints every field in declaration order, with strings quoted and null shown as null.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "msg_id=" + msg_id +
                    ", push_id='" + push_id + '\'' +
                    ", device_id='" + device_id + '\'' +
                    ", reporter_name='" + reporter_name + '\'' +
                    ", reporter_like_name='" + reporter_like_name + '\'' +
                    ", reporter_remark='" + reporter_remark + '\'' +
                    ", state=" + state +
                    ", msg_type=" + msg_type +
                    ", msg_title='" + msg_title + '\'' +
                    ", msg_body='" + msg_body + '\'' +
                    ", att_flag=" + att_flag +
                    ", att_type='" + att_type + '\'' +
                    ", att_path='" + att_path + '\'' +
                    ", record_flag=" + record_flag +
                    ", start_time=" + start_time +
                    ", time_len=" + time_len +
                    ", real_time_len=" + real_time_len +
                    ", save_site=" + save_site +
                    ", save_path='" + save_path + '\'' +
                    ", create_time=" + create_time +
                    ", alarm_time=" + alarm_time +
                    ", alarm_level=" + alarm_level +
                    ", alarm_raw_deviceid='" + alarm_raw_deviceid + '\'' +
                    ", chan_no=" + chan_no +
                    ", msg_status=" + msg_status +
                    '}';
        }
    }
}
