/*
 * Shows a device's push message time plan and lets the user pick all day, day, night or a custom
 * time span. onCreate reads the device id from the intent, creates a PlanControllerImpl with this
 * activity as its PlanView, builds the dot indicator and requests the plan. The controller answers
 * through the PlanView callbacks, and onPlanLoaded stores the plan and marks one of four dots. The
 * preset taps change that stored plan in place and send it. A custom span is picked in
 * RepeatTimeSpanActivity, and its result is copied into the plan and sent. After a successful set
 * the plan is fetched again.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.RepeatTimeSpanActivity;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.databinding.ActivitySetting2PushMessageTimePlanBinding;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.lanlevio.adapter.lemon.ToastUtil;

import pushplan.PlanController;
import pushplan.PlanControllerImpl;
import pushplan.PlanView;
import timeplan.TimeSpanPlan;

/**
 * 布防计划界面
 */
public class PushMessageTimePlanActivity extends BaseActivity implements PlanView {

    public static final String TAG = PushMessageTimePlanActivity.class.getSimpleName();

    /**
     * Command code passed with every getPlan and setPlan request sent to the controller.
     */
    public static final int PLAN_COMMAND_CODE = 0x49;

    /**
     * Request code for RepeatTimeSpanActivity; onActivityResult only applies a result that carries
     * this code.
     */
    public static final int REPEAT_TIME_SPAN_REQUEST = 0x4a;

    /**
     * 点所对应的XXXImageView的索引
     */
    public static final int DOT_ALL_DAY = 0;
    public static final int DOT_DAY = 1;
    public static final int DOT_NIGHT = 2;
    /**
     * These indices must match the order in which initDotIndicator adds the four image views.
     */
    public static final int DOT_CUSTOM = 3;

    /**
     * Inflated in onCreate; every UI method here assumes it is already set.
     */
    public ActivitySetting2PushMessageTimePlanBinding binding;

    /**
     * 设备 Id
     */
    public String deviceId = "DEVICE_ID";

    /**
     * 控制器，承担View与Module的联络
     */
    public PlanController presenter;
    /**
     * Null until onPlanLoaded runs, so the apply methods do nothing before the first load; they
     * change this one object in place and resend it.
     */
    public TimeSpanPlan plan;

    /**
     * Built in initDotIndicator before any plan request is made, because onPlanLoaded calls select
     * on it.
     */
    public DotIndicator dotIndicator;

    private void onBackButtonClick(View view) {
        goBack();
    }

    private void onAllDayClick(View view) {
        applyAllDay();
    }

    private void onDayClick(View view) {
        applyDay();
    }

    private void onNightClick(View view) {
        applyNight();
    }

    private void onCustomClick(View view) {
        showCustomSelection();
    }

    private void onCustomTimeSpanClick(View view) {
        openRepeatTimeSpan();
    }


    /**
     * Keeps the selected drawable on the dot at selectedIndex and the unselected drawable on every
     * other dot.
     */
    public static class DotIndicator {
        public int selectedIndex;
        public List<ImageView> dots;
        public Drawable selectedDrawable;
        public Drawable unselectedDrawable;

        public DotIndicator(List<ImageView> dots, Drawable selectedDrawable, Drawable unselectedDrawable) {
            this.dots = dots;
            this.selectedDrawable = selectedDrawable;
            this.unselectedDrawable = unselectedDrawable;
        }

        /**
         * A position outside the list only logs and leaves the images unchanged; with four dots,
         * select(4) logs size = 4 position = 4.
         */
        public void select(int position) {
            if (position >= 0 && position < dots.size()) {
                selectedIndex = position;
                for (int i = 0; i < dots.size(); i++) {
                    if (i == position) {
                        dots.get(i).setImageDrawable(selectedDrawable);
                    } else {
                        dots.get(i).setImageDrawable(unselectedDrawable);
                    }
                }
            } else {
                LogUtil.e(TAG, "list index out of bound size = " + dots.size() + " position = " + position);
            }
        }
    }

    /**
     * The id travels under the extra key "device_id", which onCreate reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PushMessageTimePlanActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Only a toast is shown; the throwable is not used and the screen keeps its current state.
     */
    @Override
    public void onGetPlanFailed(Throwable tr) {
        ToastUtil.show(PushMessageTimePlanActivity.this, R.string.setting_push_msg_plan_get_fail);
    }

    @Override
    public void onSetPlanFailed(Throwable tr) {
        ToastUtil.show(PushMessageTimePlanActivity.this, R.string.setting_push_msg_plan_set_fail);
    }

    /**
     * The checks run in a fixed order: all day, then day, then night. The first true check wins,
     * and a plan matching none of them is shown as custom with its time and repeat text.
     */
    @Override
    public void onPlanLoaded(TimeSpanPlan plan) {
        this.plan = plan;

        if (plan.isAllDay()) {
            // 全天
            dotIndicator.select(DOT_ALL_DAY);
            // Preset plans have no span to show, so the custom item is made inert and its text
            // cleared.
            binding.customTimeItem.setActionable(false);
            binding.customTimeItem.setStatusText("");
        } else {
            // 白天
            if (plan.isDay()) {
                dotIndicator.select(DOT_DAY);
                binding.customTimeItem.setActionable(false);
                binding.customTimeItem.setStatusText("");
            } else {
                // 夜间
                if (plan.isNight()) {
                    dotIndicator.select(DOT_NIGHT);
                    binding.customTimeItem.setActionable(false);
                    binding.customTimeItem.setStatusText("");
                } else {
                    // 自定义
                    dotIndicator.select(DOT_CUSTOM);
                    binding.customTimeItem.setActionable(true);
                    // The bean turns the plan's start, end and day switches into display strings
                    // for the custom item.
                    RepeatTimeSpanBean bean = buildTimeSpanBean(plan);
                    binding.customTimeItem.setTimeAndRepeat(bean.getTimeString(), bean.getRepeatString());
                }
            }
        }
    }

    /**
     * Requests the plan again so the screen is redrawn from the controller's answer through
     * onPlanLoaded, not from the edited local copy.
     */
    @Override
    public void onSetPlanSuccess() {
        ToastUtil.show(PushMessageTimePlanActivity.this, R.string.setting_push_msg_plan_set_success);
        if (deviceId != null) {
            presenter.getPlan(PLAN_COMMAND_CODE, deviceId);
        }
    }

    /**
     * The dot changes before the request is sent. If the set fails, onSetPlanFailed only shows a
     * toast, so the new dot stays.
     */
    public void applyAllDay() {
        if (plan != null && deviceId != null) {
            dotIndicator.select(DOT_ALL_DAY);
            binding.customTimeItem.setActionable(false);
            plan.setAllDay();
            presenter.setPlan(PLAN_COMMAND_CODE, deviceId, plan);
        }
    }

    /**
     * Only marks the dot and enables the custom item; the plan is neither changed nor sent until a
     * span comes back from RepeatTimeSpanActivity.
     */
    public void showCustomSelection() {
        dotIndicator.select(DOT_CUSTOM);
        binding.customTimeItem.setActionable(true);
    }

    public void applyDay() {
        if (plan != null && deviceId != null) {
            dotIndicator.select(DOT_DAY);
            binding.customTimeItem.setActionable(false);
            plan.setDay();
            presenter.setPlan(PLAN_COMMAND_CODE, deviceId, plan);
        }
    }

    public void applyNight() {
        if (plan != null && deviceId != null) {
            dotIndicator.select(DOT_NIGHT);
            binding.customTimeItem.setActionable(false);
            plan.setNight();
            presenter.setPlan(PLAN_COMMAND_CODE, deviceId, plan);
        }
    }

    /**
     * Copies five fields; a null plan yields a bean with its default values.
     */
    public final RepeatTimeSpanBean buildTimeSpanBean(TimeSpanPlan plan) {
        RepeatTimeSpanBean bean = new RepeatTimeSpanBean();
        if (plan != null) {
            bean.setStartHour(plan.getStartHour());
            bean.setStartMinute(plan.getStartMinute());
            bean.setEndHour(plan.getEndHour());
            bean.setEndMinute(plan.getEndMinute());
            bean.setDaySwitches(plan.getDaySwitches());
        }
        return bean;
    }

    /**
     * findViewById needs the content view, so this must run after setContentView; list position 0
     * to 3 becomes the DOT_* index.
     */
    public final void initDotIndicator() {
        List<ImageView> views = new ArrayList<>();
        views.add(findViewById(R.id.house_guard_time_span_all_day_img));
        views.add(findViewById(R.id.house_guard_time_span_day_img));
        views.add(findViewById(R.id.house_guard_time_span_night_img));
        views.add(findViewById(R.id.house_guard_time_span_custom_img));

        Drawable selectDrawable = getDrawable(R.drawable.dot_choose);
        Drawable unselectDrawable = getDrawable(R.drawable.dot_not_choose);

        dotIndicator = new DotIndicator(views, selectDrawable, unselectDrawable);
    }

    public final void initListener() {
        binding.titleBar.backButton.setOnClickListener(this::onBackButtonClick);
        binding.allDayLayout.setOnClickListener(this::onAllDayClick);
        binding.dayLayout.setOnClickListener(this::onDayClick);
        binding.nightLayout.setOnClickListener(this::onNightClick);
        binding.customLayout.setOnClickListener(this::onCustomClick);

        binding.customTimeItem.setOnClickListener(this::onCustomTimeSpanClick);
    }


    /**
     * On an OK result the span returned under "KEY_REPEAT_TIME_SPAN_BEAN" is applied. On any other
     * result the loaded plan is shown again, which moves the dot back from custom if the user
     * cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REPEAT_TIME_SPAN_REQUEST && resultCode == Activity.RESULT_OK) {
            RepeatTimeSpanBean bean = (RepeatTimeSpanBean) data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN");
            applyTimeSpanResult(plan, bean);
        } else if (plan != null) {
            onPlanLoaded(plan);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2PushMessageTimePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.customTimeItem.setActionable(false);
        binding.titleBar.titleText.setText(R.string.push_msg_time);

        deviceId = getIntent().getStringExtra("device_id");

        // The controller must exist before getPlan is called and before any listener can call
        // setPlan.
        presenter = new PlanControllerImpl(this);

        initDotIndicator();

        // Without a device id no request is made, plan stays null, and the preset taps are
        // ignored.
        if (deviceId != null) {
            presenter.getPlan(PLAN_COMMAND_CODE, deviceId);
        }

        setNeedUpdateWidthView(binding.contentLayout);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Opens the picker filled in with the current plan, or with an empty bean if none has loaded
     * yet.
     */
    public void openRepeatTimeSpan() {
        RepeatTimeSpanBean bean = buildTimeSpanBean(plan);
        RepeatTimeSpanActivity.startForResult(this, REPEAT_TIME_SPAN_REQUEST, bean);
    }

    @SuppressLint("DefaultLocale")
    public final void applyTimeSpanResult(TimeSpanPlan plan, RepeatTimeSpanBean bean) {
        if (plan != null && bean != null) {
            plan.setStartTime(bean.getStartHour(), bean.getStartMinute());
            plan.setEndTime(bean.getEndHour(), bean.getEndMinute());
            plan.setDaySwitches(bean.getDaySwitches());
            plan.setPreset(false);
            presenter.setPlan(PLAN_COMMAND_CODE, deviceId, plan);
        }
    }
}
