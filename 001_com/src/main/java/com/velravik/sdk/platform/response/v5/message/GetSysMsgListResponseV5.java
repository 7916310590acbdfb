/*
 * Holds the system-message list for GetSysMsgListRequestV5. Each Body carries a creation time, a
 * read flag, an id, a type, a status and an undecoded message body. ShareMsgBody, SysContent,
 * PayMsgBody, CloudExpireMsgBody and UnbindMsgBody are static field holders with no logic of their
 * own.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.message.system.GetSysMsgListRequestV5;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 获取系统消息列表
 */

public class GetSysMsgListResponseV5 extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetSysMsgListRequestV5> getRelateRequestClass() {
        return GetSysMsgListRequestV5.class;
    }

    public class Body {
        public long create_time;
        /**
         * Kept as a raw JsonElement, so no shape is fixed when the list is parsed; callers decide
         * how to convert it.
         */
        public JsonElement msg_body;
        public int is_read;
        /**
         * A String here, whereas the device message replies declare msg_id as int.
         */
        public String msg_id;
        public int msg_type;
        public int status;
    }

    public static class ShareMsgBody {

        public String device_id;
        public String device_name;
        public String sender_id;
        public String sender_name;
        public String receiver_name;
        public int action;
    }

    public static class SysContent {
        public String type;
        public String content;
    }

    public static class PayMsgBody {
        public String device_name;
        public String money;
        public String card_number;
        public int trial_duration;
        public String pay_day;
        public String pay_method;
        public String plan_name;
        public String trial_duration_unit;
    }

    public static class CloudExpireMsgBody {
        public String device_name;
        public String plan_name;
        public int trial_duration;
    }

    public static class UnbindMsgBody {
        public String device_name;
        public String sender_name;
    }

}
