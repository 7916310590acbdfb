/*
 * Shows a full-width sheet pinned to the bottom of the screen for choosing how an alarm repeats:
 * daily, workdays, weekends or a custom set of weekdays, plus a "once" row that starts hidden. A
 * caller creates it, sets the callback, and can pass the current RepeatBean through setRepeatBean
 * so the matching row's dot is lit. A tap goes to onClick, which redraws the dots. onSelect then
 * stores the chosen bean, reports it to the callback and posts a message, and the handler
 * dismisses the dialog half a second later. repeatBean and customBean are shared between the
 * loading path and the tap path.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.bean.RepeatBean;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.Weekday;

import java.util.List;

/**
 * 选择重复设置的对话框
 */
public class PushSelectRepeatDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelBtn;
    private RelativeLayout repeatCustomRl, repeatOnceRl, repeatEveryDayRl, repeatWorkDayRl, repeatWeekendRl;
    private ImageView imgRepeatOnce, imgRepeatEveryDay, imgRepeatWorkDay, imgRepeatWeekend, imgRepeatCustom;
    private TextView txtTitle;

    //当前选中的
    protected int selectWhich;
    //存在原有的bean用这个来赋值
    protected RepeatBean repeatBean;
    //自定义用这个来赋值
    protected RepeatBean customBean = RepeatBean.custom();

    /**
     * Receives every selection; onSelect calls it without a null check, so it must be set through
     * setOnDialogCallback before the user taps a row.
     */
    private RepeatSelectCallback callback;


    /**
     * 重复设置回调
     */
    public interface RepeatSelectCallback {
        /**
         * Gets the localized label of the tapped preset row and the bean newly built for it.
         */
        void onPresetSelected(String text, RepeatBean bean);

        /**
         * Called when the custom row is tapped, always with selected true and the bean to start
         * editing from: the current repeatBean, or an every-day bean if none was ever set.
         */
        void onCustomSelected(boolean selected, RepeatBean bean);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PushSelectRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflated with a null parent, so the layout params passed to setContentView decide its
        // size: full width, with the height wrapping its content.
        View view = getLayoutInflater().inflate(R.layout.setting_cruise_time_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        //设置dialog显示从屏幕底端出现 可根据需要设置宽高
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Widen the window to the screen and pin it to the bottom; clearing the decor view's
        // padding lets the sheet reach both edges.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        initView(view);
    }

    /**
     * Builds a dialog and applies the title only when it is neither null nor empty; otherwise the
     * layout's own title text stays.
     */
    public static PushSelectRepeatDialog create(Context context, String title) {
        PushSelectRepeatDialog dialog = new PushSelectRepeatDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }

    private void initView(View view) {
        cancelBtn = view.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = view.findViewById(R.id.popup_repeat_title);
        repeatOnceRl = view.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        // The "once" row starts hidden, so it cannot be tapped here, though
        // onGetCurrentSelectedBean can still light its dot.
        repeatOnceRl.setVisibility(View.GONE);
        repeatEveryDayRl = view.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = view.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = view.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = view.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        imgRepeatOnce = view.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = view.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = view.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = view.findViewById(R.id.velravik_setting_sd_plan_weekend);
        imgRepeatCustom = view.findViewById(R.id.velravik_setting_sd_plan_custom);

        // Every row and the cancel button share this dialog as listener; onClick tells them apart
        // by view id.
        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
    }

    /**
     * 获取到bean后加载
     */
    private void loadRepeatBean() {
        // A null bean falls back to an every-day bean, but that path only sets the field and
        // lights no dot.
        if (repeatBean != null) {
            this.onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog; any message
     * it receives closes the dialog, which lets onSelect delay the close.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Each row lights its own dot and clears the other four before calling onSelect with its
        // index: 0 once, 1 daily, 2 workday, 3 weekend, 4 custom.
        int id = v.getId();
        // Cancel closes at once and never reaches the callback.
        if (id == R.id.velravik_setting_alarm_popup_cancel) {
            dismiss();
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_once) {
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            imgRepeatCustom.setImageResource(R.drawable.dot_not_choose);
            onSelect(0);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_daily) {
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            imgRepeatCustom.setImageResource(R.drawable.dot_not_choose);
            onSelect(1);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_workday) {
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            imgRepeatCustom.setImageResource(R.drawable.dot_not_choose);
            onSelect(2);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_weekend) {
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatCustom.setImageResource(R.drawable.dot_not_choose);
            onSelect(3);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_custom) {
            imgRepeatCustom.setImageResource(R.drawable.dot_choose);
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            onSelect(4);
        }
    }

    /**
     * 得到当前的设置
     */
    public void onGetCurrentSelectedBean(RepeatBean _bean) {
        this.repeatBean = _bean;
        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() =" + _bean.getWeek());
        List<Weekday> week = _bean.getWeek();
        if (RepeatBean.isOnce(week)) {
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isEveryday(week)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWorkday(week)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isWeekend(week)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
        } else if (RepeatBean.isCustom(week)) {
            selectWhich = 4;
            // A custom week is also kept in customBean, so a later tap on the custom row can start
            // from it.
            customBean = _bean;
            imgRepeatCustom.setImageResource(R.drawable.dot_choose);
        }
    }

    /**
     * Presets replace repeatBean with a freshly built bean, so the last preset chosen becomes the
     * starting point if the custom row is tapped next.
     */
    public void onSelect(int position) {
        selectWhich = position;
        switch (position) {
            case 4:
                // Custom reuses whatever repeatBean holds; after setRepeatBean(null) that is the
                // default every-day bean, and everyday() here is only reached when repeatBean was
                // never set.
                customBean = (repeatBean == null) ? RepeatBean.everyday() : repeatBean;
                Log.e("onGetCurrentBean", "onSelect: " + customBean.getWeek());
                callback.onCustomSelected(true, customBean);
                break;
            case 0:
                repeatBean = RepeatBean.once();
                callback.onPresetSelected(getContext().getResources().getString(R.string.once), repeatBean);
                break;

            case 1:
                repeatBean = RepeatBean.everyday();
                callback.onPresetSelected(getContext().getResources().getString(R.string.everyday), repeatBean);
                break;
            case 2:
                repeatBean = RepeatBean.workday();
                callback.onPresetSelected(getContext().getResources().getString(R.string.workday), repeatBean);
                break;
            case 3:
                repeatBean = RepeatBean.weekend();
                callback.onPresetSelected(getContext().getResources().getString(R.string.weekend), repeatBean);
                break;
        }
        // Runs for every position, including ones with no case, so the dialog always closes 500 ms
        // after onSelect, leaving the redrawn dot visible until then.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * A null title leaves the current text in place.
     */
    public PushSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null)
            txtTitle.setText(title);
        return this;
    }

    /**
     * Stores the bean and lights its row's dot; null instead stores an every-day default without
     * lighting any row.
     */
    public void setRepeatBean(RepeatBean bean) {
        this.repeatBean = bean;
        loadRepeatBean();
    }

    private void loadDefaultRepeatBean() {
        this.repeatBean = RepeatBean.everyday(); //默认为每天
    }

    public PushSelectRepeatDialog setOnDialogCallback(RepeatSelectCallback _callback) {
        this.callback = _callback;
        return this;
    }

}
