/*
 * Shows a bottom sheet with a title, OK, cancel and two selectable rows, marking the chosen row
 * with an on icon. Every clickable view carries an Integer tag that onClick treats as its command:
 * -1 for OK, -2 for cancel, and the row index for each row. Tapping a row stores it in
 * currPosition, repaints the icons and reports it through onRadioChosen; OK then reports the
 * stored row through onEnsure, or simply dismisses when none was chosen. selectWhich lets the
 * caller preselect a row before showing without firing any callback.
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

import androidx.annotation.NonNull;

import com.garviza.video.plugin.db001.R;

public class IndoorRingSelectDialog extends Dialog implements View.OnClickListener{

    /**
     * Parallel arrays: levelSelector[i] is the tappable row and levelSelectorCheck[i] is its icon,
     * both sized in initView.
     */
    private View[] levelSelector;
    private View[] levelSelectorCheck;
    private Button okBtn, cancale;
    private TextView titleTv;

    public interface OnDialogCallback {

        void onEnsure(IndoorRingSelectDialog dialog, int selected);

        void onRadioChosen(IndoorRingSelectDialog dialog, int selected);
    }
    private OnDialogCallback callback;
    /**
     * -1 means no row has been chosen yet, which makes OK dismiss instead of calling onEnsure.
     */
    private int currPosition = -1;

    public IndoorRingSelectDialog(@NonNull Context context){
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_tinkel_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wlp);
        // Makes the dialog slide in from the bottom using the animation style.
        getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim_style);

        initView(view);
    }
    private void initView(View view) {
        titleTv = view.findViewById(R.id.ring_popup_title);
        okBtn = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        cancale = view.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        cancale.setOnClickListener(this);
        // Negative tags keep the button commands apart from the row indices, which start at 0.
        cancale.setTag(-2);
        okBtn.setOnClickListener(this);
        okBtn.setTag(-1);

        levelSelector = new View[2];
        levelSelector[0] = view.findViewById(R.id.indoor_ring_1);
        levelSelector[1] = view.findViewById(R.id.indoor_ring_2);

        levelSelectorCheck = new View[levelSelector.length];
        levelSelectorCheck[0] = view.findViewById(R.id.iv_select_1);
        levelSelectorCheck[1] = view.findViewById(R.id.iv_select_2);

        // Each row's tag is its index, so onClick can pass it straight to select.
        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }

    }

    /**
     * 带title
     */
    public IndoorRingSelectDialog setAlarmTitle(String title){
        // A null title is ignored, so the layout's text stays.
        if(null != titleTv && null != title){
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * 带title
     */
    public IndoorRingSelectDialog setAlarmTitle(int title){
        if(null != titleTv ){
            titleTv.setText(title);
        }
        return this;
    }

    public IndoorRingSelectDialog setOnDialogCallback(OnDialogCallback callback){
        this.callback = callback;
        return this;
    }

    /**
     * selectWhich(1) highlights the second row and sets currPosition to 1 without calling the
     * callback.
     */
    public IndoorRingSelectDialog selectWhich(int which){
        if(which < 0 || which > levelSelectorCheck.length){
            return this;
        }

        select(which);

        return this;
    }

    private void select(int which){
        if(which < 0 || which > levelSelectorCheck.length){
            return;
        }

        currPosition = which;

        // The icon at index which gets the on drawable and every other icon gets the off drawable.
        for(int i = 0; i < levelSelectorCheck.length; i++){
            levelSelectorCheck[i].setBackgroundResource(i == which ? R.drawable.ic_seitch_on: R.drawable.ic_seitch_off);
        }
    }

    public static IndoorRingSelectDialog create(Context context){
        return new IndoorRingSelectDialog(context);
    }

    @Override
    public void onClick(View view) {
        // Every view given this listener had an Integer tag set in initView, and the cast unboxes
        // it.
        int tag = (int) view.getTag();
        if(tag == -1){
            // ok
            if(currPosition == -1){
                dismiss();
            } else {
                // OK does not dismiss after onEnsure, so closing is up to the callback.
                if(callback != null){
                    callback.onEnsure(this, currPosition);
                }
            }
        } else if(tag == -2){
            // cancel
            dismiss();
        } else {
            // The selection is updated before the callback runs, so the callback already sees
            // currPosition set.
            select(tag);

            if(callback != null){
                callback.onRadioChosen(this, tag);
            }
        }
    }
}
