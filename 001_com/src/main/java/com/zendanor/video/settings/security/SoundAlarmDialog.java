/*
 * Builds a dialog pinned to the bottom of the screen with four level rows, each paired with a
 * check image. Row views are tagged 0 to 3 and the OK button is tagged -1, so one onClick handler
 * tells them apart by tag. Tapping a row moves the check mark, records the index in currPosition
 * and reports it through OnDialogCallback.onRadioChosen. OK later reports that stored index
 * through onEnsure, or just dismisses when nothing was chosen.
 */
package com.zendanor.video.settings.security;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.AlarmLevel;

public class SoundAlarmDialog extends Dialog implements View.OnClickListener{
    private TextView titleTv;
    private Button okBtn;

    private View[] levelSelector;
    private ImageView[] levelSelectorCheck;

    private OnDialogCallback callback;

    /**
     * Stays -1 until select runs; while it is -1, OK dismisses the dialog without calling
     * onEnsure.
     */
    private int currPosition = -1;

    public SoundAlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.sound_alarm_layout, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent background, zero decor padding, MATCH_PARENT width and bottom gravity
        // together make the content span the full width at the screen's bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        initView(rootView);
    }

    private void initView(View rootView) {
        titleTv = rootView.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = rootView.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
        // onClick casts every tag to Integer, so each clickable view needs an int tag; -1 marks OK
        // because rows use 0 to 3.
        okBtn.setTag(-1);

        levelSelector = new View[4];
        levelSelector[0] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[2] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[3] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_high);

        levelSelectorCheck = new ImageView[4];
        levelSelectorCheck[0] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[2] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[3] = rootView.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);
        // Each row's index is both its tag and its slot in levelSelectorCheck, so the two arrays
        // must list levels in the same order.
        for(int i = 0 ; i < levelSelector.length ; ++i) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    /**
     * A null title is ignored and the previous text kept; returning this allows chained setup
     * calls.
     */
    public SoundAlarmDialog setAlarmTitle(String title) {
        if(titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public SoundAlarmDialog setAlarmTitle(int resId) {
        if(titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public SoundAlarmDialog setOnDialogCallback(SoundAlarmDialog.OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Presets the mark without firing any callback; indexes outside 0 to 3 are ignored, so
     * selectWhich(2) checks the third row while selectWhich(4) changes nothing.
     */
    public SoundAlarmDialog selectWhich(int which) {
        if(which >= 0 && which < levelSelectorCheck.length) {
            select(which);
        }
        return this;
    }

    /**
     * Sets dot_choose on the chosen index and dot_not_choose on every other, so one row shows as
     * selected.
     */
    private void select(int which) {
        if(which >= 0 && which <= levelSelectorCheck.length) {
            this.currPosition = which;
            for(int i = 0 ; i < levelSelectorCheck.length ; ++i) {
                levelSelectorCheck[i].setImageResource(i == which ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            }
        }
    }

    /**
     * Title is applied through the String overload, so a null title leaves the layout's default
     * text.
     */
    public static SoundAlarmDialog create(Context context, String title) {
        SoundAlarmDialog dialog = new SoundAlarmDialog(context);
        dialog.setAlarmTitle(title);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int which = (Integer) view.getTag();
        if(which == -1) {
            // The dialog is not dismissed on the onEnsure path below.
            if(currPosition == -1) {
                dismiss();
            } else {
                if(callback != null) {
                    // The stored index is turned into an AlarmLevel through
                    // AlarmLevel.getAlarmLevel before being handed on.
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }
            }
        } else {
            // The mark and currPosition are updated before the callback runs, so a later OK
            // reports this same row.
            select(which);
            if(callback != null) {
                callback.onRadioChosen(this, which, AlarmLevel.getAlarmLevel(which));
            }
        }
    }

    /**
     * onRadioChosen fires on each row tap; onEnsure fires on OK only after a row was chosen.
     */
    public interface OnDialogCallback {
        void onRadioChosen(SoundAlarmDialog dialog, int which, AlarmLevel level);
        void onEnsure(SoundAlarmDialog dialog, int which, AlarmLevel level);
    }
}
