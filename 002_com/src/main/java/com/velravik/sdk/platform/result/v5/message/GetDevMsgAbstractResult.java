/*
 * Turns a per-device message summary response into three parallel lists: the last message of each
 * device as a PushMsg, its unread count and its device id. Each body entry is first checked
 * against the device cache and the share-permission helpers, and entries for devices not owned by
 * the user may be dropped. A dropped entry is left out of all three lists, so index i in each list
 * always refers to the same device. If the response body is null, the lists stay null.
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
     * Same length and order as unreadCountList and deviceIdList; the three are filled together in
     * createBy.
     */
    private List<PushMsg> msgs;//消息摘要列表
    private List<Integer> unreadCountList;//未读消息列表
    private List<String> deviceIdList;//DeviceId列表

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse r) {
        if (r.body != null) {
            List<GetDevMsgAbstractResponse.Body> bodies = r.body;
            // New lists are made on each call, so a second createBy replaces earlier results
            // rather than appending.
            msgs = new ArrayList<>();
            unreadCountList = new ArrayList<>();
            deviceIdList = new ArrayList<>();
            for (GetDevMsgAbstractResponse.Body body : bodies) {
                // Skipping before any add keeps the three lists aligned: a filtered device adds
                // nothing to any of them.
                if (needFilterLastMsg(body)) {
                    continue;
                }
                msgs.add(msgInfo2PushMsg(body.last_msg));
                unreadCountList.add(body.unread_count);
                deviceIdList.add(body.device_id);
            }
        }
    }

    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    public List<Integer> getUnreadCountList() {
        return unreadCountList;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * Copies the fields one to one, turning the numeric msg_id into a String, att_flag and
     * record_flag into booleans (any nonzero value, such as 2, gives true), and the type, save
     * site and alarm level codes into their enum-like constants.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo response) {
        PushMsg msg = new PushMsg();
        msg.setMsgId(String.valueOf(response.msg_id));
        msg.setPushId(response.push_id);
        msg.setDeviceId(response.device_id);
        msg.setReporterAcc(response.reporter_name);
        msg.setReporterAccLikeName(response.reporter_like_name);
        msg.setReporterAccRemark(response.reporter_remark);
        msg.setDoorBellAction(response.state);
        msg.setMsgType(PushMsgType.getMsgType(response.msg_type));
        msg.setMsgTitle(response.msg_title);
        msg.setMsgBody(response.msg_body);
        msg.setHasAttachment(response.att_flag != 0);
        msg.setAttType(response.att_type);
        msg.setAttPath(response.att_path);
        msg.setHasRecord(response.record_flag != 0);
        msg.setRecordStartTime(response.start_time);
        msg.setRecordTimeLen(response.time_len);
        msg.setRecordSite(RecordStoreSite.getRecordStoreSite(response.save_site));
        msg.setRecordPath(response.save_path);
        msg.setCreateTime(response.create_time);
        msg.setAlarmTime(response.alarm_time);
        msg.setAlarmLevel(AlarmLevel.getAlarmLevel(response.alarm_level));
        msg.setAlarmDeviceId(response.alarm_raw_deviceid);
        return msg;
    }

    /**
     * 是否需要过滤掉最后一条消息
     * 如果是分享设备，比较分享有效期开始时间，如果分享的时候已经产生该消息，则移除掉
     */
    private boolean needFilterLastMsg(GetDevMsgAbstractResponse.Body body) {
        if (null == body) {
            return false;
        }
        // Ownership and share permissions are read from DeviceCache, so the result depends on what
        // the cache holds when createBy runs.
        String deviceId = body.device_id;
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A device the user owns never has its last message filtered.
        if (DeviceHelper.isMyDevice(device)) {
            return false;
        }
        if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
            // For a shared device with alarm-push permission, a message created before the
            // permission time is dropped; with permission time 1000, a message at 900 is dropped,
            // one at 1000 or 1200 is kept.
            return DeviceSharePermissionHelper.getAlarmPushPermissionTime(device) > body.last_msg.create_time;
        }
        // A shared device without alarm-push permission always has its summary dropped.
        return true;
    }
}
