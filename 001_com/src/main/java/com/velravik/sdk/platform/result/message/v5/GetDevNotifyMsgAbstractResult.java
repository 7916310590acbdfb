/*
 * Builds one PushMsg summary per body entry from that entry's last message, skipping entries that
 * a shared device may not show. createBy fills three lists in the same order, so index i in the
 * message list, the unread count list and the device id list all refer to the same body entry.
 * needFilterLastMsg decides for each entry whether to skip it, and msgInfo2PushMsg copies the last
 * message's fields into a PushMsg. Both of these methods are static and use no instance state.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.message.LastMsgBean;
import com.velravik.sdk.platform.response.message.v5.GetDevNotifyMsgAbstractResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetDevNotifyMsgAbstractResult extends PlatformApiResult<GetDevNotifyMsgAbstractResponse> {

    /**
     * Null until createBy runs; after that it holds the kept summaries in response order.
     */
    private List<PushMsg> msgs;

    //未读数
    private List<Integer> unreadCountList;

    /**
     * 设备Id列表
     */
    private List<String> deviceIdList;

    public GetDevNotifyMsgAbstractResult(GetDevNotifyMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevNotifyMsgAbstractResponse response) {
        msgs = new ArrayList<>();
        unreadCountList = new ArrayList<>();
        deviceIdList = new ArrayList<>();
        // response.body must be non-null, because the loop iterates it directly. An empty list
        // leaves all three lists empty.
        List<GetDevNotifyMsgAbstractResponse.Body> bodys = response.body;
        for (GetDevNotifyMsgAbstractResponse.Body body : bodys) {
            if (needFilterLastMsg(body)) { //过滤比权限创建时间还早的推送消息
                continue;
            }
            LastMsgBean msgInfo = body.last_msg;
            PushMsg pushMsg = msgInfo2PushMsg(msgInfo);
            msgs.add(pushMsg);
            unreadCountList.add(body.unread_count);
            deviceIdList.add(body.device_id);
        }
    }

    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    /**
     * Takes the same index as getPushMsgAbstractList. Any index outside 0 to size-1 returns 0
     * instead of throwing; with two kept entries, index 2 or -1 gives 0.
     */
    public int getUnreadNum(int index) {
        if (unreadCountList.isEmpty() || index < 0 || unreadCountList.size() <= index) {
            return 0;
        }
        return unreadCountList.get(index);
    }


    /**
     * Returns false for a null body or for your own device, and true for a shared device without
     * push permission. Otherwise it compares the permission time with the last message's create
     * time: with a permission time of 500, a create_time of 499 is filtered and 500 is kept.
     * body.last_msg must be non-null on this path.
     */
    public static boolean needFilterLastMsg(GetDevNotifyMsgAbstractResponse.Body body) {
        if (body != null) {
            String deviceId = body.device_id;
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (!DeviceHelper.isMyDevice(device)) { //非自己拥有的设备
                boolean success = DeviceSharePermissionHelper.isGivenAlarmPushPermission(device);

                if (success) {
                    long limitTime = DeviceSharePermissionHelper.getAlarmPushPermissionTime(device);
                    long lastMsgCreateTime = body.last_msg.create_time;
                    return limitTime > lastMsgCreateTime; //创建时间早的不满足条件需要进行过滤
                } else {
                    return true;
                }

            }
        }
        return false;
    }


    /**
     * Maps msg_type, save_site and alarm_level through their constant lookups and turns msg_id
     * into a String. The other fields are copied unchanged.
     */
    public static PushMsg msgInfo2PushMsg(LastMsgBean msgInfo) {
        PushMsg msg = new PushMsg();
        //消息id号
        msg.setMsgId(String.valueOf(msgInfo.msg_id));

        //推送id
        msg.setPushId(msgInfo.push_id);

        //消息关联的设备的id
        msg.setDeviceId(msgInfo.device_id);

        //消息相关用户账号
        msg.setReporterAcc(msgInfo.reporter_name);

        msg.setReporterAccLikeName(msgInfo.reporter_like_name);

        msg.setReporterAccRemark(msgInfo.reporter_remark);

        //门铃动作
        msg.setDoorBellAction(msgInfo.state);

        //消息类型
        msg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));

        //消息标题
        msg.setMsgTitle(msgInfo.msg_title);

        //消息内容
        msg.setMsgBody(msgInfo.msg_body);

        //是否包含附件，非0：包含，0：不包含
        msg.setHasAttachment(msgInfo.att_flag != 0);

        //附件类型
        msg.setAttType(msgInfo.att_type);

        //附件存储路径
        msg.setAttPath(msgInfo.att_path);

        //是否包含录像，非0：包含，0：不包含
        msg.setHasRecord(msgInfo.record_flag != 0);

        //录像起始时间
        msg.setRecordStartTime(msgInfo.start_time);

        //录像时长
        msg.setRecordTimeLen(msgInfo.time_len);

        //录像存储site
        msg.setRecordSite(RecordStoreSite.getRecordStoreSite((msgInfo.save_site)));

        //录像存储路径
        msg.setRecordPath(msgInfo.save_path);

        //入库时间
        msg.setCreateTime(msgInfo.create_time);

        //报警时间
        msg.setAlarmTime(msgInfo.alarm_time);

        //报警级别
        msg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));

        //报警关联设备相关信息
        msg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);

        return msg;
    }
}
