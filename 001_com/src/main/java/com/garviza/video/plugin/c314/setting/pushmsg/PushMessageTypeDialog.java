/*
 * Shows a full-width dialog at the bottom of the screen where the user turns any of four push
 * message types on or off and then confirms the set. Each type's checked state lives in the
 * Integer tag of its check icon, 0 for off and 1 for on. initView starts all four at 0,
 * setSelection turns on the types in a given list, and row taps in onClick flip them. On OK,
 * onClick reads the four tags into a PushMsgType list, passes it to the callback and then
 * dismisses the dialog; cancel only dismisses. Buttons and rows are told apart by view id, not by
 * tag.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.ArrayList;
import java.util.List;

public class PushMessageTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * onClick calls this on every OK press, so a caller sets it through setOnDialogCallback before
     * showing the dialog.
     */
    private OnDialogCallback callback;
    private CheckedTextView okBtn;
    private CheckedTextView cancelBtn;
    private TextView txtTitle;
    private RelativeLayout humanRl;
    private RelativeLayout motionRl;
    private RelativeLayout babyCryRl;
    private RelativeLayout soundRl;
    /**
     * These icons hold each type's checked state in their tags; the image and the tag are always
     * changed together so they stay in step.
     */
    private ImageView motionIv;
    private ImageView humanIv;
    private ImageView babyCryIv;
    private ImageView soundIv;

    public PushMessageTypeDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View inflate = getLayoutInflater().inflate(R.layout.setting_push_type_select_popup, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        //去除由Theme主题带来的dialog左右Padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Writes the edited attributes back, so the full width and bottom gravity take effect on
        // the window.
        getWindow().setAttributes(layoutParams);

        initView(inflate);
    }

    private void initView(View inflate) {
        okBtn = inflate.findViewById(R.id.velravik_setting_popup_ok);
        cancelBtn = inflate.findViewById(R.id.velravik_setting_popup_cancel);
        txtTitle = inflate.findViewById(R.id.popup_repeat_title);

        humanRl = inflate.findViewById(R.id.push_type_select_human_item);
        motionRl = inflate.findViewById(R.id.push_type_select_motion_item);
        babyCryRl = inflate.findViewById(R.id.push_type_select_baby_cry_item);
        soundRl = inflate.findViewById(R.id.push_type_select_sound_item);

        humanIv = inflate.findViewById(R.id.push_type_select_human_selection);
        motionIv = inflate.findViewById(R.id.push_type_select_motion_selection);
        babyCryIv = inflate.findViewById(R.id.push_type_select_baby_cry_selection);
        soundIv = inflate.findViewById(R.id.push_type_select_sound_selection);

        // All types start unchecked. onClick compares each tag's string form with "0" and "1", so
        // the tags must stay the Integers 0 and 1.
        humanIv.setTag(0);
        motionIv.setTag(0);
        babyCryIv.setTag(0);
        soundIv.setTag(0);

        // Listeners go on the rows, not the icons, so tapping anywhere on a row toggles its type.
        humanRl.setOnClickListener(this);
        motionRl.setOnClickListener(this);
        babyCryRl.setOnClickListener(this);
        soundRl.setOnClickListener(this);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 构造方法
     */
    public static PushMessageTypeDialog create(Context context, String title) {
        // A null or empty title keeps the title from the layout, because TextUtils.isEmpty covers
        // both cases.
        PushMessageTypeDialog dialog = new PushMessageTypeDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }

    public PushMessageTypeDialog setSelection(List<PushMsgType> msgTypeList) {
        // Only turns types on. Types missing from the list keep their current state, duplicates
        // just set the same state twice, and other PushMsgType values are ignored.
        for (PushMsgType msgType : msgTypeList) {
            if (msgType.equals(PushMsgType.HUMAN_DETECTG)) {
                humanIv.setImageResource(R.drawable.ic_check_on);
                humanIv.setTag(1);
            }
            if (msgType.equals(PushMsgType.MOTION)) {
                motionIv.setImageResource(R.drawable.ic_check_on);
                motionIv.setTag(1);
            }
            if (msgType.equals(PushMsgType.VOICEDET_BABYCRY)) {
                babyCryIv.setImageResource(R.drawable.ic_check_on);
                babyCryIv.setTag(1);
            }
            if (msgType.equals(PushMsgType.SOUND)) {
                soundIv.setImageResource(R.drawable.ic_check_on);
                soundIv.setTag(1);
            }
        }
        return this;
    }

    public PushMessageTypeDialog setAlarmTitle(String title) {
        if (null != txtTitle && null != title) {
            txtTitle.setText(title);
        }
        return this;
    }

    public PushMessageTypeDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_setting_popup_ok) {
            // A fresh list is built on each OK in a fixed order: human, motion, baby cry, sound,
            // whatever order they were tapped in. For example, checking sound and then human gives
            // [HUMAN_DETECTG, SOUND]. If nothing is checked, the list is empty.
            List<PushMsgType> selectTypeList = new ArrayList<>();
            if (humanIv.getTag().toString().equals("1")) {
                selectTypeList.add(PushMsgType.HUMAN_DETECTG);
            }
            if (motionIv.getTag().toString().equals("1")) {
                selectTypeList.add(PushMsgType.MOTION);
            }
            if (babyCryIv.getTag().toString().equals("1")) {
                selectTypeList.add(PushMsgType.VOICEDET_BABYCRY);
            }
            if (soundIv.getTag().toString().equals("1")) {
                selectTypeList.add(PushMsgType.SOUND);
            }
            // The dialog dismisses itself after the callback returns, so the implementation does
            // not need to.
            callback.onEnsure(selectTypeList);
            dismiss();
        } else if (v.getId() == R.id.velravik_setting_popup_cancel) {
            dismiss();
        } else if (v.getId() == R.id.push_type_select_human_item) {
            // The image is chosen from the old tag before the next line flips it: a tag of 0 sets
            // ic_check_on and then becomes 1. Swapping the two lines would show the opposite of
            // the stored state.
            humanIv.setImageResource(humanIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            humanIv.setTag(humanIv.getTag().toString().equals("0") ? 1 : 0);
        } else if (v.getId() == R.id.push_type_select_motion_item) {
            motionIv.setImageResource(motionIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            motionIv.setTag(motionIv.getTag().toString().equals("0") ? 1 : 0);
        } else if (v.getId() == R.id.push_type_select_baby_cry_item) {
            babyCryIv.setImageResource(babyCryIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            babyCryIv.setTag(babyCryIv.getTag().toString().equals("0") ? 1 : 0);
        } else if (v.getId() == R.id.push_type_select_sound_item) {
            soundIv.setImageResource(soundIv.getTag().toString().equals("0") ? R.drawable.ic_check_on : R.drawable.ic_check_off);
            soundIv.setTag(soundIv.getTag().toString().equals("0") ? 1 : 0);
        }
    }

    public interface OnDialogCallback {
        /**
         * 确定回调
         *
         * @param selectTypeList          选择的消息类型
         */
        void onEnsure(List<PushMsgType> selectTypeList);
    }
}
