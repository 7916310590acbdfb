/*
 * Bottom-anchored dialog offering four repeat choices for a sleep plan: every day, workdays,
 * weekends or custom. setBean loads a SleepPlanBean and ticks the preset it matches, and
 * setDisabledDays dims and blocks any preset that covers a disabled day. Tapping a preset writes
 * that pattern into the bean and reports it with a localized label through RepeatSelectCallback.
 * Tapping custom only notifies the callback, and every accepted choice closes the dialog.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.bean.SleepPlanBean;
import com.garviza.common.view.SingleCheckbox;
import com.lanlevio.adapter.lemon.ToastUtil;

public class SleepSelectRepeatDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Alpha for presets blocked by a disabled day.
     */
    private static final float DISABLED_ALPHA = 0.3F;
    private TextView txtTitle;
    private SingleCheckbox repeatEveryDayRl, repeatWorkDayRl, repeatWeekendRl, repeatCustomRl;
    private TextView cancelBtn;
    private RepeatSelectCallback callback;
    /**
     * 1 every day, 2 workdays, 3 weekends, 4 custom; set both when a bean is loaded and when the
     * user picks.
     */
    protected int selectWhich;
    /**
     * onSelect writes into this bean for choices 1 to 3, so a bean must exist before those are
     * tapped; setBean(null) creates an empty one.
     */
    SleepPlanBean bean;
    /**
     * Derived in setDisabledDays; all false until then.
     */
    private boolean workdayDisabled, weekendDisabled, dailyDisabled;

    public SleepSelectRepeatDialog(Context cx) {
        super(cx, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_sleep_time_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        initView(view);
    }

    public static SleepSelectRepeatDialog create(Context cx, String title) {
        SleepSelectRepeatDialog dialog = new SleepSelectRepeatDialog(cx);

        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }

    private void initView(View v) {

        cancelBtn = (TextView) v.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = (TextView) v.findViewById(R.id.popup_repeat_title);
        repeatEveryDayRl = (SingleCheckbox) v.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = (SingleCheckbox) v.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = (SingleCheckbox) v.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = (SingleCheckbox) v.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void loadRepeatBean() {
        // An existing bean refreshes the ticks; a null one is replaced with a fresh bean and the
        // ticks stay as they were.
        if (bean != null) {
            onGetCurrentSelectedBean(bean);
        } else {
            bean = new SleepPlanBean();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_setting_alarm_popup_cancel) {
            dismiss();
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_daily) {
            // A blocked preset shows a toast and leaves both the checkboxes and the bean
            // untouched.
            if (dailyDisabled) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            // The three preset boxes act as one radio group, so exactly one is checked after the
            // tap.
            repeatEveryDayRl.setChecked(true);
            repeatWorkDayRl.setChecked(false);
            repeatWeekendRl.setChecked(false);
            onSelect(1);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_workday) {
            if (workdayDisabled) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            repeatEveryDayRl.setChecked(false);
            repeatWorkDayRl.setChecked(true);
            repeatWeekendRl.setChecked(false);
            onSelect(2);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_weekend) {
            if (weekendDisabled) {
                ToastUtil.showShortRes(getContext(), R.string.sleep_day_cannot_repeat_set);
                return;
            }
            repeatEveryDayRl.setChecked(false);
            repeatWorkDayRl.setChecked(false);
            repeatWeekendRl.setChecked(true);
            onSelect(3);
        } else if (id == R.id.velravik_setting_alarm_popup_repeat_custom) {
            // Custom has no disabled check and unchecks all presets; its own box is not ticked
            // here.
            repeatEveryDayRl.setChecked(false);
            repeatWorkDayRl.setChecked(false);
            repeatWeekendRl.setChecked(false);
            onSelect(4);
        }
    }

    /**
     * Checked in this order, so the first matching preset wins. All boxes are unchecked first,
     * so only the matching box stays checked. Anything else counts as custom and checks no box.
     */
    public void onGetCurrentSelectedBean(SleepPlanBean bean) {
        repeatEveryDayRl.setChecked(false);
        repeatWorkDayRl.setChecked(false);
        repeatWeekendRl.setChecked(false);
        if (bean.isEnableAllDays()) {
            selectWhich = 1;
            repeatEveryDayRl.setChecked(true);
        } else if (bean.isEnableWeekDays()) {
            selectWhich = 2;
            repeatWorkDayRl.setChecked(true);
        } else if (bean.isEnableWeekends()) {
            selectWhich = 3;
            repeatWeekendRl.setChecked(true);
        } else {
            selectWhich = 4; //自定义
        }
    }

    public void onSelect(int which) {
        selectWhich = which;
        // Every branch ends in dismiss, so the dialog closes after any choice, and values other
        // than 1 to 4 just close it without a callback.
        if (which == 4) {
            //custom
            callback.onCustomRepeatSelected();
        } else if (which == 1) {
            //everyday
            bean.setEnableAllDays();
            // The label comes from string resources, so the caller receives the localized text
            // together with the updated bean.
            callback.onRepeatSelected(getContext().getResources().getString(R.string.everyday), bean);
        } else if (which == 2) {
            //work day
            bean.setEnableWeekDays();
            callback.onRepeatSelected(getContext().getResources().getString(R.string.workday), bean);
        } else if (which == 3) {
            //weekend
            bean.setEnableWeekends();
            callback.onRepeatSelected(getContext().getResources().getString(R.string.weekend), bean);
        }
        dismiss();
    }

    public SleepSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    public void setBean(SleepPlanBean bean) {
        this.bean = bean;
        loadRepeatBean(); //每次被重新设置进来都需要重新刷新UI
    }

    /**
     * 每天对应下标 0..6，工作日对应下标 0..4，周末对应下标 5..6；
     * 范围内任一天被禁用，则该选项不可选。
     */
    public SleepSelectRepeatDialog setDisabledDays(boolean[] disabledDays) {
        // For example, with only index 5 true, weekendDisabled and dailyDisabled become true while
        // workdays stay selectable. Only alpha and the click guards change; boxes already checked
        // stay checked.
        this.disabledDays = disabledDays;
        workdayDisabled = anyDisabled(0, 4);
        weekendDisabled = anyDisabled(5, 6);
        dailyDisabled = anyDisabled(0, 6);
        repeatWorkDayRl.setAlpha(workdayDisabled ? DISABLED_ALPHA : 1F);
        repeatWeekendRl.setAlpha(weekendDisabled ? DISABLED_ALPHA : 1F);
        repeatEveryDayRl.setAlpha(dailyDisabled ? DISABLED_ALPHA : 1F);
        return this;
    }

    /**
     * Inclusive on both ends, and a null array means nothing is disabled. Indices up to 6 are
     * read, so a non-null array needs seven entries.
     */
    private boolean anyDisabled(int from, int to) {
        if (disabledDays == null) {
            return false;
        }
        for (int i = from; i <= to; i++) {
            if (disabledDays[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Monday 0 to Sunday 6, stored by reference; null until setDisabledDays is called.
     */
    private boolean[] disabledDays;

    /**
     * Needed before any choice is tapped, since onSelect reports every pick through it.
     */
    public SleepSelectRepeatDialog setOnDialogCallback(RepeatSelectCallback cb) {
        this.callback = cb;
        return this;
    }


    /**
     * Presets deliver a label and the updated bean, while custom delivers no data.
     */
    public interface RepeatSelectCallback {
        void onRepeatSelected(String value, SleepPlanBean bean);
        void onCustomRepeatSelected(); //选择自定义时回调
    }

}
