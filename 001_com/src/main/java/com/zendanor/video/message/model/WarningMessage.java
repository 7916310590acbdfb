/*
 * Holds one push alert as a list item for display, and turns a PushMsg into the localized text and
 * drawable id that describe it. Static helpers map a filter label to a PushMsgType, a message to
 * its title and a type to an icon id. Lock events go through a chain of status, exception and
 * open-type lookups. Every string lookup reads the application's Resources, so these helpers need
 * the application object to exist. The face helpers parse the JSON message body with Gson to get
 * the first face's name or picture address, and the instance getFaceName caches the name in a
 * field.
 */
package com.zendanor.video.message.model;

import app.HQApplication;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.LockMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.app.beans.message.model.AbstractMessage;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FacesData;
import com.google.gson.Gson;

import java.util.List;

public class WarningMessage extends AbstractMessage {

	private String msgTitle;
	private String msgContent;
	private Drawable msgIcon;
	private boolean cloudOpened;
	private String deviceId;
	private String thumbFilePath;
	private PushMsg pushMsg;
	private boolean isSelected;
	private String faceName;
	/**
	 * Volatile, so a time written on one thread is seen by readers on another. It starts at 0 and
	 * is touched only through its accessors and toString.
	 */
	private volatile long mThumbRequestedTime = 0;

	public WarningMessage() {
		super();
	}

	public WarningMessage(String utcTime) {
		super(utcTime);
	}

	/**
	 * Stores only the PushMsg. Id, time, title and icon stay unset unless a caller sets them
	 * later, as buildWarningMessage does for the no-argument form.
	 */
	public WarningMessage(PushMsg msg) {
		pushMsg = msg;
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

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	private boolean isPlaying;

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	/**
	 * Compares the tag, ignoring case, against the localized filter labels in order, so the tag
	 * must be the label text shown to the user, not an enum name. A null or unmatched tag falls
	 * back to ALL, and both the recognized-face and stranger-face labels give FACE_DETECT.
	 */
	public static PushMsgType getWarnMsgType(String tag) {
		Resources res = VelravikApplication.get().getResources();
		PushMsgType msgType = PushMsgType.ALL;
		if(res.getString(R.string.message_filtrate_tag_all).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.ALL;
		} else if(res.getString(R.string.guard_view_change).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.MOTION;
		} else if(res.getString(R.string.babycry).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.VOICEDET_BABYCRY;
		} else if(res.getString(R.string.warn_message_call).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.CALL;
		} else if(res.getString(R.string.human_move_switch).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.HUMAN_DETECTG;
		} else if(res.getString(R.string.sound_detect).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.SOUND;
		} else if(res.getString(R.string.recognized_face).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.FACE_DETECT;
		} else if(res.getString(R.string.stranger_face).equalsIgnoreCase(tag)) {
			msgType = PushMsgType.FACE_DETECT;
		} else if (res.getString(R.string.hlink_record).equalsIgnoreCase(tag)) {
            msgType = PushMsgType.HILINK_PUSH_MSG;
        }

		return msgType;
	}

	/**
	 * Calls msg.getMsgType directly, so msg itself must not be null. A null type, OTHER or any
	 * type not listed below gives the generic "other" text.
	 */
	public static String getWarnMsgDesc(PushMsg msg) {
		Resources res = VelravikApplication.get().getResources();
		StringBuilder builder = new StringBuilder();
		PushMsgType msgType = msg.getMsgType();
		if(msgType != null) {
			switch(msg.getMsgType()) {
				case CALL:
					builder.append(res.getString(R.string.warn_message_call));
					break;
				case DEV_OFFLINE:
					builder.append(res.getString(R.string.warn_message_offline));
					break;
				case DEV_ONLINE:
					builder.append(res.getString(R.string.warn_message_online));
					break;
				case MOTION:
					builder.append(res.getString(R.string.guard_view_change));
					break;
				case DISKFULL:
					builder.append(res.getString(R.string.warn_message_disk_full));
					break;
				case DISKERR:
					builder.append(res.getString(R.string.warn_message_disk_error));
					break;
				case DISK_NO_FORMAT:
					builder.append(res.getString(R.string.warn_message_disk_not_formatted));
					break;
				case SOS:
					builder.append(res.getString(R.string.warn_message_sos));
					break;
				case WATERLOGGING:
					builder.append(res.getString(R.string.warn_message_water_stains));
					break;
				case LOW_BATTERY:
					builder.append(res.getString(R.string.warn_message_low_battery));
					break;
				case PASSWD_INCORRECT:
					builder.append(res.getString(R.string.warn_message_wrong_password));
					break;
				case VMASK:
					builder.append(res.getString(R.string.warn_message_video_block));
					break;
				case GLASS_BROKEN:
					builder.append(res.getString(R.string.warn_message_glass_broken));
					break;
				case INFRARED:
					builder.append(res.getString(R.string.warn_message_infrared));
					break;
				case DOOR_BELL_PUSH:
					// For UNLOCK and REFUSE the text is the reporter's name, a space, then the
					// answered or rejected text. Any other action, including null, is shown as a
					// missed call.
					if(msg.getDoorBellAction() == DoorbellAction.UNLOCK) {
						builder.append(msg.getReporterAccLikeName());
						builder.append(" ");
						builder.append(res.getString(R.string.warn_message_answered));
					} else if(msg.getDoorBellAction() == DoorbellAction.REFUSE) {
						builder.append(msg.getReporterAccLikeName());
						builder.append(" ");
						builder.append(res.getString(R.string.warn_message_rejected_call));
					} else {
						builder.append(res.getString(R.string.warn_message_missed_call));
					}
					break;
				case DOOR_MAGNETIC_OPEN:
					builder.append(res.getString(R.string.warn_message_menci_open));
					break;
				case BATTERY_POWERED:
					builder.append(res.getString(R.string.warn_message_battery_powered));
					break;
				case SENSOR_DETECT:
					builder.append(res.getString(R.string.warn_message_sensor));
					break;
				case DOOR_MAGNETIC_CLOSE:
					builder.append(res.getString(R.string.warn_message_menci_close));
					break;
				case SENSOR_BELL_PUSH:
					builder.append(res.getString(R.string.warn_message_sensorbell_press));
					break;
				case SMOKE_DETECTOR:
					builder.append(res.getString(R.string.warn_message_smoke));
					break;
				case HUMAN_DETECTG:
					builder.append(res.getString(R.string.warn_message_human));
					break;
				case VLOST:
					builder.append(res.getString(R.string.warn_message_video_lost));
					break;
				case VOICEDET_BABYCRY:
					builder.append(res.getString(R.string.warn_message_babycry));
					break;
				case SOUND:
					builder.append(res.getString(R.string.sound_detect));
					break;
				case FACE_DETECT:
					builder.append(res.getString(R.string.warn_message_face_detect));
					break;
				case GARAGE_DOOR_TOGGLE:
					builder.append(res.getString(R.string.warn_message_garage_state_change));
					break;
				case GARAGE_DOOR_CLOSE:
					builder.append(res.getString(R.string.warn_message_garage_close));
					break;
				case GARAGE_DOOR_OPEN:
					builder.append(res.getString(R.string.warn_message_garage_open));
					break;
				case SYSTEM:
					builder.append(res.getString(R.string.warn_message_device_sys_msg));
					break;
				case LOCK_STATE_CHANGE:
					// This case relies on getMessageBody holding a LockMessage for lock state
					// changes.
					LockMessage lockMsg = (LockMessage) msg.getMessageBody();
					builder.append(getMsgDesByLockStatus(lockMsg));
					break;
				case LOCK_ADD_USER:
					builder.append(res.getString(R.string.lock_message_add_user));
					break;
				case HILINK_PUSH_MSG:
				    builder.append(res.getString(R.string.hilink_link_push));
				    break;
				case PET_DETECT:
					builder.append(res.getString(R.string.house_guard_pet_appears));
					break;
				case HUMAM_INDUCTION:
					builder.append(res.getString(R.string.warn_message_human_induction));
					break;
				case OTHER:
				default:
					builder.append(res.getString(R.string.warn_message_other));
					break;
			}
		} else {
			builder.append(res.getString(R.string.warn_message_other));
		}

		return builder.toString();
	}


	/**
	 * OPEN goes to the open-type lookup, CLOSE uses the lock-success text and EXCEPTION goes to
	 * the exception lookup. Any other status returns the empty string it started with.
	 */
	private static String getMsgDesByLockStatus(LockMessage lockMessage) {
		Resources resources = VelravikApplication.get().getResources();
		String result = "";

		switch (lockMessage.getStatus()) {
			case OPEN:
				result = getMsgDesByOpenType(lockMessage);
				break;
			case CLOSE:
				result = resources.getString(R.string.lock_success);
				break;
			case EXCEPTION:
				result = getLockMsgDesException(lockMessage);
				break;
		}

		return result;
	}

	/**
	 * Only the three listed exception kinds have a text. Any other kind returns an empty string.
	 */
	private static String getLockMsgDesException(LockMessage lockMessage) {
		Resources resources = VelravikApplication.get().getResources();
		String result = "";
		switch(lockMessage.getException()) {
			case UNLOCK_3_FAILURE:
				result = resources.getString(R.string.lock_message_unlock_failure_3);
				break;
			case LOCK_PRIED:
				result = resources.getString(R.string.lock_message_exception_pried);
				break;
			case BREAKING_INTO:
				result = resources.getString(R.string.lock_message_exception_open_strong);
				break;
		}
		return result;
	}

	private static String getMsgDesByOpenType(LockMessage lockMessage) {
		Resources resources = VelravikApplication.get().getResources();
		// -1 marks an open type with no matching "way" string. Then the unknown-way text is
		// formatted with the user alone; otherwise the user and the way name are both filled in,
		// for example the user and the fingerprint text for FINGER_PRINT.
		int wayResId = -1;
		switch(lockMessage.getOpenType()) {
			case FACE:
				wayResId = R.string.lock_unlock_way_face;
				break;
			case IRIS:
				wayResId = R.string.lock_unlock_way_iris;
				break;
			case PASSWORD:
				wayResId = R.string.lock_unlock_way_password;
				break;
			case FINGER_PRINT:
				wayResId = R.string.lock_unlock_way_finger_print;
				break;
			case REMOTE:
				wayResId = R.string.lock_unlock_way_remote;
				break;
			case KEY:
				wayResId = R.string.lock_unlock_way_key;
				break;
			case CREDIT_CARD:
				wayResId = R.string.lock_unlock_way_credit_card;
				break;
		}
		if(wayResId == -1) {
			return resources.getString(R.string.lock_message_unlock_unknown_success, lockMessage.getUser());
		}
		return resources.getString(R.string.lock_message_unlock_success, lockMessage.getUser(), resources.getString(wayResId));
	}

	/**
	 * Returns 0 for a null message or a null type, the same value the switch below gives for types
	 * that have no icon.
	 */
	public static int getWarnMsgIconId(PushMsg msg) {
		if(msg != null) {
			PushMsgType msgType = msg.getMsgType();
			if(msgType != null) {
				return getWarnMsgIconId(msg.getMsgType());
			}
		}
		return 0;
	}

	public static int getFacialDetectionIconId() {
		return R.drawable.ic_face_detection_colorful;
	}

	/**
	 * OTHER and both human types share the human-move icon, and every unlisted type returns 0.
	 * Switching on a null msgType would throw, which the PushMsg overload avoids by checking
	 * first.
	 */
	public static int getWarnMsgIconId(PushMsgType msgType) {
		switch(msgType) {
			case OTHER:
				return R.drawable.ic_human_move_colorful;
			case HUMAM_INDUCTION:
				return R.drawable.ic_human_move_colorful;
			case HUMAN_DETECTG:
				return R.drawable.ic_human_move_colorful;
			case MOTION:
				return R.drawable.ic_visual_changes_colorful;
			case VOICEDET_BABYCRY:
				return R.drawable.ic_baby_cry_colorful;
			case SOUND:
				return R.drawable.ic_sound_colorful;
			case CALL:
				return R.drawable.ic_call_colorful;
			case FACE_DETECT:
				return R.drawable.ic_strange_face_colorful;
			case HILINK_PUSH_MSG:
			    return R.drawable.ic_hlink_colorful;
			case PET_DETECT:
				return R.drawable.ic_pet_colorful;
			default:
				return 0;
		}
	}

	/**
	 * Only FACE_DETECT counts here. isFaceDetectEvent also accepts STRANGER_DETECT.
	 */
	public static boolean IsFaceDetect(PushMsg msg){
		PushMsgType msgType = msg.getMsgType();
		if(msgType != null) {
			switch (msg.getMsgType()) {
				case FACE_DETECT:
					return true;
			}
		}
		return false;
	}


	public boolean isFaceDetectEvent() {
		if(pushMsg == null) {
			return false;
		}
		return pushMsg.getMsgType() == PushMsgType.FACE_DETECT || pushMsg.getMsgType() == PushMsgType.STRANGER_DETECT;
	}

	/**
	 * Fills faceName from the push message the first time it is needed. An empty result is not
	 * treated as cached, so a message with no name re-parses its JSON body on every call.
	 */
	public String getFaceName() {
		if(!TextUtils.isEmpty(faceName)) {
			return faceName;
		}

		if(getPushMsg() == null) {
			return null;
		}
		faceName = getFaceName(getPushMsg());
		return faceName;
	}

	/**
	 * Parses the body as FacesData only for FACE_DETECT. The first face's name is used only when
	 * the first extra_types value is 1 and the first face is not null. Any exception during
	 * parsing or reading is caught, and the name found so far is returned, normally the empty
	 * string.
	 */
	public static String getFaceName(PushMsg msg) {
		String faceName = "";
		Gson gson;
		FacesData facesData2;
		List<Face> faces;
		PushMsgType msgType = msg.getMsgType();
		if(msgType != null) {
			switch (msg.getMsgType()) {
				case FACE_DETECT:
					gson = new Gson();
					try {
						facesData2 = gson.fromJson(msg.getMsgBody(),FacesData.class);
						List<Integer> extraTypes = facesData2.getExtra_types();
						// Absent extra_types counts as type 0, so no name is read.
						int extra_type = extraTypes != null ? extraTypes.get(0) : 0;
						faces = facesData2.getFaces();
						if(faces != null && extra_type == 1 && faces.get(0) != null) {
							String id = faces.get(0).getFace_image_id();
							faceName = faces.get(0).getFaceUser().getFace_user_name();
							if(!TextUtils.isEmpty(faceName)) {
								// A non-empty name is stored under the face image id in the shared
								// HQfrsMap. The map's entry for that id is then preferred, so a
								// later message for the same id that carries no name still gets
								// the earlier name.
								HQApplication.HQfrsMap.put(id, faceName);
							}
							if(!TextUtils.isEmpty(id) && HQApplication.HQfrsMap.get(id) != null) {
								faceName = HQApplication.HQfrsMap.get(id);
							}
						}
					} catch (Exception e) {
						// malformed message body: keep the name found so far
					}
					break;
			}
		}
		return faceName;
	}

	/**
	 * Selects the face the same way as getFaceName but does not use HQfrsMap. Exceptions from Gson
	 * or the list reads reach the caller.
	 */
	public static String getFacePicUrl(PushMsg msg) {
		String faceUrl = "";
		Gson gson;
		FacesData facesData;
		List<Face> faces;
		PushMsgType msgType = msg.getMsgType();
		if(msgType != null) {
			switch (msg.getMsgType()) {
				case FACE_DETECT:
					gson = new Gson();
					facesData = gson.fromJson(msg.getMsgBody(),FacesData.class);
					List<Integer> extraTypes = facesData.getExtra_types();
					// An absent or empty extra_types list counts as type 0, which yields an empty
					// address.
					int extra_type = extraTypes != null && !extraTypes.isEmpty() ? extraTypes.get(0) : 0;
					faces = facesData.getFaces();
					if(faces != null && extra_type == 1 && faces.get(0) != null) {
						faceUrl = "https://" + faces.get(0).getFace_url();
						faceUrl = faceUrl.replace(":8080","");
					}
					break;
			}
		}
		return faceUrl;
	}


	@Override
	public String toString() {
		// Writes the fields as JSON-shaped text for logging. A null string field appears as the
		// word null inside quotes, and msgIcon and pushMsg use their own toString.
		return "{"
				+ "\"id\":\"" + id + "\""
				+ ",\"utcTime\":" + utcTime
				+ ",\"msgTitle\":\"" + msgTitle + "\""
				+ ",\"msgContent\":\"" + msgContent + "\""
				+ ",\"msgIcon\":" + msgIcon
				+ ",\"cloudOpened\":" + cloudOpened
				+ ",\"deviceId\":\"" + deviceId + "\""
				+ ",\"thumbFilePath\":\"" + thumbFilePath + "\""
				+ ",\"pushMsg\":" + pushMsg
				+ ",\"isSelected\":" + isSelected
				+ ",\"faceName\":\"" + faceName + "\""
				+ ",\"mThumbRequestedTime\":" + mThumbRequestedTime
    	        + "}";
	}

	public long getThumbRequestedTime() {
		return mThumbRequestedTime;
	}

	public void setThumbRequestedTime(long thumbRequestedTime) {
		this.mThumbRequestedTime = thumbRequestedTime;
	}

	/**
	 * Requires the same class and equal superclass state, then compares the two push ids. It reads
	 * both pushMsg fields and the other object's push id without null checks.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		WarningMessage that = (WarningMessage) o;
		return that.pushMsg.getPushId().equals(this.pushMsg.getPushId());
	}
}
