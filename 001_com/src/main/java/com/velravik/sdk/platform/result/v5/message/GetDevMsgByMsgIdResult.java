/*
 * Converts a message-by-id response into PushMsg objects, one per body entry in response order. It
 * fills the same fields as the list result and adds real duration, message status and linked
 * channels. getMsgs returns the whole list and getPushMsg the last converted entry.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetDevMsgByMsgIdResult extends PlatformApiResult<GetDevMsgByMsgIdResponse> {
    private int code;
    //要查找的最后一条信息id
    private int msg_id;
    //设备推送的消息id(MAC+seq+通道号)
    private int push_id;
    private String device_id;
    /**
     * Null when the body is null, empty when the body is an empty list.
     */
    private List<PushMsg> msgs;
    /**
     * Overwritten on each loop pass, so it ends as the last entry's message, or null when there
     * were no entries.
     */
    private PushMsg pushMsg;

    public GetDevMsgByMsgIdResult(GetDevMsgByMsgIdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgByMsgIdResponse response) {
        List<GetDevMsgByMsgIdResponse.Body> body = response.body;
        if (body != null) {
            msgs = new ArrayList<>();
            for (GetDevMsgByMsgIdResponse.Body struct : body) {
                PushMsg pushMsg = new PushMsg();

                // The numeric msg_id is stored as text; att_flag and record_flag below become true
                // for any nonzero value.
                pushMsg.setMsgId(String.valueOf(struct.msg_id));
                pushMsg.setPushId(struct.push_id);
                pushMsg.setDeviceId(struct.device_id);
                pushMsg.setReporterAcc(struct.reporter_name);
                pushMsg.setReporterAccLikeName(struct.reporter_like_name);
                pushMsg.setReporterAccRemark(struct.reporter_remark);

                pushMsg.setDoorBellAction(struct.state);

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
                pushMsg.setChannel(struct.chan_no);
                pushMsg.setRealTimeLen(struct.real_time_len);
                // msg_status is mapped through MsgStatus, just as msg_type, save_site and
                // alarm_level go through their own constant lookups.
                pushMsg.setMsgStatus(MsgStatus.getMsgStatus(struct.msg_status));
                pushMsg.setNetModule(struct.net_module);

                AlarmMessage.LinkedChannels[] linked_chans = struct.linked_chans;
                // Linked channels are set only when the array is present and non-empty; otherwise
                // the PushMsg keeps its own default. Arrays.asList wraps the array in a fixed-size
                // list backed by it.
                if (linked_chans != null && linked_chans.length > 0) {
                    pushMsg.setLinkedChannels(Arrays.asList(linked_chans));
                }

                msgs.add(pushMsg);
                this.pushMsg = pushMsg;
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    @Override
    public String toString() {
        // Includes the full msgs list, so the string grows with the number of messages.
        return "GetDevMsgByMsgIdResult{" +
                "code=" + code +
                ", msg_id=" + msg_id +
                ", push_id=" + push_id +
                ", device_id='" + device_id + '\'' +
                ", msgs=" + msgs +
                ", pushMsg=" + pushMsg +
                '}';
    }
}
