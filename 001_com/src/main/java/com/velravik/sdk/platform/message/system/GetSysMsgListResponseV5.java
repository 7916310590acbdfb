package com.velravik.sdk.platform.message.system;

import com.google.gson.JsonElement;
import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetSysMsgListResponseV5 extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public long create_time;
        public int is_read;
        public JsonElement msg_body;
        public String msg_id;
        public int msg_type;
        public int status;
    }

    public static class PayMsgBody {
        public String card_number;
        public String device_name;
        public String money;
        public String pay_day;
        public String pay_method;
        public String plan_name;
        public int trial_duration;
        public String trial_duration_unit;
    }

    public static class ShareMsgBody {
        public int action;
        public String device_id;
        public String device_name;
        public String receiver_name;
        public String sender_id;
        public String sender_name;
    }
}
