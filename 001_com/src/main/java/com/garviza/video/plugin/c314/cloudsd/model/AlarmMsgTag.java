/*
 * Pairs a string resource id with a drawable resource id for an alarm tag, and maps the string id
 * back to a push message type. getPushType compares text against fixed string resources in order
 * and returns the first matching type, or ALL when none match. leftDrawable plays no part in the
 * mapping.
 */
package com.garviza.video.plugin.c314.cloudsd.model;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class AlarmMsgTag {
    /**
     * Both fields are public and mutable, so getPushType reflects whatever text holds when it is
     * called.
     */
    public int text;
    public int leftDrawable;

    public AlarmMsgTag(int text, int leftDrawable) {
        super();
        this.text = text;
        this.leftDrawable = leftDrawable;
    }

    @Override
    public String toString() {
        return "AlertMsgTag{" +
                "text=" + text +
                ", leftDrawable=" + leftDrawable +
                '}';
    }

    public PushMsgType getPushType() {
        if (text == R.string.guard_view_change) {
            return PushMsgType.MOTION;
        } else if (text == R.string.babycry) {
            return PushMsgType.VOICEDET_BABYCRY;
        } else if (text == R.string.babycry) {
            return PushMsgType.VOICEDET_BABYCRY;
        } else if (text == R.string.warn_message_call) {
            return PushMsgType.CALL;
        } else if (text == R.string.human_move_switch) {
            return PushMsgType.HUMAN_DETECTG;
        } else if (text == R.string.sound_detect) {
            return PushMsgType.SOUND;
        } else if (text == R.string.recognized_face) {
            return PushMsgType.FACE_DETECT;
        } else if (text == R.string.stranger_face) {
            return PushMsgType.STRANGER_DETECT;
        } else if (text == R.string.hlink_record) {
            return PushMsgType.HILINK_PUSH_MSG;
        } else if (text == R.string.house_guard_pet_appears) {
            return PushMsgType.PET_DETECT;
        }
        return PushMsgType.ALL;
    }
}
