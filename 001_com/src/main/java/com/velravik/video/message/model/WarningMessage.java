/*
 * Wraps a PushMsg together with display fields for one warning entry in a list: title, content,
 * icon, cloud flag, device id, thumbnail path and a selection flag. It also has static helpers
 * that turn any PushMsg into UI text or a drawable id. getWarnMsgDesc switches on the push type to
 * pick a localized string, and hands lock state changes to getMsgDesByLockStatus, which uses
 * getMsgDesByOpenType or getLockMsgDesException. getWarnMsgIconId maps the same types to
 * drawables, and getWarnMsgType maps a localized filter label back to a PushMsgType. Each helper
 * that reads strings gets them from HQApplication.get().getResources(), so the application object
 * must exist first.
 */
package com.velravik.video.message.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.HQApplication;

import com.garviza.app.beans.message.model.AbstractMessage;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.LockMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * 警报消息
 */
public class WarningMessage extends AbstractMessage{

    private static final String TAG = "WarningMessage";

    /**
     * The static helpers below never read this field; they take the PushMsg as an argument.
     */
    private PushMsg pushMsg;//消息体
    private String msgTitle;//消息名称
    private String msgContent;//消息的描述内容
    private Drawable msgIcon;//消息图标
    /**
     * False until setCloudOpened is called.
     */
    private boolean cloudOpened;//是否开通云
    private String deviceId;//设备ID
    private String thumbFilePath;
    private boolean isSelected;//是否被选中

    /**
     * Leaves every field null or false; they are filled in later through the setters.
     */
    public WarningMessage() {
    }

    /**
     * Only passes the date to AbstractMessage; pushMsg and the display fields stay unset.
     */
    public WarningMessage(String date) {
        super(date);
    }

    /**
     * Stores the push message only; title, content and icon are not derived from it here.
     */
    public WarningMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Drawable getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(Drawable msgIcon) {
        this.msgIcon = msgIcon;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Builds the one-line description shown for a push message. pushMsg must be non-null because
     * its type is read at once. Each branch appends one string, except the doorbell branch, which
     * may prefix the reporter's name.
     */
    public static String getWarnMsgDesc(PushMsg pushMsg) {
        Resources resources = HQApplication.get().getResources();
        StringBuilder sb = new StringBuilder();
        // String concatenation prints "null" for a missing type, so logging before the check
        // cannot throw.
        Log.d(TAG,"TYPE =" +  pushMsg.getMsgType());
        // A switch on a null enum throws NullPointerException, so a missing type returns the
        // generic "other" text early.
        if (pushMsg.getMsgType() == null) {
            sb.append(resources.getString(R.string.warn_message_other));
            return sb.toString();
        }
        switch (pushMsg.getMsgType()) {

            case MOTION:
                sb.append(resources.getString(R.string.warn_message_motion));
                break;

            case SOUND:
                sb.append(resources.getString(R.string.warn_message_sound));
                break;

            case INFRARED:
                sb.append(resources.getString(R.string.warn_message_infrared));
                break;

            case OTHER:
                sb.append(resources.getString(R.string.warn_message_other));
                break;

            case HUMAM_INDUCTION:
                sb.append(resources.getString(R.string.warn_message_human_induction));
                break;

            case SMOKE_DETECTOR:
                sb.append(resources.getString(R.string.warn_message_smoke));
                break;

            case DOOR_MAGNETIC_OPEN:
                sb.append(resources.getString(R.string.warn_message_menci_open));
                break;

            case GLASS_BROKEN:
                sb.append(resources.getString(R.string.warn_message_glass_broken));
                break;

            // For UNLOCK, a reporter name N gives "N " plus the answered text, and REFUSE gives "N
            // " plus the rejected text. Any other action, including null, gives the missed-call
            // text without a name.
            case DOOR_BELL_PUSH:
                if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                    sb.append(pushMsg.getReporterAccLikeName()).append(" ").append(resources.getString(R.string.warn_message_answered));
                } else if (pushMsg.getDoorBellAction() == DoorbellAction.REFUSE) {
                    sb.append(pushMsg.getReporterAccLikeName()).append(" ").append(resources.getString(R.string.warn_message_rejected_call));
                } else {
                    sb.append(resources.getString(R.string.warn_message_missed_call));//default
                }
                break;

            case FACE_DETECT:
                sb.append(resources.getString(R.string.warn_message_face_detect));
                break;

            case LOW_BATTERY:
                sb.append(resources.getString(R.string.warn_message_low_battery));
                break;

            case PASSWD_INCORRECT:
                sb.append(resources.getString(R.string.warn_message_wrong_password));
                break;

            case SOS:
                sb.append(resources.getString(R.string.warn_message_sos));
                break;

            case WATERLOGGING:
                sb.append(resources.getString(R.string.warn_message_water_stains));
                break;

            case DEV_OFFLINE:
                sb.append(resources.getString(R.string.warn_message_offline));
                break;

            case DEV_ONLINE:
                sb.append(resources.getString(R.string.warn_message_online));
                break;

            case BATTERY_POWERED:
                sb.append(resources.getString(R.string.warn_message_battery_powered));
                break;
            case SENSOR_DETECT:
                sb.append(resources.getString(R.string.warn_message_sensor));
                break;
            case VLOST:
                sb.append(resources.getString(R.string.warn_message_video_lost));
                break;
            case VMASK:
                sb.append(resources.getString(R.string.warn_message_video_block));
                break;
            case DISKFULL:
                sb.append(resources.getString(R.string.warn_message_disk_full));
                break;
            case DISKERR:
                sb.append(resources.getString(R.string.warn_message_disk_error));
                break;

            case DISK_NO_FORMAT:
                sb.append(resources.getString(R.string.warn_message_disk_not_formatted));
                break;
            case GARAGE_DOOR_TOGGLE:
                sb.append(resources.getString(R.string.warn_message_garage_state_change));
                break;
            case GARAGE_DOOR_CLOSE:
                sb.append(resources.getString(R.string.warn_message_garage_close));
                break;
            case GARAGE_DOOR_OPEN:
                sb.append(resources.getString(R.string.warn_message_garage_open));
                break;
            case SYSTEM://设备系统消息
                sb.append(resources.getString(R.string.warn_message_device_sys_msg));
                break;
            case DOOR_MAGNETIC_CLOSE:
                sb.append(resources.getString(R.string.warn_message_menci_close));
                break;

            case SENSOR_BELL_PUSH:
                sb.append(resources.getString(R.string.warn_message_sensorbell_press));
                break;
            // The message body is cast to LockMessage, so for this type the body must be one, or a
            // ClassCastException is thrown. The result may be an empty string when the lock status
            // matches no case.
            case LOCK_STATE_CHANGE:
                sb.append(getMsgDesByLockStatus((LockMessage)pushMsg.getMessageBody()));
                break;
            case LOCK_ADD_USER:
                sb.append(resources.getString(R.string.lock_message_add_user));
                break;
            case VOICEDET_BABYCRY:
                sb.append(resources.getString(R.string.warn_message_babycry));
                break;
            // CALL and DOOR_BELL_CALL append the same resource, so both read alike in the list.
            case CALL:
                sb.append(resources.getString(R.string.warn_message_call));
                break;
            case HUMAN_DETECTG:
                sb.append(resources.getString(R.string.warn_message_human));
                break;
            case DOOR_BELL_CALL:
                sb.append(resources.getString(R.string.warn_message_call));
                break;
            case HILINK_PUSH_MSG:
                sb.append(resources.getString(R.string.hilink_link_push));
                break;
            case VISITOR:
                sb.append(resources.getString(R.string.guest_visitor));
                break;
            case SOMEONE_AFTER:
                sb.append(resources.getString(R.string.warn_message_man_move));
                break;
            case SOMEONESTAY:
                sb.append(resources.getString(R.string.warn_message_man_stay));
                break;
            case FORCED_DEMOLITION_ALARM:
                sb.append(resources.getString(R.string.tamper_alarm));
                break;
            // LOWDOORBELL is given the same generic text as the default branch.
            case LOWDOORBELL:
                sb.append(resources.getString(R.string.warn_message_other));
                break;
            // Every type not listed above, such as LOCK_UNLOCK_FAILURE_3, falls back to the
            // generic "other" text.
            default:
                sb.append(resources.getString(R.string.warn_message_other));
        }

        return sb.toString();
    }

    /**
     * Returns an empty string when the status is none of OPEN, CLOSE or EXCEPTION; a null status
     * throws when switched on.
     */
    private static String getMsgDesByLockStatus(LockMessage lockMessage) {
        Resources resources = HQApplication.get().getResources();
        String desMsg = "";
        switch (lockMessage.getStatus()) {
            case OPEN:
                desMsg = getMsgDesByOpenType(lockMessage);
                break;
            case CLOSE:
                desMsg = resources.getString(R.string.lock_success);
                break;
            case EXCEPTION:
                desMsg = getLockMsgDesException(lockMessage);
                break;
        }
        return desMsg;
    }

    /**
     * Covers three exception kinds, returning an empty string for any other; a null exception
     * value throws at the switch.
     */
    private static String getLockMsgDesException(LockMessage lockStatus) {
        Resources resources = HQApplication.get().getResources();
        String desMsg = "";
        switch (lockStatus.getException()) {
            case UNLOCK_3_FAILURE:
                desMsg = resources.getString(R.string.lock_message_unlock_failure_3);
                break;
            case LOCK_PRIED:
                desMsg = resources.getString(R.string.lock_message_exception_pried);
                break;
            case BREAKING_INTO:
                desMsg = resources.getString(R.string.lock_message_exception_open_strong);
                break;
        }
        return desMsg;
    }

    /**
     * Each known open type picks the resource id of its unlock-way text, which is then formatted
     * into the success message. An unknown type returns at once with a format that takes only the
     * user.
     */
    private static String getMsgDesByOpenType(LockMessage lockStatus) {
        String msg;
        Resources resources = HQApplication.get().getResources();
        int actionRId;
        switch (lockStatus.getOpenType()) {
            case FACE:
                actionRId = R.string.lock_unlock_way_face;
                break;
            case FINGER_PRINT:
                actionRId = R.string.lock_unlock_way_finger_print;
                break;
            case PASSWORD:
                actionRId = R.string.lock_unlock_way_password;
                break;
            case REMOTE:
                actionRId = R.string.lock_unlock_way_remote;
                break;
            case CREDIT_CARD:
                actionRId = R.string.lock_unlock_way_credit_card;
                break;
            case KEY:
                actionRId = R.string.lock_unlock_way_key;
                break;
            case IRIS:
                actionRId = R.string.lock_unlock_way_iris;
                break;
            default:
                // Uses a different format resource that takes the user as its only argument, since
                // there is no way text to insert.
                msg = resources.getString(R.string.lock_message_unlock_unknown_success, lockStatus.getUser());
                return msg;
        }
        // The user is the first format argument and the resolved way text the second; for
        // FINGER_PRINT the second is the lock_unlock_way_finger_print string.
        msg = resources.getString(R.string.lock_message_unlock_success, lockStatus.getUser(), resources.getString(actionRId));
        return msg;
    }

    /**
     * 获取警告消息类型的图标
     */
    public static int getWarnMsgIconId(PushMsg pushMsg) {

        // A switch on a null type would throw, so a missing type gets the generic move drawable
        // from the library's R class.
        if (pushMsg.getMsgType() == null) {
            return com.libsdk.thrid.R.drawable.messages_move;
        }

        // Many types share the library move drawable; any type with no case here, such as CALL or
        // HUMAN_DETECTG, leaves the switch and gets the same drawable at the end.
        switch (pushMsg.getMsgType()) {

            case MOTION:
                return com.libsdk.thrid.R.drawable.messages_move;

            case SOUND:
                return R.drawable.messages_audio;

            case DOOR_MAGNETIC_OPEN:
                return R.drawable.messages_door_open;

            case DOOR_MAGNETIC_CLOSE:
                return R.drawable.messages_door_close;

            case GLASS_BROKEN:
                return com.libsdk.thrid.R.drawable.messages_move;

            // Only UNLOCK gets the received icon; REFUSE and every other action share the missed
            // icon, although the text above names REFUSE apart.
            case DOOR_BELL_PUSH:
                if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                    return R.drawable.messages_received;
                } else {
                    return R.drawable.messages_missed;
                }

            case FACE_DETECT:
                return R.drawable.face;

            case LOW_BATTERY:
                return R.drawable.messages_electric;

            case PASSWD_INCORRECT:
                return com.libsdk.thrid.R.drawable.messages_move;

            case SOS:
                return com.libsdk.thrid.R.drawable.messages_move;

            case OTHER:
                return R.drawable.messages_unknown;

            case SENSOR_DETECT:
                return R.drawable.messages_unknown;

            case INFRARED:
                return com.libsdk.thrid.R.drawable.messages_move;

            case HUMAM_INDUCTION:
                return com.libsdk.thrid.R.drawable.messages_move;

            case SMOKE_DETECTOR:
                return R.drawable.messages_smoke;

            case WATERLOGGING:
                return com.libsdk.thrid.R.drawable.messages_move;

            case DEV_OFFLINE:
                return R.drawable.messages_offline;

            case DEV_ONLINE:
                return com.libsdk.thrid.R.drawable.messages_move;

            case BATTERY_POWERED:
                return com.libsdk.thrid.R.drawable.messages_move;

            case VLOST:
                return com.libsdk.thrid.R.drawable.messages_move;

            case VMASK:
                return com.libsdk.thrid.R.drawable.messages_move;

            case DISKFULL:
                return com.libsdk.thrid.R.drawable.messages_move;

            case DISKERR:
                return com.libsdk.thrid.R.drawable.messages_move;
            case DISK_NO_FORMAT:
                return com.libsdk.thrid.R.drawable.messages_move;

            case GARAGE_DOOR_TOGGLE:
                return com.libsdk.thrid.R.drawable.messages_move;

            case GARAGE_DOOR_CLOSE:
                return R.drawable.messages_garage_closed;

            case GARAGE_DOOR_OPEN:
                return R.drawable.messages_garage_open;
            case SYSTEM:
                return com.libsdk.thrid.R.drawable.messages_move;
            case SENSOR_BELL_PUSH:
                return R.drawable.bell_single_messages;
            case LOCK_STATE_CHANGE:
                // The body must be a LockMessage, as in getWarnMsgDesc; any status other than OPEN
                // or CLOSE, EXCEPTION included, gets the exception icon.
                LockMessage message = (LockMessage) pushMsg.getMessageBody();
                switch (message.getStatus()) {
                    case OPEN:
                        return R.drawable.messages_lock_open;
                    case CLOSE:
                        return R.drawable.messages_lock_close;
                    default:
                        return R.drawable.messages_lock_exception;
                }
            // LOCK_UNLOCK_FAILURE_3 has no return of its own and falls through to the add-user
            // icon.
            case LOCK_UNLOCK_FAILURE_3:
            case LOCK_ADD_USER:
                return R.drawable.messages_lock_add_user;
            case VISITOR:
                return R.drawable.messages_received;
        }

        // Reached by every type that has no case in the switch.
        return com.libsdk.thrid.R.drawable.messages_move;
    }

    /**
     * Turns a localized filter label into a PushMsgType by comparing it, ignoring case, with
     * resource strings in a fixed order; the first match wins. A null or unmatched label yields
     * ALL, since equalsIgnoreCase(null) is false. The warn_message_call label maps only to CALL,
     * even though DOOR_BELL_CALL shares that text.
     */
    public static PushMsgType getWarnMsgType(String type) {
        Resources resources = HQApplication.get().getResources();
        PushMsgType pushMsgType = PushMsgType.ALL;
        if (resources.getString(R.string.message_filtrate_tag_all).equalsIgnoreCase(type)) {
            pushMsgType = PushMsgType.ALL;
        } else if (resources.getString(R.string.warn_message_motion).equalsIgnoreCase(type)) {
            pushMsgType = PushMsgType.MOTION;
        } else if (resources.getString(R.string.warn_message_call).equalsIgnoreCase(type)) {
            pushMsgType = PushMsgType.CALL;
        } else if (resources.getString(R.string.warn_message_human).equalsIgnoreCase(type)) {
            pushMsgType = PushMsgType.HUMAN_DETECTG;
        } else if (resources.getString(R.string.warn_message_sound).equalsIgnoreCase(type)) {
            pushMsgType = PushMsgType.SOUND;
        }
        return pushMsgType;
    }

    /**
     * pushMsg, msgContent and isSelected are left out of this text.
     */
    @Override
    public String toString() {
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
