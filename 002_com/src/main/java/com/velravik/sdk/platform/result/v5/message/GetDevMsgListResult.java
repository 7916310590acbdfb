/*
 * Converts a device message list response into a list of PushMsg objects, one per body entry and
 * in the same order, copying fields directly and translating the type, save site and alarm level
 * codes into their constants. A null body leaves msgs null, while an empty body yields an empty
 * list.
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

    private List<PushMsg> msgs;

    public GetDevMsgListResult(GetDevMsgListResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(GetDevMsgListResponse r) {
        if (r.body != null) {
            List<GetDevMsgListResponse.Body> bd = r.body;
            // A new list is made each time createBy runs, so earlier results are replaced, not
            // merged.
            this.msgs = new ArrayList<>();
            for (GetDevMsgListResponse.Body b : bd) {
                PushMsg msg = new PushMsg();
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
                // Nonzero means present: an att_flag or record_flag of 3 gives true, and only 0
                // gives false.
                msg.setHasAttachment(b.att_flag != 0);
                msg.setAttType(b.att_type);
                msg.setAttPath(b.att_path);
                msg.setHasRecord(b.record_flag != 0);
                msg.setRecordStartTime(b.start_time);
                msg.setRecordTimeLen(b.time_len);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(b.save_site));
                msg.setRecordPath(b.save_path);
                msg.setCreateTime(b.create_time);
                msg.setAlarmTime(b.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(b.alarm_level));
                msg.setAlarmDeviceId(b.alarm_raw_deviceid);
                // chan_no is carried over as the channel, but no message status is set, unlike
                // GetDevMsgByMsgIdResult.
                msg.setChannel(b.chan_no);
                msgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }

}
