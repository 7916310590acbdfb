/*
 * Shows a full-width dialog at the bottom of the screen with four alarm-level rows, of which one
 * can be chosen. Each row's index, 0 to 3, is stored as its view tag and is later passed to
 * AlarmLevel.getAlarmLevel. The OK button's tag is -1, which lets the shared onClick tell it apart
 * from the rows. Tapping a row marks it and calls onRadioChosen. Tapping OK calls onEnsure with
 * the marked row, or just dismisses when no row is marked. The dialog stays open after onEnsure,
 * so the callback must dismiss it. The setters return this so calls can be chained.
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

/**
 * Dialog层，告警电平布防设置
 */
public class AlarmDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogCallback {
        void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel activeLevel);

        void onEnsure(AlarmDialog dialog, int which, AlarmLevel activeLevel);
    }

    private View[] levelSelector; /* 包含4行 */
    private ImageView[] levelSelectorCheck; /* 与levelSelector对应，用于选中切换图片 */
    private TextView titleTv; /* 标题 */
    private Button okBtn; /* 确认 */
    private OnDialogCallback callback;

    /**
     * Stays -1 until a row is chosen, and OK treats -1 as nothing chosen.
     */
    private int currPosition = -1; /* 当前选中 */

    public AlarmDialog(Context context) {
        super(context, R.style.common_dialog_style);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.setting_alarm_popup, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));

        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1; /* 填充父布局宽度 */
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0); /* 去除边距 */

        // The changed width and gravity take effect only once the attributes are written back to
        // the window.
        getWindow().setAttributes(lp);

        initView(view);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
        // The -1 tag marks this button as OK in onClick.
        okBtn.setTag(-1);

        levelSelector = new View[4];
        levelSelector[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close);
        levelSelector[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low);
        levelSelector[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium);
        levelSelector[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high);
        levelSelectorCheck = new ImageView[4];
        levelSelectorCheck[0] = view.findViewById(R.id.velravik_setting_alarm_popup_level_close_cb);
        levelSelectorCheck[1] = view.findViewById(R.id.velravik_setting_alarm_popup_level_low_cb);
        levelSelectorCheck[2] = view.findViewById(R.id.velravik_setting_alarm_popup_level_medium_cb);
        levelSelectorCheck[3] = view.findViewById(R.id.velravik_setting_alarm_popup_level_high_cb);
        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            // The row index is stored as its tag, and onClick reads it back to tell the rows
            // apart.
            levelSelector[i].setTag(i);
        }
    }

    /**
     * A null title is ignored and the current text stays.
     */
    public AlarmDialog setAlarmTitle(String str) {
        if (titleTv != null && str != null) {
            titleTv.setText(str);
        }
        return this;
    }

    public AlarmDialog setAlarmTitle(int resid) {
        if (titleTv != null) {
            titleTv.setText(resid);
        }
        return this;
    }

    public AlarmDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * An out-of-range index, such as the -1 the settings screen passes for an unknown level,
     * leaves no row marked.
     */
    public AlarmDialog selectWhich(int index) {
        if (index >= 0 && index < levelSelectorCheck.length) {
            select(index);
        }
        return this;
    }

    /**
     * Stores the index and redraws every row's check image so that only the row at index shows the
     * chosen dot.
     */
    private void select(int index) {
        if (index >= 0 && index <= levelSelectorCheck.length) {
            currPosition = index;

            for (int j = 0; j < levelSelectorCheck.length; j++) {
                levelSelectorCheck[j].setImageResource(
                        j == index ? R.drawable.dot_choose
                                : R.drawable.dot_not_choose);
            }
        }
    }

    public static AlarmDialog create(Context context, String title) {
        AlarmDialog dialog = new AlarmDialog(context);
        dialog.setAlarmTitle(title);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener has an Integer tag set in initView, so this cast
        // always has a value.
        int position = (Integer) v.getTag();
        if (position == -1) { /* 确认 */
            if (currPosition == -1) {
                // With no row chosen, OK closes the dialog without calling the callback.
                dismiss();
            } else {
                if (callback != null) {
                    // The dialog stays open here, and the callback decides whether to dismiss it.
                    callback.onEnsure(this, currPosition, AlarmLevel.getAlarmLevel(currPosition));
                }
            }
        } else {
            // Marks the row before calling the callback, so the callback sees the new selection
            // already drawn.
            select(position);
            if (callback != null) {
                callback.onRadioChosen(this, position, AlarmLevel.getAlarmLevel(position));
            }
        }
    }

}
