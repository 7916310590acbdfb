/*
 * Builds PushMsg entities from a v4 push message list response, one per body entry in the original
 * order, and exposes them through getMsgs. It fills the same fields as the v3 conversion and also
 * sets a read flag and a message status decoded through MsgStatus. Integer codes for type, storage
 * site and alarm level go through their constant lookups.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPushMsgListResult extends PlatformApiResult<GetPushMsgListResponse> {

    private List<PushMsg> pushMsgs;

    public GetPushMsgListResult(GetPushMsgListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushMsgListResponse response) {
        // A null body leaves pushMsgs null, so getMsgs returns null, and an empty body gives an
        // empty list; the response argument itself must not be null.
        if (response.body != null) {
            List<GetPushMsgListResponse.Body> body = response.body;
            pushMsgs = new ArrayList<>();
            for (GetPushMsgListResponse.Body pushMsg : body) {
                PushMsg msg = new PushMsg();
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(pushMsg.alarm_level));
                msg.setAlarmDeviceId(pushMsg.alarm_raw_deviceid);
                msg.setAlarmTime(pushMsg.alarm_time);
                msg.setAttPath(pushMsg.att_path);
                msg.setAttType(pushMsg.att_type);
                msg.setCreateTime(pushMsg.create_time);
                msg.setDeviceId(pushMsg.device_id);
                // Both flags treat any non-zero value as true and zero as false.
                msg.setHasAttachment(pushMsg.att_flag != 0);
                msg.setHasRecord(pushMsg.record_flag != 0);
                msg.setMsgBody(pushMsg.msg_body);
                msg.setMsgTitle(pushMsg.msg_title);
                // The numeric msg_id becomes its decimal string, so 1001 becomes "1001".
                msg.setMsgId(String.valueOf(pushMsg.msg_id));
                msg.setDoorBellAction(pushMsg.state);
                msg.setMsgType(PushMsgType.getMsgType(pushMsg.msg_type));
                msg.setPushId(pushMsg.push_id);
                msg.setRead(pushMsg.record_flag != 0);
                msg.setReporterAcc(pushMsg.reporter_name);
                msg.setReporterAccLikeName(pushMsg.reporter_like_name);
                msg.setReporterAccRemark(pushMsg.reporter_remark);
                msg.setRecordPath(pushMsg.save_path);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(pushMsg.save_site));
                msg.setRecordStartTime(pushMsg.start_time);
                msg.setRecordTimeLen(pushMsg.time_len);
                msg.setChannel(pushMsg.chan_no);
                msg.setMsgStatus(MsgStatus.getMsgStatus(pushMsg.msg_status));
                pushMsgs.add(msg);
            }
            // Logs the converted count at error level once every entry has been added.
            Log.e("zzq", "pushMsgs :" + pushMsgs.size());
        }
    }

    public List<PushMsg> getMsgs() {
        return pushMsgs;
    }
}
