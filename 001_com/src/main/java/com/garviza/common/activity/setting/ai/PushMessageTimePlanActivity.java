/*
 * Lets the user choose when push messages are sent for one device: all day, daytime, night, or a
 * custom time span with repeat days. onCreate reads the device id from the intent, builds the
 * binding, the four-dot indicator and a SafeGuardPlanPresenter, and then makes the first presenter
 * request. The GuardPlanView methods draw a plan, report errors or confirm a save. Each preset
 * click changes the held guardPlan in place and sends it with onPlanDetail. The custom row opens
 * RepeatTimeSpanActivity, and savePlanFromBean writes its result into the plan and sends it the
 * same way. The guardPlan field is set by showGuardPlan and shared by all these steps, so the
 * preset choices do nothing until a plan has been shown.
 */
package com.garviza.common.activity.setting.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garviza.common.R;
import com.garviza.common.activity.setting.RepeatTimeSpanActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.MergedPlatformGuardPlan;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.databinding.ActivitySetting2PushMessageTimePlanBinding;
import com.lanlevio.adapter.lemon.GuardPlanView;
import com.lanlevio.adapter.lemon.PlanCallback;
import com.lanlevio.adapter.lemon.SafeGuardPlanPresenter;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PushMessageTimePlanActivity extends BaseActivity implements GuardPlanView {

    public static final String TAG = PushMessageTimePlanActivity.class.getSimpleName();
    /**
     * Sent with every presenter call, whether onPlanResult or onPlanDetail.
     * REQUEST_REPEAT_TIME_SPAN is the code onActivityResult matches for the repeat editor.
     */
    public static final int REQUEST_SET_PLAN = 73;
    public static final int REQUEST_REPEAT_TIME_SPAN = 74;
    /**
     * 全天布防
     */
    public static final int TYPE_ALL_DAY = 0;
    /**
     * 日间布防
     */
    public static final int TYPE_DAY_LIGHT = 1;
    /**
     * 夜间布防
     */
    public static final int TYPE_NIGHT = 2;
    /**
     * 自定义
     */
    public static final int TYPE_CUSTOM = 3;

    /**
     * The last plan passed to showGuardPlan. The select methods change this same object before
     * sending it, and while it is null the preset clicks do nothing.
     */
    public MergedPlatformGuardPlan guardPlan;
    public DotIndicator dotIndicator;
    public PlanCallback presenter;

    /**
     * onCreate overwrites this with the "device_id" extra, which is null when the extra is
     * missing. A null id stops the presenter calls in onCreate, hideLoading and the preset
     * methods.
     */
    public String deviceId = "DEVICE_ID";

    public ActivitySetting2PushMessageTimePlanBinding binding;

    /**
     * Starts the screen without expecting a result, putting the id under the "device_id" key that
     * onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent starter = new Intent(context, PushMessageTimePlanActivity.class);
        starter.putExtra("device_id", deviceId);
        context.startActivity(starter);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showShortRes(this, R.string.setting_push_msg_plan_get_fail);
    }

    /**
     * Tests the plan in a fixed order: all day, then daytime, then night. Only a plan matching
     * none of them counts as custom. For example, a plan that is neither all day, daytime nor
     * night lights dot 3, enables the custom row and fills it with the time and repeat text from
     * toTimeSpanBean. The three preset cases clear that text and disable the row.
     */
    @Override
    public void showGuardPlan(MergedPlatformGuardPlan plan) {
        guardPlan = plan;
        if (plan.isAllDayPlan()) {
            dotIndicator.selectIndex(TYPE_ALL_DAY);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            binding.houseGuardTimeSpanCustomItem.setStatusText("");
        } else if (plan.isDayLightPlan()) {
            dotIndicator.selectIndex(TYPE_DAY_LIGHT);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            binding.houseGuardTimeSpanCustomItem.setStatusText("");
        } else if (plan.isNightPlan()) {
            dotIndicator.selectIndex(TYPE_NIGHT);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            binding.houseGuardTimeSpanCustomItem.setStatusText("");
        } else {
            dotIndicator.selectIndex(TYPE_CUSTOM);
            binding.houseGuardTimeSpanCustomItem.setActionable(true);
            RepeatTimeSpanBean timeSpanBean;
            timeSpanBean = toTimeSpanBean(plan);
            binding.houseGuardTimeSpanCustomItem.setStatusTextMultiline(timeSpanBean.getTimeString(), timeSpanBean.getRepeatString());
        }
    }

    /**
     * Copies the start and end times and the per-day switches into a new bean. A null plan gives a
     * bean with default values, which lets openRepeatSetting run before any plan has been shown.
     */
    public final RepeatTimeSpanBean toTimeSpanBean(MergedPlatformGuardPlan plan) {
        RepeatTimeSpanBean bean = new RepeatTimeSpanBean();
        if (plan != null) {
            bean.setStartHour(plan.getStartHour());
            bean.setStartMinute(plan.getStartMinute());
            bean.setEndHour(plan.getEndHour());
            bean.setEndMinute(plan.getEndMinute());
            bean.setDaySwitches(plan.getPlanExistOfDays());
        }
        return bean;
    }

    @Override
    public void showFailure(Throwable e) {
        ToastUtil.showShortRes(this, R.string.setting_push_msg_plan_set_fail);
    }

    /**
     * Shows the success toast, then repeats the same onPlanResult request that onCreate makes for
     * this device.
     */
    @Override
    public void hideLoading() {
        ToastUtil.showShortRes(this, R.string.setting_push_msg_plan_set_success);
        if (deviceId != null) {
            presenter.onPlanResult(REQUEST_SET_PLAN, deviceId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2PushMessageTimePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The custom row starts disabled until showGuardPlan or a custom click enables it.
        binding.houseGuardTimeSpanCustomItem.setActionable(false);
        binding.titlebar.titleTextview.setText(R.string.push_msg_time);
        deviceId = getIntent().getStringExtra("device_id");
        presenter = new SafeGuardPlanPresenter(this);
        // dotIndicator must exist before the first presenter request, because showGuardPlan calls
        // selectIndex on it.
        initIndicator();
        if (deviceId != null) {
            presenter.onPlanResult(REQUEST_SET_PLAN, deviceId);
        }
        setNeedUpdateWidthView(binding.mainBody);
        bindClickListeners();
    }

    /**
     * Dots are added in the order all day, daytime, night, custom, so their list positions match
     * TYPE_ALL_DAY 0 through TYPE_CUSTOM 3 passed to selectIndex.
     */
    public final void initIndicator() {
        List<ImageView> dotViews = new ArrayList<>();
        dotViews.add((ImageView) findViewById(R.id.house_guard_time_span_all_day_img));
        dotViews.add((ImageView) findViewById(R.id.house_guard_time_span_day_img));
        dotViews.add((ImageView) findViewById(R.id.house_guard_time_span_night_img));
        dotViews.add((ImageView) findViewById(R.id.house_guard_time_span_custom_img));
        Drawable selectedDrawable = getDrawable(R.drawable.dot_choose);
        Drawable unselectedDrawable = getDrawable(R.drawable.dot_not_choose);
        dotIndicator = new DotIndicator(dotViews, selectedDrawable, unselectedDrawable);
    }

    //<editor-fold desc="UI interaction">
    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClicked);
        binding.houseGuardTimeSpanAllDayLl.setOnClickListener(this::onAllDayClicked);
        binding.houseGuardTimeSpanDayLl.setOnClickListener(this::onDayClicked);
        binding.houseGuardTimeSpanNightLl.setOnClickListener(this::onNightClicked);
        binding.houseGuardTimeSpanCustomLl.setOnClickListener(this::onCustomClicked);
        binding.houseGuardTimeSpanCustomItem.setOnClickListener(this::onRepeatClicked);
    }

    //</editor-fold>
    private void onBackClicked(View view) {
        goBack();
    }

    private void onAllDayClicked(View view) {
        selectAllDayPlan();
    }

    private void onDayClicked(View view) {
        selectDayPlan();
    }

    private void onNightClicked(View view) {
        selectNightPlan();
    }

    private void onCustomClicked(View view) {
        selectCustomPlan();
    }

    private void onRepeatClicked(View view) {
        openRepeatSetting();
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Needs both a shown plan and a device id. It updates the dots and disables the custom row,
     * then switches the held plan to night and sends it with onPlanDetail. selectDayPlan and
     * selectAllDayPlan follow the same steps.
     */
    public void selectNightPlan() {
        if (guardPlan != null && deviceId != null) {
            dotIndicator.selectIndex(TYPE_NIGHT);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            guardPlan.setNightPlan();
            // 保存设置
            presenter.onPlanDetail(REQUEST_SET_PLAN, deviceId, guardPlan);
        }
    }

    /**
     * Opens the repeat editor with the held plan's times. Its result comes back to
     * onActivityResult under REQUEST_REPEAT_TIME_SPAN.
     */
    public void openRepeatSetting() {
        RepeatTimeSpanActivity.start(this, REQUEST_REPEAT_TIME_SPAN, toTimeSpanBean(guardPlan));
    }

    /**
     * Only moves the dot and enables the custom row. Nothing is sent until the repeat editor
     * returns a result.
     */
    public void selectCustomPlan() {
        dotIndicator.selectIndex(TYPE_CUSTOM);
        binding.houseGuardTimeSpanCustomItem.setActionable(true);
    }

    public void selectDayPlan() {
        if (guardPlan != null && deviceId != null) {
            dotIndicator.selectIndex(TYPE_DAY_LIGHT);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            guardPlan.setDayLightPlan();
            // 保存设置
            presenter.onPlanDetail(REQUEST_SET_PLAN, deviceId, guardPlan);
        }
    }

    public void selectAllDayPlan() {
        if (guardPlan != null && deviceId != null) {
            dotIndicator.selectIndex(TYPE_ALL_DAY);
            binding.houseGuardTimeSpanCustomItem.setActionable(false);
            guardPlan.setAllDayPlan();
            // 保存设置
            presenter.onPlanDetail(REQUEST_SET_PLAN, deviceId, guardPlan);
        }
    }

    /**
     * Writes the edited times and day switches into the plan, clears its all-day flag and sends it
     * with onPlanDetail. A null plan or a null bean returns without sending anything.
     */
    @SuppressLint("DefaultLocale")
    public final void savePlanFromBean(MergedPlatformGuardPlan plan, RepeatTimeSpanBean bean) {
        if (plan == null || bean == null) {
            return;
        }
        plan.setStartTime(bean.getStartHour(), bean.getStartMinute());
        plan.setEndTime(bean.getEndHour(), bean.getEndMinute());
        plan.setPlanExistOfDays(bean.getDaySwitches());
        plan.setAllDayPlanFlag(false);
        presenter.onPlanDetail(REQUEST_SET_PLAN, deviceId, plan);
    }

    /**
     * On an OK result from the repeat editor, the bean under "KEY_REPEAT_TIME_SPAN_BEAN" is saved
     * into guardPlan. Any other result, such as a cancel, redraws the held plan, so a custom
     * selection that was never saved falls back to the plan's own type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REPEAT_TIME_SPAN && resultCode == RESULT_OK) {
            RepeatTimeSpanBean bean = (RepeatTimeSpanBean) data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN");
            savePlanFromBean(guardPlan, bean);
        } else if (guardPlan != null) {
            showGuardPlan(guardPlan);
        }
    }

    /**
     * Marks one selected dot in a list of image views by swapping between two drawables.
     */
    public static class DotIndicator {

        public List<ImageView> dotViews;
        public Drawable selectedDrawable;
        public Drawable unselectedDrawable;
        public int selectedIndex;

        public DotIndicator(List<ImageView> dotViews, Drawable selectedDrawable, Drawable unselectedDrawable) {
            this.dotViews = dotViews;
            this.selectedDrawable = selectedDrawable;
            this.unselectedDrawable = unselectedDrawable;
        }

        /**
         * An index outside the list, such as -1 or 4 with four dots, only logs an error and leaves
         * both the images and selectedIndex unchanged. A valid index gets the selected drawable,
         * and every other view gets the unselected one.
         */
        public void selectIndex(int index) {
            if (index >= 0 && index < dotViews.size()) {
                selectedIndex = index;
                for (int i = 0; i < dotViews.size(); i++) {
                    if (i == index) {
                        dotViews.get(i).setImageDrawable(selectedDrawable);
                    } else {
                        dotViews.get(i).setImageDrawable(unselectedDrawable);
                    }
                }
            } else {
                LogUtil.e(TAG, "list index out of bound size = " + dotViews.size() + " position = " + index);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
