/*
 * Lists warning kinds, each tied to a string resource id, and converts an incoming PushMsg into
 * one of them. getWarningMessageType reads the push message type, and for doorbell pushes also the
 * doorbell action, then returns the matching constant or falls back to UNKNOWN. Callers read the
 * text id through getRInt.
 */
package com.garviza.app.beans.message.model;

import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

public enum WarningMessageType {
    /**
     * 运动检测消息类型
     */
    MOTION(R.string.warn_message_motion),
    /**
     * 声音检测
     */
    SOUND(R.string.warn_message_sound),
    /**
     * 红外检测
     */
    INFRARED(R.string.warn_message_infrared),
    /**
     * 其他
     */
    OTHER(R.string.warn_message_other),
    /**
     * 人体感应
     */
    HUMAN_INDUCTION(R.string.warn_message_human_induction),
    /**
     * 烟雾检测
     */
    SMOKE(R.string.warn_message_smoke),
    /**
     * 车库门开启
     */
    GARAGE_OPEN(R.string.warn_message_garage_open),
    /**
     * 门窗开启
     */
    MENCI_OPEN(R.string.warn_message_menci_open),
    /**
     * 门窗关闭
     */
    MENCI_CLOSE(R.string.warn_message_menci_close),
    /**
     * 玻璃破碎
     */
    GLASS_BOKEN(R.string.warn_message_glass_broken),

    /**
     * 访客呼叫
     */
    VISITOR(R.string.warn_message_visitor),
    /**
     * 低电量
     */
    LOW_BATTERY(R.string.warn_message_low_battery),
    /**
     * 密码错误
     */
    WRONG_PASSWORD(R.string.warn_message_wrong_password),
    /**
     * SOS
     */
    SOS(R.string.warn_message_sos),
    /**
     * 上线
     */
    ONLINE(R.string.warn_message_online),
    /**
     * 离线
     */
    OFFLINE(R.string.warn_message_offline),
    /**
     * 使用电池
     */
    BATTERY_POWERED(R.string.warn_message_battery_powered),
    /**
     * 视频丢失
     */
    VIDEO_LOST(R.string.warn_message_video_lost),
    /**
     * 视频遮挡
     */
    VIDEO_BLOCK(R.string.warn_message_video_block),
    /**
     * 磁盘已满
     */
    DISK_FULL(R.string.warn_message_disk_full),
    /**
     * 磁盘错误
     */
    DISK_ERROR(R.string.warn_message_disk_error),
    /**
     * 磁盘未格式化
     */
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),
    /**
     * 车库门关闭
     */
    GARAGE_CLOSE(R.string.warn_message_garage_close),
    /**
     * 呼叫接听
     */
    DOORBELL_ANSWER(R.string.warn_message_answered),
    /**
     * 呼叫未接听
     */
    DOORBELL_MISS(R.string.warn_message_missed_call),
    /**
     * 感应门铃按下
     */
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),
    /**
     * 锁状态改变
     */
    LOCK_STATE_CHANGE(R.string.lock_message_push_title_state),
    /**
     * 添加用户
     */
    LOCK_ADD_USER(R.string.lock_message_add_user),

    /**
     * Returned for PushMsgType.HUMAN_DETECTG. Like the two lock constants, its text is not a
     * warn_message_ resource.
     */
    HUMAN_DETECTG(R.string.human_detecting),
    /**
     * 未知类型
     */
    UNKNOWN(R.string.warn_message_other);
    /**
     * Android string resource id from R.string, fixed for each constant. UNKNOWN and OTHER share
     * R.string.warn_message_other, so they read alike but remain separate constants.
     */
    private int rInt;

    /**
     * Stores the resource id given with each constant. Java runs this once per constant when the
     * enum loads.
     */
    WarningMessageType(int resInt) {
        this.rInt = resInt;
    }


    /**
     * Checks run top to bottom, and the first matching msgType returns. A new push type needs its
     * own branch before the final else, or it becomes UNKNOWN. pushMsg must not be null, because
     * getMsgType is called on it at once.
     */
    public static WarningMessageType getWarningMessageType(PushMsg pushMsg) {
        if (pushMsg.getMsgType() == PushMsgType.MOTION) {
            return MOTION;
        } else if (pushMsg.getMsgType() == PushMsgType.SOUND) {
            return SOUND;
        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_CLOSE) {
            return GARAGE_CLOSE;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            // Doorbell pushes split on the action. UNLOCK gives DOORBELL_ANSWER, and every other
            // action, including a null one, gives DOORBELL_MISS.
            if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                return DOORBELL_ANSWER;
            } else {
                return DOORBELL_MISS;
            }
        } else if (pushMsg.getMsgType() == PushMsgType.INFRARED) {
            return INFRARED;
        } else if (pushMsg.getMsgType() == PushMsgType.OTHER) {
            return OTHER;
        } else if (pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
            return HUMAN_INDUCTION;
        } else if (pushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR) {
            return SMOKE;
        } else if (pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN) {
            return MENCI_OPEN;
        } else if (pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE) {
            return MENCI_CLOSE;
        } else if (pushMsg.getMsgType() == PushMsgType.GLASS_BROKEN) {
            return GLASS_BOKEN;
        } else if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
            return VISITOR;
        } else if (pushMsg.getMsgType() == PushMsgType.LOW_BATTERY) {
            return LOW_BATTERY;
        } else if (pushMsg.getMsgType() == PushMsgType.VLOST) {
            return VIDEO_LOST;
        } else if (pushMsg.getMsgType() == PushMsgType.VMASK) {
            return VIDEO_BLOCK;
        } else if (pushMsg.getMsgType() == PushMsgType.DISKFULL) {
            return DISK_FULL;
        } else if (pushMsg.getMsgType() == PushMsgType.DISKERR) {
            return DISK_ERROR;
        } else if (pushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT) {
            return DISK_NOT_FORMATTED;
        } else if (pushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH) {
            return SENSOR_BELL_PUSH;
        } else if (pushMsg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE) {
            return LOCK_STATE_CHANGE;
        } else if (pushMsg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
            return LOCK_ADD_USER;
        } else if (pushMsg.getMsgType() == PushMsgType.HUMAN_DETECTG) {
            return HUMAN_DETECTG;
        } else {
            // Any msgType not matched above, such as one added to PushMsgType later, lands here
            // and gets the same text as OTHER.
            return UNKNOWN;
        }
    }

    /**
     * Returns the resource id, not the text. Resolve it with a Context, for example
     * getString(getRInt()).
     */
    public int getRInt() {
        return rInt;
    }
}
