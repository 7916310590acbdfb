/*
 * Converts a message query response into PushMsg objects, one per body entry, copying each field
 * and translating type, save site, alarm level and message status codes into their constants. All
 * messages are kept in msgs, and pushMsg holds the last one converted. When the response body is
 * null, both stay null; an empty body gives an empty list and a null pushMsg.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgByMsgIdResult extends PlatformApiResult<GetDevMsgByMsgIdResponse> {
    private List<PushMsg> msgs;
    /**
     * Holds the last entry of msgs, which is the only entry when the response carries a single
     * message.
     */
    private PushMsg pushMsg;
    private int code;
    private String device_id;
    private int msg_id;
    private int push_id;

    public GetDevMsgByMsgIdResult(GetDevMsgByMsgIdResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(GetDevMsgByMsgIdResponse r) {
        if (r.body != null) {
            List<GetDevMsgByMsgIdResponse.Body> bd = r.body;
            this.msgs = new ArrayList<>();
            for (GetDevMsgByMsgIdResponse.Body b : bd) {
                PushMsg msg = new PushMsg();
                // The numeric msg_id is stored as a String; a value of 42 becomes "42".
                msg.setMsgId(String.valueOf(b.msg_id));
                msg.setPushId(b.push_id);
                msg.setDeviceId(b.device_id);
                msg.setReporterAcc(b.reporter_name);
                msg.setReporterAccLikeName(b.reporter_like_name);
                msg.setReporterAccRemark(b.reporter_remark);
                msg.setDoorBellAction(b.state);
                msg.setMsgType(PushMsgType.getMsgType(b.msg_type));
                msg.setMsgTitle(b.msg_title);
                msg.setMsgBody(b.msg_body);
                // Any nonzero flag counts as set, so 1 and 2 both give true and only 0 gives
                // false.
                msg.setHasAttachment((b.att_flag) != 0);
                msg.setAttType(b.att_type);
                msg.setAttPath(b.att_path);
                msg.setHasRecord((b.record_flag) != 0);
                msg.setRecordStartTime(b.start_time);
                msg.setRecordTimeLen(b.time_len);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(b.save_site));
                msg.setRecordPath(b.save_path);
                msg.setCreateTime(b.create_time);
                msg.setAlarmTime(b.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(b.alarm_level));
                msg.setAlarmDeviceId(b.alarm_raw_deviceid);
                msg.setChannel(b.chan_no);
                // Status is copied here, which GetDevMsgListResult leaves out.
                msg.setMsgStatus(MsgStatus.getMsgStatus(b.msg_status));
                this.msgs.add(msg);
                // Overwritten on each pass, so after the loop it refers to the final entry.
                this.pushMsg = msg;
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
