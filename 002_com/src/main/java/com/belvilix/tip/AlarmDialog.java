/*
 * Shows a full-width sheet pinned to the bottom of the screen, with four alarm-level rows plus
 * confirm and cancel buttons, and reports the user's choices through OnDialogCallback. Every
 * clickable view carries an int tag set in initView: 0–3 for the rows, -1 for confirm and -2 for
 * cancel. onClick branches on that tag alone. Tapping a row marks it through select, stores its
 * index in currPosition and fires onRadioChosen straight away. Confirm then reports the stored
 * index through onEnsure, or only dismisses if nothing was picked. Callers build it with create or
 * the constructor, then chain setAlarmTitle, selectWhich and setOnDialogCallback before show.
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
import com.velravik.sdk.device.constant.AlarmLevel;

/**
 * 报警级别选择对话框
 */
public class AlarmDialog extends Dialog implements View.OnClickListener {

    /**
     * While this is null, row taps still move the check mark, but nothing is reported and confirm
     * does nothing once a row is chosen.
     */
    private OnDialogCallback callback;
    private View[] levelSelector;
    private View[] levelSelectorCheck;
    private Button okBtn;
    private Button cancale;
    /**
     * Index of the marked row, or -1 until a row is selected; the confirm branch of onClick reads
     * -1 as "nothing chosen".
     */
    private int currPosition = -1;
    private TextView titleTv;

    public AlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The view is inflated without a parent, so the params passed to setContentView supply
        // full width and wrap-content height.
        View view = getLayoutInflater().inflate(R.layout.setting_alarm_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window attributes are edited on a copy and only take effect through setAttributes,
        // which makes the sheet full width and bottom-aligned.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialog_from_bottom_anim_style);
        initView(view);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        cancale = view.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        cancale.setOnClickListener(this);
        // The cancel button is told apart from the rows by this negative tag, OFF (-2).
        cancale.setTag(OFF);
        okBtn.setOnClickListener(this);
        okBtn.setTag(-1);

        // Both arrays share one index order (close, low, medium, high), and that index is what
        // AlarmLevel.getAlarmLevel receives.
        levelSelector = new View[4];
        levelSelector[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high);
        //check
        levelSelectorCheck = new View[4];
        levelSelectorCheck[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);

        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            // The tag equals the array index, so onClick can pass it straight to select; for
            // example, the medium row has tag 2.
            levelSelector[i].setTag(i);
        }
    }

    /**
     * 标题
     *
     * @param title 标题内容
     * @return 当前对话框
     */
    public AlarmDialog setAlarmTitle(String title) {
        // A null title leaves the current text unchanged.
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public AlarmDialog setAlarmTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * 回调接口
     *
     * @param dialogCallback 回调
     * @return 当前对话框
     */
    public AlarmDialog setOnDialogCallback(OnDialogCallback dialogCallback) {
        this.callback = dialogCallback;
        return this;
    }

    /**
     * 选择哪一个
     *
     * @param which 选中的位置
     * @return 当前对话框
     */
    public AlarmDialog selectWhich(int which) {
        // An index outside 0–3 is silently ignored. Unlike a tap, a valid index sets the mark
        // without firing onRadioChosen.
        if (which >= 0 && which < levelSelectorCheck.length) {
            select(which);
        }
        return this;
    }

    private void select(int which) {
        if (which >= 0 && which <= levelSelectorCheck.length) {
            currPosition = which;
            for (int i = 0; i < levelSelectorCheck.length; i++) {
                // Only the check view at the chosen index gets the "on" drawable; the other three
                // are reset to "off".
                levelSelectorCheck[i].setBackgroundResource((i == which ? R.drawable.ic_seitch_on : R.drawable.ic_seitch_off));
            }
        }
    }

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @param title   标题
     * @return 对话框对象
     */
    public static AlarmDialog create(Context context, String title) {
        AlarmDialog alarmDialog = new AlarmDialog(context);
        alarmDialog.setAlarmTitle(title);
        return alarmDialog;
    }

    /**
     * Both constants are negative, so they can never collide with the row tags 0–3.
     */
    private final static int OK = -1;
    private final static int OFF = -2;

    @Override
    public void onClick(View v) {
        // Every view wired to this listener got an Integer tag in initView, so the unboxing cast
        // holds.
        int tag = (int) v.getTag();
        if (tag == OK) {
            if (currPosition == -1) {
                dismiss();
            } else {
                if (callback != null) {
                    // This branch leaves the dialog showing, so dismissing after confirm is up to
                    // the callback.
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }
            }

        } else if (tag == OFF) {
            dismiss();
        } else {
            // For example, tapping the low row gives tag 1: the mark moves to index 1,
            // currPosition becomes 1, and the callback receives AlarmLevel.getAlarmLevel(1).
            select(tag);
            if (callback != null) {
                callback.onRadioChosen(this, tag, AlarmLevel.getAlarmLevel(tag));
            }
        }
    }

    /**
     * 对话框回调接口
     */
    public interface OnDialogCallback {
        /**
         * onEnsure fires on confirm with a chosen row, and onRadioChosen fires on each row tap;
         * the index is the row position 0–3.
         */
        void onEnsure(AlarmDialog alarmDialog, int chosenIndexInResources, AlarmLevel alarmLevel);

        void onRadioChosen(AlarmDialog alarmDialog, int chosenIndexInResources, AlarmLevel alarmLevel);
    }
}
