package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Tells the platform that a push message arrived through one push channel.
 */
public class ReportPushReceivedRequest extends V5BaseRequest {

    Body body = new Body();

    public ReportPushReceivedRequest(int id, PushMsgTAG msgTag) {
        super("ReportPushReceived", id);
        body.msg_tag = msgTag;
    }

    class Body {
        PushMsgTAG msg_tag;
    }

    /**
     * Receipt of one message on one push channel; also kept locally to count how often it was
     * reported.
     */
    public static class PushMsgTAG {
        private int id;
        private String msg_id;
        private String user_id;
        private int terminal_type;
        private String received_platform;
        private String device_id;
        private int reported;

        private PushMsgTAG() {
        }

        public PushMsgTAG(String msgId, String userId, int terminalType, int receivedPlatform, String deviceId) {
            this.msg_id = msgId;
            this.user_id = userId;
            this.terminal_type = terminalType;
            this.received_platform = String.valueOf(receivedPlatform);
            this.device_id = deviceId;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getReceived_platform() {
            return received_platform;
        }

        public int getReported() {
            return reported;
        }

        public void setReported(int reported) {
            this.reported = reported;
        }
    }
}
