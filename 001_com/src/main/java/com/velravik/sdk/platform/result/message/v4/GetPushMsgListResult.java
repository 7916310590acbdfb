/*
 * Converts AlarmMessage entries into PushMsg objects, dropping messages that a shared device may
 * not show and all visitor messages. createBy decides ownership only once, from the device of the
 * first message as found in DeviceCache, and stores the outcome in devOwner and filterTime. Every
 * later message in the loop is judged by those same two values. Messages that pass are copied
 * field by field into pushMsgs, which getMsgs returns.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetPushMsgListResult extends PlatformApiResult<GetPushMsgListResponse> {
    private static final String TAG = "GetPushMsgListResult";
    /**
     * 设备的所有者
     *
     * 默认值：0 表示未定义，1 表示自己的设备，2 表示被分享的设备
     *
     */
    private int devOwner = 0;

    /**
     * 推送消息时间点（单位毫秒）
     * （如果被分享设备的权限带有创建时间点，则大于该时间的消息可见，小于该时间的消息不可见）
     */
    private long filterTime = 0;

    /**
     * Null when the response body is null; otherwise holds the kept messages in body order.
     */
    private List<PushMsg> pushMsgs;
    public GetPushMsgListResult(GetPushMsgListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPushMsgListResponse response) {
        List<AlarmMessage> body = response.body;
        // With no body, createBy returns before pushMsgs is created, so getMsgs returns null. An
        // empty body gives an empty list.
        if (body == null) {
            return;
        }
        pushMsgs = new ArrayList<>();
        Log.d(TAG,"size() =" + body.size());
        for (AlarmMessage alarmMessage : body) {
            // Only the first message reaches this branch, because it sets devOwner to 1 or 2 and
            // nothing sets it back to 0.
            if(devOwner == 0){
                Device device = DeviceCache.getInstance().getDevice(alarmMessage.device_id);
                if (DeviceHelper.isMyDevice(device)){
                    devOwner = 1;
                }else {
                    devOwner = 2;
                    // For a shared device, filterTime becomes the push permission time when the
                    // permission is granted; otherwise it is set just past the current time.
                    boolean success = DeviceSharePermissionHelper.isGivenAlarmPushPermission(device);
                    if (success) {
                        filterTime = DeviceSharePermissionHelper.getAlarmPushPermissionTime(device);
                    } else {
                        filterTime = System.currentTimeMillis() + 10; //即使权限不对，时间不可能大于当前时间，所以这里返回一个当前时间之后的时间
                    }
                }
            }
            // Messages from your own devices are never filtered. For a shared device with
            // filterTime 1000, a message with create_time 999 is skipped, while one at 1000 is
            // kept because the test is strict.
            if(devOwner== 2 &&  filterTime > alarmMessage.create_time) {
                continue;
            }
            PushMsg pushMsg = new PushMsg();
            pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(alarmMessage.alarm_level));
            pushMsg.setAlarmDeviceId(alarmMessage.alarm_raw_deviceid);
            pushMsg.setAlarmTime(alarmMessage.alarm_time);
            pushMsg.setAttPath(alarmMessage.att_path);
            pushMsg.setAttType(alarmMessage.att_type);
            pushMsg.setCreateTime(alarmMessage.create_time);
            pushMsg.setDeviceId(alarmMessage.device_id);

            pushMsg.setHasAttachment(alarmMessage.att_flag != 0);
            pushMsg.setAtt_flag(alarmMessage.att_flag);
            pushMsg.setHasRecord(alarmMessage.record_flag == 0 ? false : true);
            pushMsg.setRecord_flag(alarmMessage.record_flag);

            pushMsg.setMsgBody(alarmMessage.msg_body);
            pushMsg.setMsgTitle(alarmMessage.msg_title);
            pushMsg.setMsgId(String.valueOf(alarmMessage.msg_id));
            pushMsg.setDoorBellAction(alarmMessage.state);
            pushMsg.setMsgType(PushMsgType.getMsgType(alarmMessage.msg_type));
            pushMsg.setMsg_type(alarmMessage.msg_type);

            pushMsg.setPushId(alarmMessage.push_id);

            pushMsg.setRead(alarmMessage.record_flag == 0 ? false : true);
            pushMsg.setReporterAcc(alarmMessage.reporter_name);
            pushMsg.setReporterAccLikeName(alarmMessage.reporter_like_name);
            pushMsg.setReporterAccRemark(alarmMessage.reporter_remark);
            pushMsg.setRecordPath(alarmMessage.save_path);
            pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(alarmMessage.save_site));
            pushMsg.setRecordStartTime(alarmMessage.start_time);
            pushMsg.setRecordTimeLen(alarmMessage.time_len);
            pushMsg.setRealTimeLen(alarmMessage.real_time_len);
            pushMsg.setChannel(alarmMessage.chan_no);
            pushMsg.setMsgStatus(MsgStatus.getMsgStatus(alarmMessage.msg_status));
            pushMsg.setNetModule(alarmMessage.net_module);

            pushMsg.setLinkedNum(alarmMessage.linked_num);
            AlarmMessage.LinkedChannels[] linked_chans = alarmMessage.linked_chans;
            // Linked channels are set only when the array has at least one entry; a null or empty
            // array leaves that PushMsg value unset.
            if(linked_chans != null && linked_chans.length>0){
                pushMsg.setLinkedChannels(Arrays.asList(linked_chans));
            }
            // Visitor messages are built in full before this check but are never added to the
            // list.
            if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                continue;
            }
            pushMsgs.add(pushMsg);
        }
    }

    public List<PushMsg> getMsgs() {
        return pushMsgs;
    }



}
