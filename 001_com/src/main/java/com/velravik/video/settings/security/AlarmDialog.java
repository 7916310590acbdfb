/*
 * Bottom-anchored, full-width dialog that lets the user pick one of four alarm levels and confirm
 * it. The constructor inflates the layout, sets up the window and wires four level rows and an OK
 * button to one click handler, which tells them apart by view tag. currPosition holds the selected
 * index and is set either by a row click or by selectWhich before showing. Choices go out through
 * OnDialogCallback: onRadioChosen on each row click, and onEnsure on OK when something is
 * selected, with the index turned into a level by AlarmLevel.getAlarmLevel.
 */
package com.velravik.video.settings.security;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.AlarmLevel;

public class AlarmDialog extends Dialog implements View.OnClickListener {

    private Button okBtn;
    private View[] levelSelector;
    private View[] levelSelectorCheck;
    private TextView titleTv;
    /**
     * Index of the checked row, 0 to 3 in the order of levelSelector. -1 means nothing is chosen
     * yet, and in that case OK only dismisses.
     */
    private int currPosition = -1;
    private OnDialogCallback callback;

    /**
     * Callbacks receive the dialog itself because the dialog never dismisses itself after
     * onEnsure, so the receiver has to close it.
     */
    public interface OnDialogCallback {
        void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel);

        void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel);
    }

    public AlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_alarm_popup, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(wl);
        this.getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim_style);
        initView(view);
    }

    private void initView(View view) {
        titleTv = (TextView) view.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = (Button) view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
        // onClick uses tag -1 to recognise OK, so it must not collide with the row tags 0 to 3.
        okBtn.setTag(-1);
        // The order here (close, low, medium, high) fixes the index each row reports and the index
        // selectWhich checks.
        levelSelector = new View[4];
        levelSelector[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high);

        levelSelectorCheck = new View[4];
        levelSelectorCheck[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);

        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    public AlarmDialog setAlarmTitle(String alarmTitle) {
        // A null title leaves the layout's own title text in place.
        if (titleTv != null && alarmTitle != null) {
            titleTv.setText(alarmTitle);
        }
        return this;
    }

    public AlarmDialog setAlarmTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public AlarmDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Out-of-range values are ignored, such as the -1 that callers pass when no level is known.
     * The dialog then opens with nothing checked and currPosition stays at -1.
     */
    public AlarmDialog selectWhich(int which) {
        if (which >= 0 && which < levelSelectorCheck.length) {
            select(which);
        }
        return this;
    }

    /**
     * Records the index and shows only that row's check mark, hiding the other three.
     */
    private void select(int which) {
        if (which >= 0 && which <= levelSelectorCheck.length) {
            currPosition = which;
            for (int i = 0; i < levelSelectorCheck.length; i++) {
                levelSelectorCheck[i].setVisibility(i == which ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * Builds the dialog and sets its title in one chain. The callback and selection are set
     * afterwards, before show.
     */
    public static AlarmDialog create(Context context, String title) {
        AlarmDialog dialog = new AlarmDialog(context);
        return dialog.setAlarmTitle(title);
    }

    @Override
    public void onClick(View view) {
        // The OK button is tagged -1, the level rows carry their index
        int whichTag = (int) view.getTag();
        // With no selection, OK closes the dialog without any callback. With a selection, closing
        // is left to onEnsure.
        if (whichTag == -1) {
            if (currPosition == -1) {
                this.dismiss();
            } else {
                if (callback != null) {
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }
            }
        } else {
            // The check mark is updated first, so the callback already sees the new currPosition.
            select(whichTag);
            if (callback != null) {
                callback.onRadioChosen(this, whichTag, AlarmLevel.getAlarmLevel(whichTag));
            }
        }
    }
}
