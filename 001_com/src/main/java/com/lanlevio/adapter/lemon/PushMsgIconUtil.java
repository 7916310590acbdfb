/*
 * Turns device push messages into display text and drawable icons, and works out whether a face
 * attached to a message is known. buildMessageText is the hub: a message type (given by the caller
 * or taken from the message) picks a string resource, some cases check the device model through
 * DeviceCache and DeviceHelper, and replaceSomeoneWithName swaps in a recognized face name
 * afterwards. getMergedMessageText splits a message carrying several merged type numbers into
 * (type, face) pairs and joins the rendered texts with commas. Face identity runs from
 * parseFaceInfo through resolveFaceFromFetchers to isUnknownFace, with FaceMatchInfo carried along
 * as a mutable holder.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FaceUser;
import com.garviza.common.bean.FacesData;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.AlarmMessage;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.LockMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds no fields of its own, so every static method depends only on its arguments, the cache and
 * the application resources.
 */
public class PushMsgIconUtil {

    /**
     * actualMsgType overrides the message's own type, which lets getMergedMessageText render
     * several types against one message. aiMetaObj matters only in the cases that call
     * replaceSomeoneWithName, and only when it is a MessageFaceInfoExt. dispatchType is read only
     * in FACE_DETECT. When both the override and the message type are null, the generic "other"
     * text is returned.
     */
    public static String buildMessageText(PushMsg pushMsg, PushMsgType actualMsgType, Object aiMetaObj, int dispatchType) {
        Resources resources = VelravikApplication.get().getResources();
        StringBuilder td = new StringBuilder();
        PushMsgType basicMsgType = (actualMsgType != null) ? actualMsgType : pushMsg.getMsgType();
        if (basicMsgType != null) {
            switch (basicMsgType){
                case DOOR_MAGNETIC_OPEN:
                    td.append(resources.getString(R.string.warn_message_menci_open));
                    break;
                case DOOR_MAGNETIC_CLOSE:
                    td.append(resources.getString(R.string.warn_message_menci_close));
                    break;
                case DOOR_BELL_PUSH:
                    // UNLOCK and REFUSE put the reporter's name and a space before the outcome
                    // text. Every other action, including a null action, falls through to the
                    // missed-call text.
                    if(pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK){
                        td.append(pushMsg.getReporterAccLikeName());
                        td.append(" ");
                        td.append(resources.getString(R.string.warn_message_answered));
                    } else {
                        if (pushMsg.getDoorBellAction() == DoorbellAction.REFUSE) {
                            td.append(pushMsg.getReporterAccLikeName());
                            td.append(" ");
                            td.append(resources.getString(R.string.warn_message_rejected_call));
                        }else {
                            td.append(resources.getString(R.string.warn_message_missed_call));
                        }
                    }
                    break;
                case GLASS_BROKEN:
                    td.append(resources.getString(R.string.warn_message_glass_broken));
                    break;
                case VISITOR:
                    td.append(resources.getString(R.string.warn_message_sensorbell_press));
                    break;
                case SOS:
                    td.append(resources.getString(R.string.warn_message_sos));
                    break;
                case CALL:
                    td.append(resources.getString(R.string.warn_message_call));
                    break;
                case SOUND:
                    td.append(resources.getString(R.string.sound_detect));
                    break;
                case MOTION:
                    td.append(resources.getString(R.string.guard_view_change));
                    break;
                case DEV_OFFLINE:
                    td.append(resources.getString(R.string.warn_message_offline));
                    break;
                case DEV_ONLINE:
                    td.append(resources.getString(R.string.warn_message_online));
                    break;
                case BATTERY_POWERED:
                    td.append(resources.getString(R.string.warn_message_battery_powered));
                    break;
                // The device is looked up in the cache by the message's device id. DB003 models
                // choose between two strings depending on PIR support, and all other models get
                // the generic moving text.
                case SOMEONE_AFTER:
                    final Device device = DeviceCache.getInstance().getDevice(pushMsg.getDeviceId());
                    if (DeviceHelper.isDb003Device(device)) {
                        if(DeviceHelper.isDB003SupportPir(device)) {
                            td.append(resources.getString(R.string.warn_message_man_move_title));
                        } else {
                            td.append(resources.getString(R.string.warn_message_door_sth_moving));
                        }
                    } else {
                        td.append(resources.getString(R.string.warn_message_man_move));
                    }
                    // This runs after the base string has been appended, because the replacement
                    // searches text already in td.
                    if (DeviceHelper.isAPZ36OrAPX39(device)) {
                        replaceSomeoneWithName(td, pushMsg, resources, aiMetaObj);
                    }
                    break;
                case HUMAN_DETECTG:
                    td.append(resources.getString(R.string.human_move_switch));
                    break;
                case INFRARED:
                    td.append(resources.getString(R.string.warn_message_infrared));
                    break;
                case SMOKE_DETECTOR:
                    td.append(resources.getString(R.string.warn_message_smoke));
                    break;
                case WATERLOGGING:
                    td.append(resources.getString(R.string.warn_message_water_stains));
                    break;
                case SENSOR_DETECT:
                    td.append(resources.getString(R.string.warn_message_sensor));
                    break;
                case PASSWD_INCORRECT:
                    td.append(resources.getString(R.string.warn_message_wrong_password));
                    break;
                case GARAGE_DOOR_TOGGLE:
                    td.append(resources.getString(R.string.warn_message_garage_state_change));
                    break;
                case GARAGE_DOOR_CLOSE:
                    td.append(resources.getString(R.string.warn_message_garage_close));
                    break;
                case GARAGE_DOOR_OPEN:
                    td.append(resources.getString(R.string.warn_message_garage_open));
                    break;
                case SYSTEM:
                    td.append(resources.getString(R.string.warn_message_device_sys_msg));
                    break;
                case DISKFULL:
                    td.append(resources.getString(R.string.warn_message_disk_full));
                    break;
                case DISKERR:
                    td.append(resources.getString(R.string.warn_message_disk_error));
                    break;
                case DISK_NO_FORMAT:
                    td.append(resources.getString(R.string.warn_message_disk_not_formatted));
                    break;
                case VMASK:
                    td.append(resources.getString(R.string.warn_message_video_block));
                    break;
                case VLOST:
                    td.append(resources.getString(R.string.warn_message_video_lost));
                    break;
                // Tamper wording depends on the model: DB003, APZ36/APX39, or everything else.
                case FORCED_DEMOLITION_ALARM:
                    final Device d = DeviceCache.getInstance().getDevice(pushMsg.getDeviceId());
                    if (DeviceHelper.isDb003Device(d)) {
                        td.append(resources.getString(R.string.door_bell_warn_message_man_sos_title));
                    } else if (DeviceHelper.isAPZ36OrAPX39(d)) {
                            td.append(resources.getString(R.string.tamper_alarm));
                    }
                    else {
                        td.append(resources.getString(R.string.warn_message_man_sos_title));
                    }
                    break;
                case SENSOR_BELL_PUSH:
                    td.append(resources.getString(R.string.warn_message_sensorbell_press));
                    break;
                case HUMAM_INDUCTION:
                    td.append(resources.getString(R.string.warn_message_human_induction));
                    break;
                case LOW_BATTERY:
                    td.append(resources.getString(R.string.warn_message_low_battery));
                    break;
                case HILINK_PUSH_MSG:
                    td.append(resources.getString(R.string.hilink_link_push));
                    break;
                case VGREGION_DETECT_IN:
                    td.append(resources.getString(R.string.vgregion_detect_in));
                    break;
                case VGREGION_DETECT_OUT:
                    td.append(resources.getString(R.string.vgregion_detect_out));
                    break;
                case LOCK_STATE_CHANGE:
                    // The message body is cast to LockMessage, and getLockStatusText then chooses
                    // by lock status, so this text can be empty for an unhandled status.
                    td.append(getLockStatusText((LockMessage) pushMsg.getMessageBody()));
                    break;
                case SOMEONESTAY:
                    final Device stayDevice = DeviceCache.getInstance().getDevice(pushMsg.getDeviceId());
                    // Only APZ36/APX39 devices get the stay text with a face name substituted.
                    // Other devices get the title text unchanged.
                    if (DeviceHelper.isAPZ36OrAPX39(stayDevice)) {
                        td.append(resources.getString(R.string.warn_message_man_stay));
                        replaceSomeoneWithName(td, pushMsg, resources, aiMetaObj);
                    }else {
                        td.append(resources.getString(R.string.warn_message_man_stay_title));
                    }
                    break;
                // The name comes from parsing the body JSON. With dispatchType 0 the face-detect
                // prefix is written first, and an empty name adds the stranger text after it. Any
                // other dispatchType skips the prefix, so an unknown face gives only the
                // stranger-face text and a known face gives only the name.
                case FACE_DETECT:
                    String strFaceName = getFaceUserName(pushMsg);
                    if(dispatchType == 0) {
                        td.append(resources.getString(R.string.warn_message_face_detect));
                    }
                    if(TextUtils.isEmpty(strFaceName)) {
                        if(dispatchType == 0) {
                            td.append(resources.getString(R.string.stranger));
                        } else {
                            td.append(resources.getString(R.string.stranger_face));
                        }
                    } else {
                        td.append(strFaceName);
                    }
                    break;
                // The text is the press string, then "( ", then the call outcome, then " ) ".
                // Status 1 or 4 takes the answered text, 2 takes the refused text, and any other
                // value takes the missed text. APZ36/APX39 devices use doorbell-specific answered
                // and missed strings, while the refused string is shared.
                case DOOR_BELL_CALL:
                    final Device dev = DeviceCache.getInstance().getDevice(pushMsg.getDeviceId());
                    td.append(resources.getString(R.string.warn_message_sensorbell_press));
                    td.append("( ");
                    boolean isDoorBell = DeviceHelper.isAPZ36OrAPX39(dev);
                    if(pushMsg.getMsgStatus().getStatus() == 1
                        || pushMsg.getMsgStatus().getStatus() == 4) {
                        if (isDoorBell) {
                            td.append(resources.getString(R.string.warn_message_doorbell_answered));
                        } else {
                            td.append(resources.getString(R.string.warn_message_answered));
                        }
                    } else {
                        if(pushMsg.getMsgStatus().getStatus() == 2){
                            td.append(resources.getString(R.string.call_refused));
                        } else {
                            //默认未接听
                            if (isDoorBell) {
                                td.append(resources.getString(R.string.warn_message_doorbell_missed_call));
                            } else {
                                td.append(resources.getString(R.string.warn_message_missed_call));
                            }
                        }
                    }
                    // The substitution runs before the closing bracket is appended. indexOf finds
                    // the first "someone" occurrence anywhere in td, whether it sits in the press
                    // text or in the outcome text.
                    if (isDoorBell) {
                        replaceSomeoneWithName(td, pushMsg, resources, aiMetaObj);
                    }
                    td.append(" ) ");
                    break;
                case LOCK_ADD_USER:
                    td.append(resources.getString(R.string.lock_message_add_user));
                    break;
                case CAR_DETECT:
                    td.append(resources.getString(R.string.house_guard_car_detect));
                    break;
                case VOICEDET_BABYCRY:
                    td.append(resources.getString(R.string.babycry));
                    break;
                case AUDIO_CTRL_TAKE_PHOTO:
                    td.append(resources.getString(R.string.text_audio_ctrl_take_photo));
                    break;
                case LOWDOORBELL:
                    td.append(resources.getString(R.string.warn_message_other));
                    break;
                case RANGE_ALARM:
                    td.append(resources.getString(R.string.house_guard_range_alarm));
                    break;
                case PET_DETECT:
                    td.append(resources.getString(R.string.house_guard_pet_appears));
                    break;
                case BOUNDARY_DETECT:
                    td.append(resources.getString(R.string.boundary_alert));
                    break;
                case PACKAGE_APPEAR:
                    td.append(resources.getString(R.string.parcel_appear));
                    break;
                case PACKAGE_MOVE:
                    td.append(resources.getString(R.string.parcel_move));
                    break;
                // Unlisted types share the generic text used for a null type and for LOWDOORBELL.
                default:
                    td.append(resources.getString(R.string.warn_message_other));
            }
        } else {
            td.append(resources.getString(R.string.warn_message_other));
        }
        return td.toString();
    }

    /**
     * Replaces only the first occurrence of the localized "someone" string in td, in place. The
     * method does nothing when faceMetaObj is null or of another type (instanceof is false for
     * null), when the face isn't known, or when td lacks that string. Example: with the name N,
     * "Someone moved" becomes "N moved".
     */
    public static void replaceSomeoneWithName(StringBuilder td, PushMsg pushMsg, Resources resources, Object faceMetaObj) {
        if (!(faceMetaObj instanceof AlarmMessage.MessageFaceInfoExt)) {
            return;
        }
        AlarmMessage.MessageFaceInfoExt faceInfoExt = (AlarmMessage.MessageFaceInfoExt) faceMetaObj;
        if (!faceInfoExt.isKnownFace()) {
            return;
        }
        final String someone = resources.getString(R.string.someone);
        final int indexOfSomeone = td.indexOf(someone);
        if (indexOfSomeone != -1) {
            td.replace(indexOfSomeone, indexOfSomeone + someone.length(), faceInfoExt.getKnownName());
        }
    }

    /**
     * Returns 0, meaning no drawable, when the message or its type is null. Otherwise it passes
     * the message's status code along, which only DOOR_BELL_CALL reads.
     */
    @DrawableRes
    public static int getIconRes(@Nullable PushMsg msg) {
        if (msg == null || msg.getMsgType() == null) {
            return 0;
        }
        return getIconResForType(msg.getMsgType(), msg.getMsgStatus().getStatus());
    }

    /**
     * The parameter named dispatchType is passed as actualMsgType, the type override, while
     * buildMessageText's own dispatch style is fixed at 0.
     */
    public static String getMessageText(PushMsg message, PushMsgType dispatchType, Object aiMetaObject) {
        return PushMsgIconUtil.buildMessageText(message, dispatchType, aiMetaObject, 0);
    }

    /**
     * Face info entries are paired with the merged type numbers by index, and the face list may be
     * shorter or null. With no merged list the default text is returned. Otherwise each kept pair
     * is rendered by buildMessageText, and the LinkedHashSet drops duplicate texts while keeping
     * first-seen order.
     */
    public static String getMergedMessageText(PushMsg message) {
        List<Integer> mergedMsgType = message.getOasisExtMergedMsgTypes();
        List<AlarmMessage.MessageFaceInfoExt> faceInfo = message.getOasisExtFaceInfo();
        if (mergedMsgType == null || mergedMsgType.isEmpty()) {
            return getDefaultMessageText(message);
        }

        LinkedHashSet<String> multipleMsg = new LinkedHashSet<>();

        if (mergedMsgType.size() == 1 && mergedMsgType.get(0) == 95) {
            // A lone 95 entry renders the message's own type with the first face, and only when
            // that face is known. An unknown or missing face gets the plain default text.
            if (faceInfo != null && !faceInfo.isEmpty() && faceInfo.get(0).isKnownFace()) {
                PushMsgType msgType = message.getMsgType();
                AlarmMessage.MessageFaceInfoExt faceInfoExt = faceInfo.get(0);
                return getMessageText(message, msgType, faceInfoExt);
            } else {
                return getDefaultMessageText(message);
            }
        } else {
            // 人脸相关的通知类型有 3 个，优先用来填充人脸消息
            int faceDetectNum = 95;
            // The == 95 guard keeps later matches from overwriting the first one. Example: [95,
            // SOMEONESTAY, SOMEONE_AFTER] leaves faceDetectNum at the SOMEONESTAY number. A list
            // with none of the three keeps it at 95.
            for (Integer msgTypeNum : mergedMsgType) {
                // 如果查找到了第一个人脸相关通知类型，就使用它
                if (msgTypeNum != null
                        && (msgTypeNum == PushMsgType.SOMEONE_AFTER.getNum()
                            || msgTypeNum == PushMsgType.SOMEONESTAY.getNum()
                            || msgTypeNum == PushMsgType.DOOR_BELL_CALL.getNum())
                        && faceDetectNum == 95) {
                    faceDetectNum = msgTypeNum;
                }
            }

            // 找到第一个已识别的人脸信息，作为回退使用
            AlarmMessage.MessageFaceInfoExt faceUserInfoGood = null;
            // faceUserInfoGood stays null when faceInfo is null or no entry is known.
            if(faceInfo != null) {
                for (AlarmMessage.MessageFaceInfoExt messageFaceInfoExt : faceInfo) {
                    if (messageFaceInfoExt.isKnownFace()) {
                        faceUserInfoGood = messageFaceInfoExt;
                        break;
                    }
                }
            }

            List<Pair<PushMsgType, AlarmMessage.MessageFaceInfoExt>> finalMergedMsgTypeInfo = new ArrayList<>();

            for (int i = 0; i < mergedMsgType.size(); i++) {
                PushMsgType curPushMsgType = null;
                Integer curMsgTypeNum = mergedMsgType.get(i);
                AlarmMessage.MessageFaceInfoExt curFaceMatchInfo = null;
                // Entries past the end of faceInfo, and unknown ones, borrow faceUserInfoGood, so
                // a single known face names every merged type.
                if (faceInfo != null && faceInfo.size() > i) {
                    curFaceMatchInfo = faceInfo.get(i);
                }

                if (curFaceMatchInfo == null || !curFaceMatchInfo.isKnownFace()) {
                    // 把当前的人脸信息对象给切换成已识别的那一个
                    curFaceMatchInfo = faceUserInfoGood;
                }

                // A 95 entry is skipped unless a known face is available and one of the three
                // types was found. When kept, it is rendered as that found type, so the face name
                // lands in that type's text. Example: [SOMEONESTAY, 95] with one known face gives
                // two identical SOMEONESTAY pairs, whose texts collapse into one in the set.
                if (curMsgTypeNum == 95 && (curFaceMatchInfo == null || !curFaceMatchInfo.isKnownFace() || faceDetectNum == 95)) {
                    continue;
                }

                // If getMsgType yields null, buildMessageText falls back to the message's own
                // type.
                curPushMsgType = PushMsgType.getMsgType(curMsgTypeNum);
                if (curMsgTypeNum == 95) {
                    curPushMsgType = PushMsgType.getMsgType(faceDetectNum);
                }
                finalMergedMsgTypeInfo.add(new Pair<>(curPushMsgType, curFaceMatchInfo));
            }

            for (Pair<PushMsgType, AlarmMessage.MessageFaceInfoExt> msgBundle : finalMergedMsgTypeInfo) {
                String messageText = PushMsgIconUtil.buildMessageText(message, msgBundle.first, msgBundle.second, 0);
                multipleMsg.add(messageText);
            }
            // When every entry was skipped, for example [95, 95] with no known face, the set is
            // empty and the result is an empty string.
            return TextUtils.join(",", multipleMsg);
        }
    }

    /**
     * Renders the message's own type with no face data and dispatch style 0, so no name
     * substitution can happen.
     */
    public static String getDefaultMessageText(PushMsg message) {
        return PushMsgIconUtil.buildMessageText(message, null, null,0);
    }

    /**
     * Mutable holder passed along the face lookup. parseFaceInfo fills faceId and faceImgId, and
     * resolveFaceFromFetchers adds faceUserName and faceImgUrl when a fetcher matches.
     */
    public static class FaceMatchInfo {
        public String faceId;
        public String faceImgId;
        public String faceUserName;
        public String faceImgUrl;

        public String getFaceId() {
            return faceId;
        }

        public String getFaceImgId() {
            return faceImgId;
        }

        public String getFaceUserName() {
            return faceUserName;
        }

        public String getFaceImgUrl() {
            return faceImgUrl;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public void setFaceImgId(String faceImgId) {
            this.faceImgId = faceImgId;
        }

        public void setFaceUserName(String faceUserName) {
            this.faceUserName = faceUserName;
        }

        public void setFaceImgUrl(String faceImgUrl) {
            this.faceImgUrl = faceImgUrl;
        }
    }

    /**
     * msgStatus matters only for DOOR_BELL_CALL and follows the same split as buildMessageText: 1
     * or 4 answered, 2 refused, anything else missed. Unlisted types get the human-move icon.
     * msgType must be non-null, because a switch on a null enum throws NullPointerException, which
     * is why getIconRes screens it first.
     */
    public static int getIconResForType(PushMsgType msgType, int msgStatus) {
        switch (msgType) {
            case MOTION:
                return R.drawable.ic_visual_changes_colorful;
            case SOUND:
                return R.drawable.ic_sound_colorful;
            case SOMEONE_AFTER:
            case HUMAN_DETECTG:
                return R.drawable.ic_human_move_colorful;
            case SOMEONESTAY:
                return R.drawable.ic_human_stay;
            case FORCED_DEMOLITION_ALARM:
                return R.drawable.ic_forced_demolition;
            case FACE_DETECT:
                return R.drawable.ic_strange_face_colorful;
            case VOICEDET_BABYCRY:
                return R.drawable.ic_baby_cry_colorful;
            case AUDIO_CTRL_TAKE_PHOTO:
                return R.drawable.ic_voice_take_photo;
            case HILINK_PUSH_MSG:
                return R.drawable.ic_hlink_colorful;
            case VGREGION_DETECT_IN:
            case VGREGION_DETECT_OUT:
                return R.drawable.ic_vgregion_detect;
            case CAR_DETECT:
                return R.drawable.ic_msg_car_detection;
            case DOOR_BELL_CALL:
                if (msgStatus == 1 || msgStatus == 4) {
                    return R.drawable.ic_call_answered;
                } else if (msgStatus == 2) {
                    return R.drawable.ic_call_refused;
                }
                return R.drawable.ic_call_missed;
            case PET_DETECT:
                return R.drawable.ic_pet_colorful;
            case CALL:
                return R.drawable.ic_call_colorful;
            case RANGE_ALARM:
                return R.drawable.icon_msg_range_alarm;
            case BOUNDARY_DETECT:
                return R.drawable.ic_boundary_alarm_colorful;
            case PACKAGE_APPEAR:
                return R.drawable.doorbell_icon_package_appear;
            case PACKAGE_MOVE:
                return R.drawable.doorbell_icon_package_move;
            default:
                return R.drawable.ic_human_move_colorful;
        }
    }

    /**
     * OPEN and EXCEPTION are delegated to the helpers below and CLOSE uses the lock-success text.
     * Any other status returns the empty string.
     */
    public static String getLockStatusText(LockMessage msg) {
        Resources resources = VelravikApplication.get().getResources();
        String text = "";
        switch (msg.getStatus()) {
            case OPEN:
                text = getLockOpenText(msg);
                break;
            case CLOSE:
                text = resources.getString(R.string.lock_success);
                break;
            case EXCEPTION:
                text = getLockExceptionText(msg);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Only three exception kinds have text; any other kind returns an empty string.
     */
    public static String getLockExceptionText(LockMessage msg) {
        Resources resources = VelravikApplication.get().getResources();
        String text = "";
        switch (msg.getException()) {
            case LOCK_PRIED:
                text = resources.getString(R.string.lock_message_exception_pried);
                break;
            case BREAKING_INTO:
                text = resources.getString(R.string.lock_message_exception_open_strong);
                break;
            case UNLOCK_3_FAILURE:
                text = resources.getString(R.string.lock_message_unlock_failure_3);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * A known open type formats the user and the localized unlock-way label into the success
     * string. Any other type returns early with the unknown-way string, formatted with the user
     * only.
     */
    public static String getLockOpenText(LockMessage msg) {
        Resources resources = VelravikApplication.get().getResources();
        int resId;
        switch (msg.getOpenType()) {
            case IRIS:
                resId = R.string.lock_unlock_way_iris;
                break;
            case FINGER_PRINT:
                resId = R.string.lock_unlock_way_finger_print;
                break;
            case CREDIT_CARD:
                resId = R.string.lock_unlock_way_credit_card;
                break;
            case PASSWORD:
                resId = R.string.lock_unlock_way_password;
                break;
            case REMOTE:
                resId = R.string.lock_unlock_way_remote;
                break;
            case FACE:
                resId = R.string.lock_unlock_way_face;
                break;
            case KEY:
                resId = R.string.lock_unlock_way_key;
                break;
            default:
                return resources.getString(R.string.lock_message_unlock_unknown_success, msg.getUser());
        }
        return resources.getString(R.string.lock_message_unlock_success, msg.getUser(), resources.getString(resId));
    }

    /**
     * Returns a name only for FACE_DETECT when the first extra type is 1 and the first face
     * exists. Any thrown Exception is swallowed, so a body that doesn't parse, an empty list or a
     * missing face user all leave the empty string. Example: extra_types [1] with faces[0] named N
     * gives N, while extra_types [0] gives an empty string.
     */
    public static String getFaceUserName(PushMsg message) {
        String faceUserName = "";
        PushMsgType msgType = message.getMsgType();
        if (msgType != null) {
            switch (message.getMsgType()) {
                case FACE_DETECT:
                    try {
                        Gson gson = new Gson();
                        FacesData msgBody = gson.fromJson(message.getMsgBody(), FacesData.class);
                        List<Integer> extraTypes = msgBody.getExtra_types();
                        int isKnownFaceFlag = 0;
                        if(extraTypes != null)
                            isKnownFaceFlag = extraTypes.get(0);
                        List<Face> faceList = msgBody.getFaces();
                        if(faceList != null && isKnownFaceFlag==1 && faceList.get(0) != null) {
                            faceUserName = faceList.get(0).getFaceUser().getFace_user_name();
                        }
                    } catch(Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
        return faceUserName;
    }

    /**
     * Uses the same parsing and guards as getFaceUserName, but a missing face user only leaves the
     * id empty instead of failing. It returns null for other types, for a flag other than 1, or
     * when any exception is caught.
     */
    public static FaceMatchInfo parseFaceInfo(PushMsg message) {
        FaceMatchInfo faceMatchInfo;
        String faceUserId = "";
        String face_image_id = "";
        PushMsgType msgType = message.getMsgType();
        if(msgType != null) {
            switch (message.getMsgType()) {
                case FACE_DETECT:
                    try {
                        Gson gson = new Gson();
                        FacesData msgBody = gson.fromJson(message.getMsgBody(), FacesData.class);
                        List<Integer> extraTypes = msgBody.getExtra_types();
                        int isKnownFaceFlag = 0;
                        if (extraTypes != null)
                            isKnownFaceFlag = extraTypes.get(0);
                        List<Face> faceList = msgBody.getFaces();
                        if (faceList != null && isKnownFaceFlag == 1 && faceList.get(0) != null) {
                            FaceUser faceUser = faceList.get(0).getFaceUser();
                            if (faceUser != null) {
                                faceUserId = faceUser.getFace_user_id();
                            }
                            face_image_id = faceList.get(0).getFace_image_id();
                            faceMatchInfo = new FaceMatchInfo();
                            faceMatchInfo.setFaceId(faceUserId);
                            faceMatchInfo.setFaceImgId(face_image_id);
                            return faceMatchInfo;
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The first match fills in the name and image URL and returns the same object. A non-empty
     * faceId is matched against each fetcher's user id, and faceImgId is tried only when faceId is
     * empty. Fetchers with no face data are logged and skipped. With no match, or with a null or
     * empty list, the object comes back unchanged, so an empty faceImgUrl means nothing matched.
     */
    public static FaceMatchInfo resolveFaceFromFetchers(FaceMatchInfo faceMatchInfo, List<IFaceUserFetcher> iFaceUserFetcherList) {
        if (iFaceUserFetcherList != null && !iFaceUserFetcherList.isEmpty()) {
            Log.w("IPCMsgIconDesUtil", "faceId= " + faceMatchInfo.getFaceId() + "  getFaceImgId= " + faceMatchInfo.getFaceImgId());
            for (IFaceUserFetcher faceUser : iFaceUserFetcherList) {
                if (faceUser.GetFaceDataCount() > 0) {
                    String faceImgUrl = null;
                    if (!TextUtils.isEmpty(faceMatchInfo.getFaceId())) {
                        if (TextUtils.equals(faceMatchInfo.getFaceId(), faceUser.getFaceUserId())) {
                            // On a user-id match, the image comes from the fetcher's first face
                            // data entry, prefixed with the http scheme.
                            faceImgUrl = "http://" + faceUser.getFaceData(0).getFaceDataImageUrl();
                            faceMatchInfo.setFaceUserName(faceUser.getFaceUserName());
                            faceMatchInfo.setFaceImgUrl(faceImgUrl);
                            return faceMatchInfo;
                        }
                    } else if (!TextUtils.isEmpty(faceMatchInfo.getFaceImgId())) {
                        // Image-id matching scans every face data entry of each fetcher.
                        for (int j = 0; j < faceUser.GetFaceDataCount(); j++) {
                            if (TextUtils.equals(faceMatchInfo.getFaceImgId(), faceUser.getFaceData(j).getFaceDataId())) {
                                faceImgUrl = "http://" + faceUser.getFaceData(j).getFaceDataImageUrl();
                                faceMatchInfo.setFaceUserName(faceUser.getFaceUserName());
                                faceMatchInfo.setFaceImgUrl(faceImgUrl);
                                return faceMatchInfo;
                            }
                        }
                    }
                } else {
                    Log.w("IPCMsgIconDesUtil", "missing url info");
                }
            }
        }
        return faceMatchInfo;
    }

    /**
     * Returns false only when a fetcher produced an image URL. A message that isn't FACE_DETECT, a
     * flag other than 1, or a body with neither a user id nor an image id returns true, as does a
     * known face id when no fetchers are given.
     */
    public static boolean isUnknownFace(PushMsg message, List<IFaceUserFetcher> iFaceUserFetcherList) {
        final FaceMatchInfo faceMatchInfo = parseFaceInfo(message);
        if (faceMatchInfo != null && (!TextUtils.isEmpty(faceMatchInfo.getFaceId()) || !TextUtils.isEmpty(faceMatchInfo.getFaceImgId()))) {
            FaceMatchInfo resolvedInfo = resolveFaceFromFetchers(faceMatchInfo, iFaceUserFetcherList);
            if (TextUtils.isEmpty(resolvedInfo.getFaceImgUrl())) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
