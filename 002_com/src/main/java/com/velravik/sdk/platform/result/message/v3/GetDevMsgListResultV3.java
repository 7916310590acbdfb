/*
 * Converts a v3 device message list response into PushMsg entities, one per body entry, in the
 * same order. Raw integer codes for message type, record storage site and alarm level are mapped
 * through their constant lookups, numeric flags become booleans, and the numeric message id
 * becomes a string. The list is built only in createBy and is returned as is by getMsgs.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResultV3 extends PlatformApiResult<GetDevMsgListResponseV3> {

    private List<PushMsg> msgs;

    public GetDevMsgListResultV3(GetDevMsgListResponseV3 response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgListResponseV3 response) {
        // Only body is checked for null, and response itself is dereferenced. A null body leaves
        // msgs null, while an empty body yields an empty list.
        if (response.body != null) {
            List<GetDevMsgListResponseV3.Body> body = response.body;
            msgs = new ArrayList<>();
            for (GetDevMsgListResponseV3.Body pushMsg : body) {
                PushMsg msg = new PushMsg();
                // The id is stored as text, so a msg_id of 42 becomes "42".
                msg.setMsgId(String.valueOf(pushMsg.msg_id));
                msg.setPushId(pushMsg.push_id);
                msg.setDeviceId(pushMsg.device_id);
                msg.setReporterAcc(pushMsg.reporter_name);
                msg.setReporterAccLikeName(pushMsg.reporter_like_name);
                msg.setReporterAccRemark(pushMsg.reporter_remark);
                msg.setDoorBellAction(pushMsg.state);
                msg.setMsgType(PushMsgType.getMsgType(pushMsg.msg_type));
                msg.setMsgTitle(pushMsg.msg_title);
                msg.setMsgBody(pushMsg.msg_body);
                // Any non-zero flag means true, so an att_flag of 2 also marks an attachment;
                // record_flag below follows the same rule.
                msg.setHasAttachment(pushMsg.att_flag != 0);
                msg.setAttType(pushMsg.att_type);
                msg.setAttPath(pushMsg.att_path);
                msg.setHasRecord(pushMsg.record_flag != 0);
                msg.setRecordStartTime(pushMsg.start_time);
                msg.setRecordTimeLen(pushMsg.time_len);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(pushMsg.save_site));
                msg.setRecordPath(pushMsg.save_path);
                msg.setCreateTime(pushMsg.create_time);
                msg.setAlarmTime(pushMsg.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(pushMsg.alarm_level));
                msg.setAlarmDeviceId(pushMsg.alarm_raw_deviceid);
                msg.setChannel(pushMsg.chan_no);
                msgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
