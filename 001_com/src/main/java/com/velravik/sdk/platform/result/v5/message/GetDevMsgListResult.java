/*
 * Converts a device message list response into PushMsg objects, one per body entry in the same
 * order, without filtering or cache access. Callers read the list through getMsgs.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResult extends PlatformApiResult<GetDevMsgListResponse> {
    /**
     * Null when the response body is null; otherwise a fresh list built on every createBy call.
     */
    private List<PushMsg> msgs;

    public GetDevMsgListResult(GetDevMsgListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgListResponse response) {
        List<GetDevMsgListResponse.Body> body = response.body;
        if (body != null) {
            msgs = new ArrayList<>();
            for (GetDevMsgListResponse.Body struct : body) {
                PushMsg pushMsg = new PushMsg();

                // msg_id is stored as a String, and the attachment and record flags below become
                // true for any nonzero value.
                pushMsg.setMsgId(String.valueOf(struct.msg_id));
                pushMsg.setPushId(struct.push_id);
                pushMsg.setDeviceId(struct.device_id);
                pushMsg.setReporterAcc(struct.reporter_name);
                pushMsg.setReporterAccLikeName(struct.reporter_like_name);
                pushMsg.setReporterAccRemark(struct.reporter_remark);

                pushMsg.setDoorBellAction(struct.state);

                // msg_type, save_site and alarm_level go through their constant lookups; the other
                // fields are copied unchanged.
                pushMsg.setMsgType(PushMsgType.getMsgType(struct.msg_type));
                pushMsg.setMsgTitle(struct.msg_title);
                pushMsg.setMsgBody(struct.msg_body);

                pushMsg.setHasAttachment(struct.att_flag != 0);
                pushMsg.setAttType(struct.att_type);
                pushMsg.setAttPath(struct.att_path);

                pushMsg.setHasRecord(struct.record_flag != 0);
                pushMsg.setRecordStartTime(struct.start_time);
                pushMsg.setRecordTimeLen(struct.time_len);
                pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(struct.save_site));
                pushMsg.setRecordPath(struct.save_path);

                pushMsg.setCreateTime(struct.create_time);
                pushMsg.setAlarmTime(struct.alarm_time);
                pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(struct.alarm_level));
                pushMsg.setAlarmDeviceId(struct.alarm_raw_deviceid);
                // Unlike the by-id result, real duration, message status and linked channels are
                // not filled in here.
                pushMsg.setChannel(struct.chan_no);
                pushMsg.setNetModule(struct.net_module);

                msgs.add(pushMsg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
