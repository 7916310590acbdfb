/*
 * Describes one alarm-message filter tag: a string resource for its label, a drawable resource for
 * its icon, and an optional push message type. The msgType field holds whatever type was passed in
 * or set later. getPushType works it out again from the label resource alone, so the two can
 * differ. equals matches tags by msgType alone, so two tags with different labels but the same
 * type count as equal.
 */
package com.garviza.common.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garviza.common.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class AlarmMsgTag {
    @StringRes
    public
    int text;
    @DrawableRes
    public
    int leftDrawable;
    public PushMsgType msgType;

    public AlarmMsgTag(int text, int leftDrawable, PushMsgType pushMsgType) {
        this.text = text;
        this.leftDrawable = leftDrawable;
        this.msgType = pushMsgType;
    }

    /**
     * Leaves msgType null; getPushType can still map the label to a type.
     */
    public AlarmMsgTag(int text, int leftDrawable) {
        this.text = text;
        this.leftDrawable = leftDrawable;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Two tags whose msgType are both null also match here, because null == null.
            if (msgType == ((AlarmMsgTag) obj).msgType) {
                return true;
            }
        }
        // When the types differ, this falls back to Object's identity comparison, so only the very
        // same instance still matches.
        return super.equals(obj);
    }

    /**
     * Checks text against each known label resource in turn and returns the first match. Both the
     * boundary-detect message and the boundary-alert label give BOUNDARY_DETECT. Any other label,
     * including text 0, gives ALL. For example, a tag labelled sound_detect returns SOUND.
     */
    public PushMsgType getPushType(){
        if (text == R.string.guard_view_change) {
            return PushMsgType.MOTION;
        } else if (text == R.string.warn_message_vgregion_detect) {
            return PushMsgType.VGREGION_DETECT_IN;
        } else if (text == R.string.babycry) {
            return PushMsgType.VOICEDET_BABYCRY;
        } else if (text == R.string.warn_message_call) {
            return PushMsgType.CALL;
        } else if (text == R.string.human_move_switch) {
            return PushMsgType.HUMAN_DETECTG;
        } else if (text == R.string.sound_detect){
            return PushMsgType.SOUND;
        } else if (text == R.string.recognized_face) {
            return PushMsgType.FACE_DETECT;
        } else if (text == R.string.stranger_face) {
            return PushMsgType.STRANGER_DETECT;
        } else if (text == R.string.hlink_record) {
            return PushMsgType.HILINK_PUSH_MSG;
        } else if (text == R.string.house_guard_pet_appears) {
            return PushMsgType.PET_DETECT;
        } else if (text == R.string.text_audio_ctrl_take_photo) {
            return PushMsgType.AUDIO_CTRL_TAKE_PHOTO;
        } else if (text == R.string.house_guard_car_detect) {
            return PushMsgType.CAR_DETECT;
        } else if (text == R.string.house_guard_range_alarm) {
            return PushMsgType.RANGE_ALARM;
        } else if (text == R.string.warn_message_boundary_detect
                || text == R.string.boundary_alert) {
            return PushMsgType.BOUNDARY_DETECT;
        }
        return PushMsgType.ALL;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    /**
     * Leaves msgType out and prints under the prefix AlertMsgTag.
     */
    @Override
    public String toString() {
        return "AlertMsgTag{" +
            "text=" + text +
            ", leftDrawable=" + leftDrawable +
            '}';
    }
}
