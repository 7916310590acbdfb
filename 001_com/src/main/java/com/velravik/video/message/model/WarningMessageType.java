/*
 * Pairs each warning category with the string resource id of its label, which callers read through
 * getRInt. getWarningMessageType maps a PushMsg to one category by comparing its type, and for
 * doorbell pushes its action, falling back to UNKNOWN. Some categories share a resource: OTHER and
 * UNKNOWN both use warn_message_other.
 */
package com.velravik.video.message.model;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * 警报消息类型枚举
 */
public enum WarningMessageType {

    MOTION(R.string.warn_message_motion),//动体检测
    SOUND(R.string.warn_message_sound),//声音检测
    INFRARED(R.string.warn_message_infrared),//红外检测
    OTHER(R.string.warn_message_other),//其他
    HUMAN_INDUCTION(R.string.warn_message_human_induction),//人体感应
    SMOKE(R.string.warn_message_smoke),//烟雾
    GARAGE_OPEN(R.string.warn_message_garage_open),//车库门开
    MENCI_OPEN(R.string.warn_message_menci_open),//门磁开
    MENCI_CLOSE(R.string.warn_message_menci_close),//门磁关
    GLASS_BOKEN(R.string.warn_message_glass_broken),//玻璃破碎
    VISITOR(R.string.warn_message_visitor),//访客
    LOW_BATTERY(R.string.warn_message_low_battery),//低电量
    WRONG_PASSWORD(R.string.warn_message_wrong_password),//错误密码
    SOS(R.string.warn_message_sos),//sos
    ONLINE(R.string.warn_message_online),//在线
    OFFLINE(R.string.warn_message_offline),//离线
    BATTERY_POWERED(R.string.warn_message_battery_powered),//电池供电
    VIDEO_LOST(R.string.warn_message_video_lost),//视频丢失
    VIDEO_BLOCK(R.string.warn_message_video_block),//视频遮挡
    DISK_FULL(R.string.warn_message_disk_full),//磁盘已满
    DISK_ERROR(R.string.warn_message_disk_error),//磁盘错误
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),//磁盘没有格式化
    GARAGE_CLOSE(R.string.warn_message_garage_close),//车库门关
    /**
     * These two split DOOR_BELL_PUSH messages by doorbell action in getWarningMessageType.
     */
    DOORBELL_ANSWER(R.string.warn_message_answered),//可视门铃-接听
    DOORBELL_MISS(R.string.warn_message_missed_call),//可视门铃-未接听
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),
    LOCK_STATE_CHANGE(R.string.lock_message_push_title_state),
    LOCK_ADD_USER(R.string.lock_message_add_user),//添加用户
    HUMAN_DETECTG(R.string.human_detecting),//人形检测
    /**
     * Fallback for every push type that getWarningMessageType has no branch for.
     */
    UNKNOWN(R.string.warn_message_other),;

    /**
     * A string resource id from R.string, not text; it is resolved against resources by the
     * caller.
     */
    private int rInt;

    WarningMessageType(int rInt) {
        this.rInt = rInt;
    }

    public int getRInt() {
        return rInt;
    }


    /**
     * pushMsg must be non-null. A null type matches no branch and yields UNKNOWN, because ==
     * comparisons do not throw the way a switch would. Types with no branch, such as SOS,
     * DEV_ONLINE, DEV_OFFLINE, PASSWD_INCORRECT, BATTERY_POWERED and CALL, also return UNKNOWN.
     */
    public static WarningMessageType getWarningMessageType(PushMsg pushMsg) {

        if (pushMsg.getMsgType() == PushMsgType.MOTION) {
            return WarningMessageType.MOTION;

        } else if (pushMsg.getMsgType() == PushMsgType.SOUND) {
            return WarningMessageType.SOUND;

        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return WarningMessageType.GARAGE_OPEN;

        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_CLOSE) {
            return WarningMessageType.GARAGE_CLOSE;

        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            // Only UNLOCK counts as answered; REFUSE, null and any other action give
            // DOORBELL_MISS.
            if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                return WarningMessageType.DOORBELL_ANSWER;
            } else {
                return WarningMessageType.DOORBELL_MISS;
            }

        } else if (pushMsg.getMsgType() == PushMsgType.INFRARED) {
            return WarningMessageType.INFRARED;

        } else if (pushMsg.getMsgType() == PushMsgType.OTHER) {
            return WarningMessageType.OTHER;

        } else if (pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
            return WarningMessageType.HUMAN_INDUCTION;

        } else if (pushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR) {
            return WarningMessageType.SMOKE;

        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return WarningMessageType.GARAGE_OPEN;

        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN) {
            return WarningMessageType.MENCI_OPEN;

        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE) {
            return WarningMessageType.MENCI_CLOSE;

        } else if (pushMsg.getMsgType() == PushMsgType.GLASS_BROKEN) {
            return WarningMessageType.GLASS_BOKEN;

        } else if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
            return WarningMessageType.VISITOR;

        } else if (pushMsg.getMsgType() == PushMsgType.LOW_BATTERY) {
            return WarningMessageType.LOW_BATTERY;

        } else if (pushMsg.getMsgType() == PushMsgType.VLOST) {
            return WarningMessageType.VIDEO_LOST;

        } else if (pushMsg.getMsgType() == PushMsgType.VMASK) {
            return WarningMessageType.VIDEO_BLOCK;

        } else if (pushMsg.getMsgType() == PushMsgType.DISKFULL) {
            return WarningMessageType.DISK_FULL;

        } else if (pushMsg.getMsgType() == PushMsgType.DISKERR) {
            return WarningMessageType.DISK_ERROR;

        } else if (pushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT) {
            return WarningMessageType.DISK_NOT_FORMATTED;

        } else if (pushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH) {
            return SENSOR_BELL_PUSH;

        } else if (pushMsg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE) {
            return LOCK_STATE_CHANGE;

        } else if (pushMsg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
            return LOCK_ADD_USER;

        } else if (pushMsg.getMsgType() == PushMsgType.HUMAN_DETECTG) {
            return WarningMessageType.HUMAN_DETECTG;
        }

        // For example, a WATERLOGGING push falls through every branch and ends here.
        return UNKNOWN;
    }
}
