/*
 * Turns a per-device message summary response into four parallel lists: the latest message as a
 * PushMsg, the unread count, the device id and the net module. createBy walks the response bodies
 * once and asks needFilterLastMsg whether each device's latest message may be shown. It appends to
 * all four lists together, so index i of each list describes the same device. Filtering looks
 * devices up in DeviceCache and checks their share permissions through
 * DeviceSharePermissionHelper.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {
    /**
     * All four lists stay null when the response body is null, and are empty when every entry is
     * filtered out.
     */
    private List<PushMsg> msgs;
    private List<Integer> unreadCountList;
    private List<String> deviceIdList;
    private List<Integer> netModuleList;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse response) {
        if (response.body != null) {
            msgs = new ArrayList<>();
            unreadCountList = new ArrayList<>();
            deviceIdList = new ArrayList<>();
            netModuleList = new ArrayList<>();
            for (GetDevMsgAbstractResponse.Body body : response.body) {
                //是否要跳过这一条Body中信息,主要用于会返回没有权限的设备的消息
                if (needFilterLastMsg(body)) {
                    continue;
                }
                // Only the last message of each device is converted; its unread count and net
                // module go into the side lists instead of onto the PushMsg.
                PushMsg pushMsg = msgInfo2PushMsg(body.last_msg);
                msgs.add(pushMsg);
                unreadCountList.add(body.unread_count);
                deviceIdList.add(body.device_id);
                netModuleList.add(body.net_module);
            }
        }
    }

    /**
     * 判断是否跳过这一条信息
     */
    private boolean needFilterLastMsg(GetDevMsgAbstractResponse.Body body) {
        // A null body returns false, meaning not filtered; devices that DeviceHelper counts as the
        // user's own are never filtered.
        if (body != null) {
            String deviceId = body.device_id;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (!DeviceHelper.isMyDevice(device)) {
                // For other devices, the message is hidden when alarm push permission is absent or
                // was granted after the message. With a permission time of 2000 and create_time
                // 1500 this returns true, so the entry is skipped. With create_time 2000 or 2500
                // it returns false, so the entry is kept.
                if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
                    long alarmPushPermissionCreateTime = DeviceSharePermissionHelper.getAlarmPushPermissionTime(device);
                    //设备分享权限时间在本条消息发生后,则为真
                    return alarmPushPermissionCreateTime > body.last_msg.create_time;
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Copies the message fields one to one, turning msg_id into a String and the attachment and
     * record flags into booleans, where any nonzero value is true. msg_type, save_site and
     * alarm_level are converted into their constant types. Channel and net module are not set
     * here.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
        PushMsg pushMsg = new PushMsg();

        pushMsg.setMsgId(String.valueOf(msgInfo.msg_id));
        pushMsg.setPushId(msgInfo.push_id);
        pushMsg.setDeviceId(msgInfo.device_id);
        pushMsg.setReporterAcc(msgInfo.reporter_name);
        pushMsg.setReporterAccLikeName(msgInfo.reporter_like_name);
        pushMsg.setReporterAccRemark(msgInfo.reporter_remark);

        pushMsg.setDoorBellAction(msgInfo.state);

        pushMsg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));
        pushMsg.setMsgTitle(msgInfo.msg_title);
        pushMsg.setMsgBody(msgInfo.msg_body);

        pushMsg.setHasAttachment(msgInfo.att_flag != 0);
        pushMsg.setAttType(msgInfo.att_type);
        pushMsg.setAttPath(msgInfo.att_path);

        pushMsg.setHasRecord(msgInfo.record_flag != 0);
        pushMsg.setRecordStartTime(msgInfo.start_time);
        pushMsg.setRecordTimeLen(msgInfo.time_len);
        pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
        pushMsg.setRecordPath(msgInfo.save_path);

        pushMsg.setCreateTime(msgInfo.create_time);
        pushMsg.setAlarmTime(msgInfo.alarm_time);
        pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));
        pushMsg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);
        return pushMsg;
    }

    /**
     * 获取消息列表
     */
    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    /**
     * 获取列表中指定设备的未读消息数量(与消息列表一一对应)
     */
    public List<Integer> getUnreadCountList() {
        return unreadCountList;
    }

    /**
     * 获取该返回结果中消息对应的DeviceId(与消息列表一一对应)
     */
    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * @return 获取网络模块(与消息列表对应)
     */
    public List<Integer> getNetModuleList() {
        return netModuleList;
    }
}
