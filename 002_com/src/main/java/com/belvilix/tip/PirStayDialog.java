/*
 * Lets the user pick one of four stay levels from a bottom sheet and confirm it through a
 * callback. Each level row carries an Integer tag from 0 to 3, and the OK and cancel buttons carry
 * -1 and -2, so onClick routes every tap by that tag alone. Choosing a row calls select, which
 * stores the level value in currPosition and redraws the check marks. OK then hands that value,
 * and the AlarmStayLevel built from it, to onEnsure. OK does not close the dialog once a level is
 * chosen, so the callback has to dismiss it.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.constant.AlarmStayLevel;

public class PirStayDialog extends Dialog implements View.OnClickListener {

    private OnDialogCallback callback;

    /**
     * -1 means nothing has been chosen yet. After a selection the field holds the level value 0,
     * 5, 10 or 15, not the row index.
     */
    private int currPosition = -1;

    public PirStayDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.setting_pir_stay_popup, null);
        setContentView(contentView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // window setup
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // The window animation is set together with the other window attributes, before the dialog
        // is shown.
        getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim_style);

        initView(contentView);
    }

    /**
     * The title is set after the constructor has run initView, so titleTv is already bound when it
     * is used.
     */
    public static PirStayDialog create(Context context, String title) {
        PirStayDialog d = new PirStayDialog(context);
        d.setAlarmTitle(title);
        return d;
    }

    private TextView titleTv;
    private Button okBtn, cancale;

    private View[] levelSelector;
    private View[] levelSelectorCheck;

    private void initView(View contentView) {
        titleTv = contentView.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = contentView.findViewById(R.id.velravik_setting_alarm_popup_ok);
        cancale = contentView.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        cancale.setOnClickListener(this);
        // Tags -2 and -1 mark cancel and OK. They stay clear of the row tags 0 to 3 set in the
        // loop below, so onClick can tell them apart.
        cancale.setTag(-2);
        okBtn.setOnClickListener(this);
        okBtn.setTag(-1);
        levelSelector = new View[4];
        levelSelector[0] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_five);
        levelSelector[2] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_ten);
        levelSelector[3] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_ten_five);

        // The check views are in the same order as the rows, so index k in both arrays is the same
        // level.
        levelSelectorCheck = new View[4];
        levelSelectorCheck[0] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_low_five);
        levelSelectorCheck[2] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_low_ten);
        levelSelectorCheck[3] = contentView.findViewById(R.id.velravik_setting_alarm_popup_level_low_ten_five);
        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    public PirStayDialog setAlarmTitle(String title) {
        // A null title is ignored and leaves the current text in place.
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public PirStayDialog setAlarmTitle(int resid) {
        if (titleTv != null) {
            titleTv.setText(resid);
        }
        return this;
    }

    public PirStayDialog setOnDialogCallback(OnDialogCallback callback){
        this.callback = callback;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Every view that uses this listener was given an Integer tag in initView, so the cast is
        // only valid for those views.
        int which = (Integer) v.getTag();
        if (which == -1) {
            // If OK is pressed with nothing chosen, the dialog simply closes. Once a level is
            // chosen, OK calls onEnsure and leaves the dialog open, and nothing happens if no
            // callback is set.
            if(currPosition == -1) {
                dismiss();
            }else {
                if(callback != null){
                    callback.onEnsure(this, currPosition, AlarmStayLevel.getAlarmStayLevel(currPosition));
                }
            }
        } else if (which == -2) {
            dismiss();
        } else {
            select(which);
        }
    }




    /**
     * Positions outside 0 to 3 are ignored, which keeps the current selection and check marks.
     */
    public PirStayDialog selectWhich(int position) {
        if (position >= 0 && position < levelSelectorCheck.length) {
            select(position);
        }
        return this;
    }

    private void select(int position) {
        if (position >= 0 && position <= levelSelectorCheck.length){
            // map the selector index to its stay level value
            switch (position){
                case 0:
                    currPosition = 0;
                    break;
                case 1:
                    currPosition = 5;
                    break;
                case 2:
                    currPosition = 10;
                    break;
                case 3:
                    currPosition = 15;
                    break;
                default:
                    currPosition = -1;
                    break;
            }

            // Exactly the chosen row shows the on drawable, and every other row is reset to off,
            // so an earlier choice is cleared.
            for (int k = 0; k < levelSelectorCheck.length; k++) {
                levelSelectorCheck[k].setBackgroundResource((k == position) ? R.drawable.ic_seitch_on : R.drawable.ic_seitch_off);
            }
        }
    }


    /**
     * Receives the stored level value together with the AlarmStayLevel obtained from
     * AlarmStayLevel.getAlarmStayLevel for that value.
     */
    public interface OnDialogCallback {
        void onEnsure(PirStayDialog dialog, int currPosition, AlarmStayLevel level);
        void onRadioChosen(PirStayDialog dialog, int chosenPosition, AlarmStayLevel level);
    }
}
