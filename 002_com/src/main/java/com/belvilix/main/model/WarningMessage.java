/*
 * Holds one alarm push message together with display fields derived from it, and supplies static
 * helpers that turn message data into UI values. getWarnMsgType maps a localized filter label back
 * to a PushMsgType. getWarnMsgDesc builds a title string from the message type and status, and
 * getWarnMsgIconId picks a drawable id the same way. The helpers read strings from the
 * application's Resources, so the application object must exist when they run. Building from a
 * PushMsg stores only the message, and title, content, icon and the other fields stay unset until
 * their setters are called.
 */
package com.belvilix.main.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.garviza.app.beans.message.model.AbstractMessage;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.gson.Gson;

import java.util.List;

/**
 * 告警消息数据模型
 */

public class WarningMessage extends AbstractMessage {
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * UI flags that the static helpers never read; they change only through their setters.
     */
    private boolean isFirst;
    private PushMsg pushMsg;
    private String msgTitle;
    private String msgContent;
    private Drawable msgIcon;
    private boolean cloudOpened;
    private String deviceId;
    private String thumbFilePath;
    private boolean isSelected;

    public WarningMessage() {
    }

    public WarningMessage(String content) {
        super(content);
    }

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
     * 内部消息类型转换
     */
    public static PushMsgType getWarnMsgType(String tag) {

        // Tags are compared with the current locale's strings, ignoring case. The first matching
        // branch wins, and an unknown or null tag falls back to ALL.
        Resources res = VelravikApplication.get().getResources();

        if (res.getString(R.string.message_filtrate_tag_all).equalsIgnoreCase(tag)) {
            return PushMsgType.ALL;
        } else if (res.getString(R.string.warn_message_door_sth_moving).equalsIgnoreCase(tag)) {
            return PushMsgType.SOMEONEAFTER;
        } else if (res.getString(R.string.warn_message_man_move).equalsIgnoreCase(tag)) {
            return PushMsgType.SOMEONEAFTER;
        } else if (res.getString(R.string.warn_message_man_stay).equalsIgnoreCase(tag)) {
            return PushMsgType.SOMEONESTAY;
        } else if (res.getString(R.string.warn_message_man_face).equalsIgnoreCase(tag)) {
            return PushMsgType.FACERECOGNITION;
        } else if (res.getString(R.string.warn_message_man_voip).equalsIgnoreCase(tag)) {
            return PushMsgType.RANGDOORBELL;
        } else if (res.getString(R.string.warn_message_man_sos).equalsIgnoreCase(tag)) {
            return PushMsgType.FORCEDDEMOLITIONALARM;
        } else if (res.getString(R.string.hlink_record).equalsIgnoreCase(tag)) {
            return PushMsgType.HILINK_PUSH_MSG;
        }
        return PushMsgType.ALL;
    }

    /**
     * 内部消息描述转换
     */
    public static String getWarnMsgDesc(PushMsg pushMsg) {

        Resources res = VelravikApplication.get().getResources();

        StringBuilder sb = new StringBuilder();

        // A message without a type gets the generic "other" label, as does any type without a case
        // below.
        if (pushMsg.getMsgType() != null) {
            switch (pushMsg.getMsgType()) {
                case HILINK_PUSH_MSG:
                    sb.append(res.getString(R.string.hilink_link_push));
                    break;
                case SOMEONE_AFTER:
                    // The title depends on the cached device for
                    // VelravikApplication.getDeviceId_2(), not on a device named in the message.
                    Device device = DeviceCache.getInstance().getDevice(VelravikApplication.getDeviceId_2());
                    if (DeviceHelper.isDB003SupportPir(device)) {
                        sb.append(res.getString(R.string.warn_message_man_move_title));
                    } else {
                        sb.append(res.getString(R.string.warn_message_door_sth_moving));
                    }
                    break;
                case SOMEONESTAY:
                    sb.append(res.getString(R.string.warn_message_man_stay_title));
                    break;
                case FACE_DETECT:
                    // A null or empty name from the body yields the stranger suffix instead, so
                    // the result is the face title followed by the stranger text.
                    String facesUsername = getFaceUserName(pushMsg);
                    if (!TextUtils.isEmpty(facesUsername)) {
                        sb.append(res.getString(R.string.warn_message_man_face_title));
                        sb.append(facesUsername);
                    } else {
                        sb.append(res.getString(R.string.warn_message_man_face_title));
                        sb.append(res.getString(R.string.stranger_face_ll));
                    }
                    break;
                case DOOR_BELL_CALL:
                    // Status 1 and 4 both read as answered, 2 reads as refused, and every other
                    // value reads as missed. For example, status 2 gives the call title followed
                    // by "( ", the refused text and " ) ".
                    if (pushMsg.getMsgStatus().getStatus() == 1) {
                        sb.append(res.getString(R.string.warn_message_man_voip_title));
                        sb.append("( ");
                        sb.append(res.getString(R.string.warn_message_answered));
                        sb.append(" ) ");
                    } else if (pushMsg.getMsgStatus().getStatus() == 4) {

                        sb.append(res.getString(R.string.warn_message_man_voip_title));
                        sb.append("( ");
                        sb.append(res.getString(R.string.warn_message_answered));
                        sb.append(" ) ");

                    } else if (pushMsg.getMsgStatus().getStatus() == 2) {
                        sb.append(res.getString(R.string.warn_message_man_voip_title));
                        sb.append("( ");
                        sb.append(res.getString(R.string.call_refused));
                        sb.append(" ) ");
                    } else {
                        sb.append(res.getString(R.string.warn_message_man_voip_title));
                        sb.append("( ");
                        sb.append(res.getString(R.string.warn_message_missed_call));
                        sb.append(" ) ");
                    }
                    break;
                case FORCED_DEMOLITION_ALARM:
                    // This case checks for the DB003 device kind rather than PIR support, again
                    // using the cached device for VelravikApplication.getDeviceId_2().
                    if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(VelravikApplication.getDeviceId_2()))) {
                        sb.append(res.getString(R.string.door_bell_warn_message_man_sos_title));
                    } else {
                        sb.append(res.getString(R.string.warn_message_man_sos_title));
                    }
                    break;
                case VISITOR:

                    // Visitor messages get the plain call title with no status suffix, unlike
                    // DOOR_BELL_CALL.
                    sb.append(res.getString(R.string.warn_message_man_voip_title));

                    break;

                default:
                    sb.append(res.getString(R.string.other));
                    break;
            }
        } else {
            sb.append(res.getString(R.string.other));
        }
        return sb.toString();
    }

    /**
     * 从告警消息中获取 用户名称
     */
    private static String getFaceUserName(PushMsg pushMsg) {
        // The message body is parsed as JSON into FacesData, and a body that parses to null yields
        // an empty name.
        Gson gson = new Gson();
        FacesData faceData = gson.fromJson(pushMsg.getMsgBody(),
                FacesData.class);
        if (faceData == null) {
            return "";
        }
        // The type defaults to 0 when extra_types is null or empty, so only a body whose first
        // extra type is 1 can return a name. For example, extra_types [1] with a first face that
        // has a user returns that user's name, while extra_types [2] returns an empty string.
        int type = 0;
        List<Integer> extra_types = faceData.getExtra_types();
        if (extra_types != null && !extra_types.isEmpty()) {
            type = extra_types.get(0);
        }
        List<Face> faces = faceData.getFaces();
        if (!faces.isEmpty() && type == 1) {
            // 第一张未知人脸 鉴定 该 人脸的 用户名称
            Face face0 = faces.get(0);
            // The stored name is returned as it is; getWarnMsgDesc checks it with
            // TextUtils.isEmpty, which treats a null name the same as an empty one.
            if (face0 != null && face0.getFaceUser() != null) {
                return face0.getFaceUser().getFace_user_name();
            }

        }
        return "";
    }

    /**
     * 获取 消息图标 资源id
     */
    public static int getWarnMsgIconId(PushMsg pushMsg) {

        // Default icon, kept for a null type and for every type without a case below, including
        // the movement type.
        int iconId = R.drawable.ic_renwuyidong;
        if (pushMsg.getMsgType() != null) {
            switch (pushMsg.getMsgType()) {
                case SOMEONESTAY:
                    iconId = R.drawable.ic_yourendouliu;
                    break;
                case FORCED_DEMOLITION_ALARM:
                    iconId = R.drawable.ic_qiangchaijingbao;
                    break;
                case FACE_DETECT:
                    iconId = R.drawable.ic_moshengren;
                    break;
                case DOOR_BELL_CALL:
                case VISITOR:
                    // Call and visitor messages share one status rule: 0 or 5 picks one icon, 2
                    // picks another, and any other status picks a third. For example, status 4
                    // takes the third icon, as status 1 does.
                    if (pushMsg.getMsgStatus().getStatus() == 0 || pushMsg.getMsgStatus().getStatus() == 5) {
                        iconId = R.drawable.weijie;
                    } else if (pushMsg.getMsgStatus().getStatus() == 2) {
                        iconId = R.drawable.ic_jujielaidian;
                    } else {
                        iconId = R.drawable.ic_yijiemenling;
                    }
                    break;
                case HILINK_PUSH_MSG:
                    iconId = R.drawable.icon_hlink;
                    break;
            }
        }
        return iconId;
    }

    @Override
    public String toString() {
        // Leaves out pushMsg, msgContent and both flags, so two messages that differ only in those
        // print alike.
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
