/*
 * Shows a bottom-anchored sheet with five mutually exclusive repeat choices (once, every day,
 * workday, weekend, custom) and a cancel row, and reports the chosen RepeatBean through
 * RepeatCallback. A click clears every indicator, marks the tapped row and passes its index 0–4 to
 * onSelect. onSelect builds the bean, notifies the callback and posts a delayed message that makes
 * handler dismiss the dialog. setRepeatBean seeds the state before the dialog is shown:
 * onGetCurrentSelectedBean marks the matching row and stores in customBean what the custom choice
 * should start from. The callback must be set before any option is tapped, because onSelect calls
 * it without a null check.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.bean.RepeatBean;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.Weekday;

import java.util.List;

public class CruiseSelectRepeatDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = CruiseSelectRepeatDialog.class.getSimpleName();

    private RelativeLayout repeatOnceRl;
    private RelativeLayout repeatEveryDayRl;
    private RelativeLayout repeatWorkDayRl;
    private RelativeLayout repeatWeekendRl;
    private RelativeLayout repeatCustomRl;
    private ImageView imgRepeatOnce;
    private ImageView imgRepeatEveryDay;
    private ImageView imgRepeatWorkDay;
    private ImageView imgRepeatWeekend;
    private ImageView imgRepeatCustom;
    private TextView cancelBtn;
    private TextView txtTitle;
    private RepeatCallback callback;

    /**
     * Index of the chosen row: 0 once, 1 every day, 2 workday, 3 weekend, 4 custom. onClick,
     * onGetCurrentSelectedBean and onSelect all use this same numbering.
     */
    protected int selectWhich;
    /**
     * Current schedule. Each selection replaces it with a new preset, or with customBean when
     * custom is picked.
     */
    protected RepeatBean repeatBean;
    /**
     * Bean handed back when custom is chosen. It starts as RepeatBean.custom(), and
     * onGetCurrentSelectedBean overwrites it with the preset or custom bean the dialog was opened
     * with, so the custom choice starts from the current days.
     */
    protected RepeatBean customBean = RepeatBean.custom();

    public CruiseSelectRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View view = getLayoutInflater().inflate(
                R.layout.setting_cruise_time_popup, null);
        setContentView(view, new ViewGroup.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // A full-width window with bottom gravity, a transparent background and no decor padding,
        // so the layout sits flush against the bottom edge of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutParams lp = this.getWindow().getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        initView(view);
    }

    public static CruiseSelectRepeatDialog create(Context context, String title) {
        CruiseSelectRepeatDialog popup = new CruiseSelectRepeatDialog(context);
        // The title is applied only when non-empty; null or an empty string keeps the title text
        // from the layout.
        if (!TextUtils.isEmpty(title)) {
            popup.setAlarmTitle(title);
        }
        return popup;
    }

    private void initView(View rootView) {
        cancelBtn = (TextView) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = (TextView) rootView.findViewById(R.id.popup_repeat_title);
        repeatOnceRl = (RelativeLayout) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        repeatEveryDayRl = (RelativeLayout) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = (RelativeLayout) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = (RelativeLayout) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = (RelativeLayout) rootView
                .findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        imgRepeatOnce = (ImageView) rootView
                .findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = (ImageView) rootView
                .findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = (ImageView) rootView
                .findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = (ImageView) rootView
                .findViewById(R.id.velravik_setting_sd_plan_weekend);
        imgRepeatCustom = (ImageView) rootView
                .findViewById(R.id.velravik_setting_sd_plan_custom);

        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Reached only from setRepeatBean after the field is assigned. A non-null bean marks its row;
     * null falls back to every day without marking any row.
     */
    private void loadRepeatBean() {
        if (this.repeatBean != null) {
            onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
        }
    }

    /**
     * onClick calls this before marking the tapped row, so only one dot ends up chosen after a
     * click.
     */
    private void setAllUnChoosed() {
        imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
        imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
        imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
        imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
        imgRepeatCustom.setImageResource(R.drawable.dot_not_choose);
    }

    // Dismisses the dialog shortly after a selection was made
    Handler handler = new Handler() {

        // The message content is ignored and any message dismisses the dialog. onSelect posts one
        // 500 ms after each selection, so the chosen dot stays visible briefly.
        @Override
        public void handleMessage(Message mesage) {
            super.handleMessage(mesage);
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Cancel dismisses at once without calling the callback and without changing repeatBean or
        // selectWhich.
        if (id == R.id.velravik_setting_alarm_popup_cancel) {
            dismiss();
        } else {
            setAllUnChoosed();
            // Each dot is updated before onSelect so that it shows during the delay before
            // dismissal.
            if (id == R.id.velravik_setting_alarm_popup_repeat_once) {
                imgRepeatOnce.setImageResource(R.drawable.dot_choose);
                onSelect(0);
            } else if (id == R.id.velravik_setting_alarm_popup_repeat_daily) {
                imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
                onSelect(1);
            } else if (id == R.id.velravik_setting_alarm_popup_repeat_workday) {
                imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
                onSelect(2);
            } else if (id == R.id.velravik_setting_alarm_popup_repeat_weekend) {
                imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
                onSelect(3);
            } else if (id == R.id.velravik_setting_alarm_popup_repeat_custom) {
                imgRepeatCustom.setImageResource(R.drawable.dot_choose);
                onSelect(4);
            }
        }
    }

    /**
     * Classifies the weekday list by testing once, every day, workday, weekend and custom in that
     * order; the first match sets selectWhich and its dot. If none matches, selectWhich, the dots
     * and customBean keep their previous values.
     */
    public void onGetCurrentSelectedBean(RepeatBean paramRepeatBean) {
        this.repeatBean = paramRepeatBean;
        List<Weekday> localList = paramRepeatBean.getWeek();
        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() ="+paramRepeatBean.getWeek());
        if (repeatBean.isOnce(localList)) {
            // The once case leaves customBean at its initial RepeatBean.custom() value.
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
        } else if (repeatBean.isEveryday(localList)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
            // A preset match stores a fresh preset in customBean. For example, opened on workday,
            // tapping custom hands RepeatBean.workday() to onCustomRepeatSelected.
            customBean = RepeatBean.everyday();
        } else if (repeatBean.isWorkday(localList)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
            customBean = RepeatBean.workday();
        } else if (repeatBean.isWeekend(localList)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
            customBean = RepeatBean.weekend();
        } else if (repeatBean.isCustom(localList)) {
            selectWhich = 4;
            imgRepeatCustom.setImageResource(R.drawable.dot_choose);
            customBean = repeatBean;
        }
    }

    /**
     * Maps the index to a bean and notifies the callback. Index 4 passes customBean to
     * onCustomRepeatSelected; 0–3 pass a new preset and its localized label to onRepeatSelected.
     * Any index, including one outside 0–4 that changes nothing, still schedules the dismissal.
     */
    public void onSelect(int which) {
        this.selectWhich = which;
        if (which == 4) {
            this.repeatBean = this.customBean;
            Log.d(TAG, "repeatBean.getRepeatString() ="
                    + this.customBean.getRepeatString());
            // The boolean argument is always true when called from this dialog.
            this.callback.onCustomRepeatSelected(true, this.repeatBean);
        } else if (which == 0) {
            this.repeatBean = RepeatBean.once();
            this.callback.onRepeatSelected(getContext().getResources()
                    .getString(R.string.once), this.repeatBean);
        } else if (which == 1) {
            this.repeatBean = RepeatBean.everyday();
            this.callback.onRepeatSelected(getContext().getResources()
                    .getString(R.string.everyday), this.repeatBean);
        } else if (which == 2) {
            this.repeatBean = RepeatBean.workday();
            this.callback.onRepeatSelected(getContext().getResources()
                    .getString(R.string.workday), this.repeatBean);
        } else if (which == 3){
            this.repeatBean = RepeatBean.weekend();
            this.callback.onRepeatSelected(getContext().getResources()
                    .getString(R.string.weekend), this.repeatBean);
        }
        // Message what 0 after 500 ms; handler receives it and dismisses the dialog.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    public CruiseSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null && title != null) {
            txtTitle.setText(title);
        }
        return this;
    }

    /**
     * Stores the bean and marks its row; with null the field becomes every day instead.
     */
    public void setRepeatBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        loadRepeatBean();
    }

    private void loadDefaultRepeatBean() {

        repeatBean = RepeatBean.everyday();// 默认是每天计划
    }

    public void hasRepeatOnceRl(boolean hasRepeatOnce) {
        if (hasRepeatOnce) {
            repeatOnceRl.setVisibility(View.VISIBLE);
        } else {
            repeatOnceRl.setVisibility(View.GONE);
        }
    }

    public CruiseSelectRepeatDialog setOnDialogCallback(RepeatCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onRepeatSelected receives preset choices together with a display string.
     * onCustomRepeatSelected receives the custom choice, whose bean may already hold days from the
     * bean the dialog was opened with.
     */
    public interface RepeatCallback {
        void onRepeatSelected(String repeatString, RepeatBean repeatBean);

        void onCustomRepeatSelected(boolean fromPlayV3, RepeatBean repeatBean);
    }

}
