/*
 * Shows a full-width dialog at the bottom of the screen where the user picks one reminder
 * interval, in minutes, from itemArray, then confirms or cancels. The constructor sets up the
 * window, may widen itemArray for the FenraVio flavor, and then calls initView. initView binds the
 * layout rows to arrays that line up with itemArray by index and tags each row with its index; the
 * OK and cancel buttons get tags -1 and -2. Every click goes through onClick, which routes on
 * those tags: a row tap calls select, which moves currPosition and redraws the dots, and OK hands
 * the minute value at currPosition to the callback. Callers can preset a choice with selectWhich
 * or selectValue before showing the dialog.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;

/**
 * MessagePush.长期提示间隔时间Dailog
 */

public class PushDurationDialog extends Dialog implements View.OnClickListener {

    /**
     * Interval choices in minutes; each dialog position returns the value at the same index here.
     * The field is static, so the FenraVio reassignment in the constructor also applies to every
     * dialog created afterwards.
     */
    private static int[] itemArray = {2, 5, 10, 15};
    /**
     * Stays null until setOnDialogCallback is called; while it is null, pressing OK only dismisses
     * the dialog.
     */
    private OnDialogCallback callback;
    private Button okBtn;
    private Button cancelBtn;
    private TextView titleTv;
    private View[] levelSelector;
    private ImageView[] levelSelectorCheck;
    /**
     * -1 means nothing is chosen yet; pressing OK in that state dismisses the dialog without
     * calling the callback.
     */
    private int currPosition = -1;

    public PushDurationDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View inflate = getLayoutInflater().inflate(R.layout.setting_push_dialog_duration, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clears the window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        //去除由Theme主题带来的dialog左右Padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Writes the edited attributes back, so the full width and bottom gravity take effect on
        // the window.
        getWindow().setAttributes(layoutParams);

        // Must run before initView, which sizes its arrays from itemArray.length. FenraVio adds a
        // 0-minute choice first, giving five entries instead of four.
        if (VelravikApplication.isFlavorFenraVio()) {
            itemArray = new int[]{0, 2, 5, 10, 15};
        }
        initView(inflate);
    }

    private void initView(View inflate) {
        titleTv = inflate.findViewById(R.id.velravik_setting_alarm_popup_title);
        okBtn = inflate.findViewById(R.id.setting_push_dialog_duration_ensure);
        okBtn.setOnClickListener(this);
        // Negative tags for the two buttons can't collide with row tags, which run from 0 upward,
        // so onClick can tell them apart by tag alone.
        okBtn.setTag(-1);
        cancelBtn = inflate.findViewById(R.id.setting_push_dialog_duration_cancel);
        cancelBtn.setOnClickListener(this);
        cancelBtn.setTag(-2);

        // These arrays line up with itemArray by index. Outside FenraVio, row item0 is hidden and
        // layout rows item1..item4 fill slots 0..3.
        levelSelector = new View[itemArray.length];
        if (VelravikApplication.isFlavorFenraVio()) {
            levelSelector[0] = inflate.findViewById(R.id.setting_push_dialog_duration_item0);
            levelSelector[1] = inflate.findViewById(R.id.setting_push_dialog_duration_item1);
            levelSelector[2] = inflate.findViewById(R.id.setting_push_dialog_duration_item2);
            levelSelector[3] = inflate.findViewById(R.id.setting_push_dialog_duration_item3);
            levelSelector[4] = inflate.findViewById(R.id.setting_push_dialog_duration_item4);
        } else {
            inflate.findViewById(R.id.setting_push_dialog_duration_item0).setVisibility(View.GONE);
            levelSelector[0] = inflate.findViewById(R.id.setting_push_dialog_duration_item1);
            levelSelector[1] = inflate.findViewById(R.id.setting_push_dialog_duration_item2);
            levelSelector[2] = inflate.findViewById(R.id.setting_push_dialog_duration_item3);
            levelSelector[3] = inflate.findViewById(R.id.setting_push_dialog_duration_item4);
        }

        levelSelectorCheck = new ImageView[itemArray.length];
        if (VelravikApplication.isFlavorFenraVio()) {
            levelSelectorCheck[0] = inflate.findViewById(R.id.setting_push_dialog_duration_item0_cb);
            levelSelectorCheck[1] = inflate.findViewById(R.id.setting_push_dialog_duration_item1_cb);
            levelSelectorCheck[2] = inflate.findViewById(R.id.setting_push_dialog_duration_item2_cb);
            levelSelectorCheck[3] = inflate.findViewById(R.id.setting_push_dialog_duration_item3_cb);
            levelSelectorCheck[4] = inflate.findViewById(R.id.setting_push_dialog_duration_item4_cb);
        } else {
            levelSelectorCheck[0] = inflate.findViewById(R.id.setting_push_dialog_duration_item1_cb);
            levelSelectorCheck[1] = inflate.findViewById(R.id.setting_push_dialog_duration_item2_cb);
            levelSelectorCheck[2] = inflate.findViewById(R.id.setting_push_dialog_duration_item3_cb);
            levelSelectorCheck[3] = inflate.findViewById(R.id.setting_push_dialog_duration_item4_cb);
        }

        // Each label is the number followed by this unit string. Both flavors end up labelling
        // rows item1..item4 as 2, 5, 10 and 15, because the FenraVio arrays are shifted by one.
        // Row item0 gets no label here.
        String minuteUnit = getContext().getString(R.string.minute_gap);
        TextView item1Text = inflate.findViewById(R.id.setting_push_dialog_duration_item1_text);
        if (VelravikApplication.isFlavorFenraVio()) {
            item1Text.setText(itemArray[1] + minuteUnit);
            TextView item2Text = inflate.findViewById(R.id.setting_push_dialog_duration_item2_text);
            item2Text.setText(itemArray[2] + minuteUnit);
            TextView item3Text = inflate.findViewById(R.id.setting_push_dialog_duration_item3_text);
            item3Text.setText(itemArray[3] + minuteUnit);
            TextView item4Text = inflate.findViewById(R.id.setting_push_dialog_duration_item4_text);
            item4Text.setText(itemArray[4] + minuteUnit);
        } else {
            item1Text.setText(itemArray[0] + minuteUnit);
            TextView item2Text = inflate.findViewById(R.id.setting_push_dialog_duration_item2_text);
            item2Text.setText(itemArray[1] + minuteUnit);
            TextView item3Text = inflate.findViewById(R.id.setting_push_dialog_duration_item3_text);
            item3Text.setText(itemArray[2] + minuteUnit);
            TextView item4Text = inflate.findViewById(R.id.setting_push_dialog_duration_item4_text);
            item4Text.setText(itemArray[3] + minuteUnit);
        }

        // Row tags equal their index into itemArray, so onClick can pass a tag straight to select,
        // and that position then indexes itemArray on OK.
        for (int i = 0; i < levelSelector.length; i++) {
            levelSelector[i].setOnClickListener(this);
            levelSelector[i].setTag(i);
        }
    }

    /**
     * A null title is ignored and the current text is kept; returns this so calls can be chained
     * after create.
     */
    public PushDurationDialog setAlarmTitle(String title) {
        if (null != titleTv && null != title) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Takes a string resource id instead of text; returns this for chaining like the other
     * setters.
     */
    public PushDurationDialog setAlarmTitle(int id) {
        if (null != titleTv) {
            titleTv.setText(id);
        }
        return this;
    }

    public PushDurationDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 选择某一项
     *
     * @param which 选项位置
     */
    public PushDurationDialog selectWhich(int which) {
        if (which < 0 || which > levelSelectorCheck.length) {
            return this;
        }
        // The position indexes itemArray directly, so its meaning depends on the flavor: outside
        // FenraVio selectWhich(0) picks 2 minutes, in FenraVio it picks 0 minutes.
        select(which);
        return this;
    }

    /**
     * Maps a minute value to its position. A value not in itemArray leaves the selection
     * unchanged. Index 4 exists only in FenraVio, hence the flavor check.
     */
    public PushDurationDialog selectValue(int which) {
        // Example: selectValue(10) matches itemArray[2] outside FenraVio and itemArray[3] in
        // FenraVio, so a different row is checked for the same value.
        if (which == itemArray[0]) {
            select(0);
        } else if (which == itemArray[1]) {
            select(1);
        } else if (which == itemArray[2]) {
            select(2);
        } else if (which == itemArray[3]) {
            select(3);
        } else if (VelravikApplication.isFlavorFenraVio() && which == itemArray[4]) {
            select(4);
        }
        return this;
    }

    private void select(int position) {
        if (position < 0 || position > levelSelectorCheck.length) {
            return;
        }
        // The loop redraws every dot, so the previous choice is cleared and exactly the chosen row
        // shows dot_choose, as with a radio group.
        currPosition = position;
        for (int j = 0; j < levelSelectorCheck.length; j++) {
            levelSelectorCheck[j].setImageResource(j == position ? R.drawable.dot_choose : R.drawable.dot_not_choose);
        }
    }

    /**
     * 构造方法
     */
    public static PushDurationDialog create(Context context) {
        // Same as calling the constructor; lets callers chain setters off the returned dialog.
        return new PushDurationDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener got an Integer tag in initView, so the cast unboxes
        // without failing.
        int tag = (int) v.getTag();
        if (tag == -1) {
            // The callback gets the minute value, not the position; in FenraVio, position 2 gives 5.
            // When the callback runs, this dialog does not dismiss itself, and the callback must
            // call dismiss().
            if (null != callback && currPosition >= 0 && currPosition < itemArray.length) {
                callback.onEnsure(this, itemArray[currPosition]);
            } else {
                dismiss();
            }
        } else if (tag == -2) {
            // Cancel closes the dialog without reporting the current selection.
            dismiss();
        } else {
            // A row tap only moves the selection; nothing reaches the callback until OK is
            // pressed.
            select(tag);
        }
    }

    /**
     * Implemented by the caller to receive the confirmed interval. The dialog is passed in so that
     * the implementation can close it.
     */
    public interface OnDialogCallback {
        /**
         * 确定回调, 需要调用dismiss()
         *
         * @param pushDurationDialog this Dialog
         * @param timeGap            时间间隔, 单位分钟
         */
        void onEnsure(PushDurationDialog pushDurationDialog, int timeGap);
    }
}
