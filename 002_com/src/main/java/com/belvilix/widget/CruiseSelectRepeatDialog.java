/*
 * A dialog at the bottom of the screen for picking a repeat rule: once, every day, workdays,
 * weekend or custom. setRepeatBean marks the current rule's dot and remembers a custom week. A row
 * tap swaps the dots, and onSelect builds the matching RepeatBean and passes it to the callback.
 * The dialog then closes itself 500 ms later through the handler. A callback must be set before
 * any row is tapped, because onSelect calls it without a null check.
 */
package com.belvilix.widget;

import android.app.Dialog;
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

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.constant.Weekday;
import com.belvilix.settings.repeat.model.RepeatBean;

import java.util.List;

public class CruiseSelectRepeatDialog extends Dialog implements View.OnClickListener {
    private TextView cancelBtn;
    private TextView txtTitle;
    /**
     * The current rule. It stays null until setRepeatBean runs, and onSelect replaces it.
     */
    protected RepeatBean repeatBean;
    /**
     * Starts as a blank custom rule. It is replaced when setRepeatBean receives a custom week, so
     * tapping Custom hands that week back.
     */
    protected RepeatBean customBean = RepeatBean.custom();
    private OnDialogCallback callback;
    /**
     * 0 once, 1 every day, 2 workday, 3 weekend, 4 custom.
     */
    protected int selectWhich;

    private ImageView imgRepeatOnce;
    private RelativeLayout repeatOnceRl;
    private ImageView imgRepeatEveryDay;
    private RelativeLayout repeatEveryDayRl;
    private ImageView imgRepeatWorkDay;
    private RelativeLayout repeatWorkDayRl;
    private ImageView imgRepeatWeekend;
    private RelativeLayout repeatWeekendRl;
    private RelativeLayout repeatCustomRl;

    public CruiseSelectRepeatDialog(Context context) {
        // Shown full width, pinned to the bottom, with a transparent window background.
        super(context, R.style.common_dialog_style);
        View rootView = getLayoutInflater().inflate(R.layout.setting_cruise_time_popup, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(rootView);
    }

    private void initView(View rootView) {
        cancelBtn = rootView.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = rootView.findViewById(R.id.popup_repeat_title);
        repeatOnceRl = rootView.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        repeatEveryDayRl = rootView.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = rootView.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = rootView.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = rootView.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);
        imgRepeatOnce = rootView.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = rootView.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = rootView.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = rootView.findViewById(R.id.velravik_setting_sd_plan_weekend);
        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * A null or empty title keeps the title from the layout.
     */
    public static CruiseSelectRepeatDialog create(Context context, String title) {
        CruiseSelectRepeatDialog dialog = new CruiseSelectRepeatDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }
    /**
     * Any message closes the dialog. onSelect uses it to close the dialog after a delay. The
     * no-argument Handler binds to the looper of the thread that builds the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    /**
     * Call this after the dialog is built, because the view fields must already exist for the dot
     * to be marked.
     */
    public void setRepeatBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
        loadRepeatBean();
    }

    /**
     * A null rule falls back to every day, but no dot is marked in that case.
     */
    private void loadRepeatBean() {
        if (repeatBean != null) {
            onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
        }
    }

    private void loadDefaultRepeatBean() {
        repeatBean = RepeatBean.everyday();
    }

    /**
     * The checks run in order and the first match wins. A custom week marks no dot, because custom
     * has no image. Instead it is saved in customBean.
     */
    protected void onGetCurrentSelectedBean(RepeatBean bean) {
        repeatBean = bean;
        Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.getWeek() =" + bean.getWeek());
        List<Weekday> week = bean.getWeek();
        if (RepeatBean.isOnce(week)) {
            selectWhich = 0;
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
        } else if (RepeatBean.isEveryday(week)) {
            selectWhich = 1;
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
        } else if (RepeatBean.isWorkday(week)) {
            selectWhich = 2;
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
        } else if (RepeatBean.isWeekend(week)) {
            selectWhich = 3;
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
        } else if (RepeatBean.isCustom(week)) {
            selectWhich = 4;
            customBean = bean;
        }

    }

    /**
     * Any value other than 0 to 4 still schedules the dismissal, but it skips the callback.
     */
    public void onSelect(int which) {
        selectWhich = which;
        if (which == 4) {
            repeatBean = customBean;
            // Custom sends the saved customBean with show set to true instead of a label.
            callback.on2Custom(true, repeatBean);
        } else if(which == 0){
            repeatBean = RepeatBean.once();
            // Each preset passes its localized label and a fresh RepeatBean to the callback.
            callback.onEnsure(getContext().getResources().getString(R.string.once), repeatBean);

        }else if(which == 1){
            repeatBean = RepeatBean.everyday();
            callback.onEnsure(getContext().getResources().getString(R.string.everyday), repeatBean);

        }else if(which == 2){
            repeatBean = RepeatBean.workday();
            callback.onEnsure(getContext().getResources().getString(R.string.workday), repeatBean);

        }else if(which == 3){
            repeatBean = RepeatBean.weekend();
            callback.onEnsure(getContext().getResources().getString(R.string.weekend), repeatBean);

        }

        // The delay keeps the dialog on screen briefly after the tap before the handler dismisses
        // it.
        handler.sendEmptyMessageDelayed(0,500);
    }

    /**
     * Ignored before initView has run or when the title is null. It returns the dialog so calls
     * can be chained.
     */
    public CruiseSelectRepeatDialog setAlarmTitle(String title) {
        if (txtTitle != null) {
            if (title != null) {
                txtTitle.setText(title);
            }
        }
        return this;
    }


    public CruiseSelectRepeatDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each preset row marks its own dot and resets the other three. Custom resets all four
        // dots. Cancel closes at once without calling the callback.
        switch (v.getId()) {
            case R.id.velravik_setting_alarm_popup_repeat_once:
                imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
                imgRepeatEveryDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWorkDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWeekend.setImageResource(R.drawable.video_irnight_circle_background);
                onSelect(0);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_daily:
                imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatOnce.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWorkDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWeekend.setImageResource(R.drawable.video_irnight_circle_background);
                onSelect(1);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_workday:
                imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
                imgRepeatOnce.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatEveryDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWeekend.setImageResource(R.drawable.video_irnight_circle_background);
                onSelect(2);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_weekend:
                imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
                imgRepeatOnce.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatEveryDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWorkDay.setImageResource(R.drawable.video_irnight_circle_background);
                onSelect(3);
                break;
            case R.id.velravik_setting_alarm_popup_repeat_custom:
                imgRepeatOnce.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatEveryDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWorkDay.setImageResource(R.drawable.video_irnight_circle_background);
                imgRepeatWeekend.setImageResource(R.drawable.video_irnight_circle_background);
                onSelect(4);
                break;
            case R.id.velravik_setting_alarm_popup_cancel:
                dismiss();
                break;
        }
    }

    /**
     * on2Custom reports the custom choice; onEnsure reports a preset with its display label.
     */
    public interface OnDialogCallback {
        void on2Custom(boolean show, RepeatBean repeatBean);

        void onEnsure(String s, RepeatBean repeatBean);
    }
}
