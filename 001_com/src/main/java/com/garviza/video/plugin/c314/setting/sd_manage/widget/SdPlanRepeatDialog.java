/*
 * Bottom-anchored dialog that lets the user pick how a plan repeats: once, every day, workdays,
 * weekends or a custom set of weekdays. setRepeatBean marks the dot that matches an existing
 * RepeatBean and records its index in selectWhich. A row click then redraws the dots, stores the
 * matching bean and hands it to the OnDialogCallback, and the dialog dismisses itself half a
 * second later. The custom row does not build a bean; it passes customBean to on2Custom, leaving
 * weekday editing to the callback. A callback has to be set before a row is clicked, because
 * onSelect uses it directly.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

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

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.garviza.common.bean.RepeatBean;

import java.util.List;

public class SdPlanRepeatDialog extends Dialog implements View.OnClickListener {
    private TextView    cancelBtn; //取消
    private TextView    txtTitle; //标题
    private RelativeLayout repeatOnceRl;//重复：单次
    private RelativeLayout repeatEveryDayRl;//每天
    private RelativeLayout repeatWorkDayRl;//工作日
    private RelativeLayout repeatWeekendRl;//周末
    private RelativeLayout repeatCustomRl;//自定义
    private ImageView imgRepeatOnce;//单次
    private ImageView imgRepeatEveryDay;//每天
    private ImageView imgRepeatWorkDay;//工作日
    private ImageView imgRepeatWeekend;//周末
    //0:单次 1：每天 2：工作日 3：周末  4：自定义
    protected int selectWhich;
    private OnDialogCallback callback;
    protected RepeatBean    repeatBean;
    /**
     * Starts as RepeatBean.custom(). It is replaced when a loaded bean falls through the four
     * preset checks and passes isCustom, so a later custom choice hands back that week.
     */
    protected RepeatBean customBean = RepeatBean.custom();
    /**
     * Any message posted here closes the dialog; onSelect posts one with a 500 ms delay, so the
     * choice stays visible briefly before dismissal.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };
    /**
     * Inflates the repeat layout and turns the window into a full-width sheet pinned to the
     * bottom, with a transparent background and no decor padding.
     */
    public SdPlanRepeatDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View inflate = this.getLayoutInflater().inflate(
                R.layout.setting_sd_plan_repeat_popup, null);
        this.setContentView(inflate,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        initView(inflate);
    }
    /**
     * Binds the five option rows and the cancel button to this dialog's onClick; only four rows
     * get a dot image, because the custom row has none bound here.
     */
    private void initView(View v) {
        cancelBtn = (TextView)v.findViewById(R.id.velravik_setting_alarm_popup_cancel);
        txtTitle = (TextView)v.findViewById(R.id.popup_repeat_title);
        repeatOnceRl = (RelativeLayout)v.findViewById(R.id.velravik_setting_alarm_popup_repeat_once);
        repeatEveryDayRl = (RelativeLayout)v.findViewById(R.id.velravik_setting_alarm_popup_repeat_daily);
        repeatWorkDayRl = (RelativeLayout)v.findViewById(R.id.velravik_setting_alarm_popup_repeat_workday);
        repeatWeekendRl = (RelativeLayout)v.findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend);
        repeatCustomRl = (RelativeLayout)v.findViewById(R.id.velravik_setting_alarm_popup_repeat_custom);

        imgRepeatOnce = (ImageView)v.findViewById(R.id.velravik_setting_sd_plan_once);
        imgRepeatEveryDay = (ImageView)v.findViewById(R.id.velravik_setting_sd_plan_daily);
        imgRepeatWorkDay = (ImageView)v.findViewById(R.id.velravik_setting_sd_plan_workday);
        imgRepeatWeekend = (ImageView)v.findViewById(R.id.velravik_setting_sd_plan_weekend);
        repeatOnceRl.setOnClickListener(this);
        repeatEveryDayRl.setOnClickListener(this);
        repeatWorkDayRl.setOnClickListener(this);
        repeatWeekendRl.setOnClickListener(this);
        repeatCustomRl.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }
    /**
     * Leaves the layout's own title in place when title is null or empty.
     */
    public static SdPlanRepeatDialog create(Context context, String title) {
        SdPlanRepeatDialog dialog = new SdPlanRepeatDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setAlarmTitle(title);
        }
        return dialog;
    }
    /**
     * A null bean falls back to RepeatBean.once() without marking any dot or setting selectWhich;
     * a non-null bean marks its matching dot.
     */
    public void setRepeatBean(RepeatBean bean) {
        this.repeatBean = bean;
        loadRepeatBean();
    }
    private void loadRepeatBean() {
        if (repeatBean != null) {
            onGetCurrentSelectedBean(repeatBean);
        }else{
            loadDefaultRepeatBean();
        }
    }
    private void loadDefaultRepeatBean() {
        this.repeatBean = RepeatBean.once();
    }

    /**
     * Classifies the week list by testing the presets in the order once, everyday, workday,
     * weekend, custom, and stops at the first match, so a list passing two tests gets the earlier
     * index. Only the matching dot is set to chosen, and the others are left as they are. A week
     * passing none of the tests leaves selectWhich and the dots unchanged.
     */
    protected void onGetCurrentSelectedBean(RepeatBean currentBean) {
        this.repeatBean=currentBean;
        List<Weekday> week = currentBean.getWeek();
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
            // The loaded custom bean is kept so that choosing the custom row passes it on instead
            // of a blank one.
            customBean = currentBean;
        }
    }
    /**
     * For indices 0 to 3, replaces repeatBean with a fresh preset and reports it with its
     * localized label through onEnsure; index 4 reuses customBean and goes through on2Custom
     * instead. Any other index only stores selectWhich and still schedules dismissal. For example,
     * onSelect(2) stores RepeatBean.workday() and sends the workday string with it.
     */
    public void onSelect(int which){
        this.selectWhich=which;
        if (which == 4) {
            repeatBean=customBean;
            callback.on2Custom(true, this.customBean);
        } else {
            if (which == 0) {
                repeatBean=RepeatBean.once();
                callback.onEnsure(getContext().getResources().getString(R.string.once),repeatBean);
            } else if (which == 1) {
                repeatBean =RepeatBean.everyday();
                callback.onEnsure(getContext().getResources().getString(R.string.everyday),repeatBean);
            } else if (which == 2) {
                repeatBean=RepeatBean.workday();
                callback.onEnsure(getContext().getResources().getString(R.string.workday),repeatBean);
            } else if (which == 3) {
                repeatBean=RepeatBean.weekend();
                callback.onEnsure(getContext().getResources().getString(R.string.weekend),repeatBean);
            }
        }
        handler.sendEmptyMessageDelayed(0, 500);

    }
    public SdPlanRepeatDialog setAlarmTitle(String title){
        if(txtTitle!=null&& title !=null)
            txtTitle.setText(title);
        return this;
    }

    public SdPlanRepeatDialog setOnDialogCallback(OnDialogCallback call){
        this.callback=call;
        return this;
    }


    /**
     * Each preset row sets its own dot to chosen and the other three to not chosen before calling
     * onSelect with its index. The custom row clears all four, since it has no dot of its own.
     * Cancel dismisses without touching the callback.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.velravik_setting_alarm_popup_cancel){
            dismiss();
        }else if(v.getId()==R.id.velravik_setting_alarm_popup_repeat_once){
            imgRepeatOnce.setImageResource(R.drawable.dot_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            onSelect(0);
        }else if(v.getId()==R.id.velravik_setting_alarm_popup_repeat_daily){
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            onSelect(1);
        }else if(v.getId()==R.id.velravik_setting_alarm_popup_repeat_workday){
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            onSelect(2);
        }else if(v.getId()==R.id.velravik_setting_alarm_popup_repeat_weekend){
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            onSelect(3);
        }else if(v.getId()==R.id.velravik_setting_alarm_popup_repeat_custom){
            imgRepeatOnce.setImageResource(R.drawable.dot_not_choose);
            imgRepeatEveryDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWorkDay.setImageResource(R.drawable.dot_not_choose);
            imgRepeatWeekend.setImageResource(R.drawable.dot_not_choose);
            onSelect(4);
        }
    }
    /**
     * onEnsure receives a preset's display label together with its bean; on2Custom is called with
     * true and the current customBean.
     */
    public interface OnDialogCallback{
        void onEnsure(String content,RepeatBean repeatBean);
        void on2Custom(boolean isCustom, RepeatBean repeatBean);
    }
}
