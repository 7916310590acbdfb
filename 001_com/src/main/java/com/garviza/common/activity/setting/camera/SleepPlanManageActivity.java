/*
 * Shows and edits a device's scheduled power-off plan. Each resume asks ShutdownConfPresenter for
 * the plan. showShutdownConfig wraps the reply in a ShutdownConfBuilder (sleepPlanModel) and
 * copies its days and times into a SleepPlanBean, which the dialogs then edit. Every dialog edit
 * goes through applyPlan, which pushes the bean's values into the builder and redraws the row
 * texts, and then through uploadPlan, which sends the built config. Both fields stay null until
 * the first reply, so the listeners that use them rely on that load having completed.
 */
package com.garviza.common.activity.setting.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.SleepPlanBean;
import com.garviza.common.databinding.ActivitySetting2SleepPlanManageBinding;
import com.garviza.common.dialog.SleepPlanRepeatCustomDialog;
import com.garviza.common.dialog.SleepSelectRepeatDialog;
import com.garviza.common.dialog.WheelTimePickerDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.lanlevio.adapter.lemon.ShutdownConfBuilder;
import com.lanlevio.adapter.lemon.ShutdownConfPresenter;
import com.lanlevio.adapter.lemon.ShutdownConfView;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;

public class SleepPlanManageActivity extends BaseActivity implements ShutdownConfView {
    /**
     * Mode passed to every getSleepPlan call on this screen.
     */
    public static final int DEFAULT_MODE = 1;

    public ActivitySetting2SleepPlanManageBinding binding;
    public ShutdownConfBuilder sleepPlanModel;
    public SleepPlanBean sleepPlanBean;
    public ShutdownConfPresenter presenter;
    /**
     * Read from the "device_id" extra in initPresenter; onResume skips loading while it is null.
     */
    public String deviceId;

    /**
     * The device id travels as the "device_id" extra that initPresenter reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context,SleepPlanManageActivity.class);
        intent.putExtra("device_id",deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2SleepPlanManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleTextview.setText(R.string.plan_off_device);
        // The plan rows start hidden. They appear only once a loaded or toggled master switch is
        // on.
        setPlanItemsVisible(false);
        // Must run in onCreate so that presenter and deviceId are set before onResume fires the
        // first load.
        initPresenter();
        bindClickListeners();
    }

    private void initPresenter() {
        presenter = new ShutdownConfPresenter(this);
        deviceId = getIntent().getStringExtra("device_id");
        binding.sleepPlanSwitchItem.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                // The switch edits the builder directly instead of going through applyPlan. The
                // whole built config is then uploaded, so days and times from the last load are
                // sent again unchanged.
                sleepPlanModel.setMasterSwitch(checked);
                setPlanItemsVisible(checked);
                uploadPlan();
            }
            @Override
            public void onClicked(SwitchableSettingItem item) {
                // A click on the item reloads the plan instead of toggling it; the reply arrives
                // in showShutdownConfig.
                presenter.getSleepPlan(deviceId, DEFAULT_MODE);
            }
        });
        setNeedUpdateWidthView(binding.mainBody);
    }

    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.sleepPlanRepeatItem.setOnClickListener(this::onRepeatClick);
        binding.sleepPlanStartTimeItem.setOnClickListener(this::onOffTimeClick);
        binding.sleepPlanEndTimeItem.setOnClickListener(this::onOnTimeClick);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onRepeatClick(View v) {
        showRepeatDialog();
    }

    private void onOffTimeClick(View v) {
        showOffTimePicker();
    }

    private void onOnTimeClick(View v) {
        showOnTimePicker();
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are set in onCreate. The null check only skips the load when the launch intent
        // carried no device_id.
        if (deviceId != null && presenter != null) {
            presenter.getSleepPlan(deviceId, DEFAULT_MODE);
        }
    }

    public final void uploadPlan() {
        // Sends the full config built from sleepPlanModel, so callers update the builder first,
        // through applyPlan or setMasterSwitch.
        presenter.setSleepPlan(deviceId, sleepPlanModel.build());
    }


    public void showRepeatDialog() {
        SleepSelectRepeatDialog dialog = SleepSelectRepeatDialog.create(this,"");
        // The dialog opens on the current bean. On a preset choice only its day switches are
        // copied back, so the times are kept.
        dialog.setBean(sleepPlanBean);
        dialog.setOnDialogCallback(new SleepSelectRepeatDialog.RepeatSelectCallback() {
            @Override
            public void onRepeatSelected(String desc, SleepPlanBean result) {
                sleepPlanBean.setDaySwitches(result.getDaySwitches());
                applyPlan(sleepPlanBean);
                uploadPlan();
            }

            @Override
            public void onCustomRepeatSelected() {
                // A custom repeat opens a second dialog instead of saving here.
                showRepeatCustomDialog();
            }
        }).show();
    }

    public void showRepeatCustomDialog() {
        SleepPlanRepeatCustomDialog dialog = SleepPlanRepeatCustomDialog.create(this,"");
        dialog.setRepeatCustom(sleepPlanBean);
        dialog.setOnDialogCallback(new SleepPlanRepeatCustomDialog.RepeatCustomCallback() {
            @Override
            public void onRepeatCustomSaved(SleepPlanBean result) {
                // The custom dialog's result replaces the whole bean, times included.
                sleepPlanBean = result;
                applyPlan(sleepPlanBean);
                uploadPlan();
            }
        });
        dialog.show();
    }

    public void showOffTimePicker() {
        WheelTimePickerDialog.create(this)
                .withTitleText(R.string.plan_off_time)
                .withInitialTime(sleepPlanBean.getStartHour(),sleepPlanBean.getStartMinute())
                .withListener(new WheelTimePickerDialog.TimePickerListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        // The picked off time becomes the plan's start time; showOnTimePicker sets
                        // the end time the same way.
                        sleepPlanBean.setStartTime(hour,minute);
                        applyPlan(sleepPlanBean);
                        uploadPlan();
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .show();
    }

    public void showOnTimePicker() {
        WheelTimePickerDialog.create(this)
                .withTitleText(R.string.plan_on_time)
                .withInitialTime(sleepPlanBean.getEndHour(),sleepPlanBean.getEndMinute())
                .withListener(new WheelTimePickerDialog.TimePickerListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        sleepPlanBean.setEndTime(hour,minute);
                        applyPlan(sleepPlanBean);
                        uploadPlan();
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .show();
    }

    /**
     * Copies the bean's days and its times in seconds into the builder, then redraws the texts
     * from the builder. This keeps the rows showing exactly what uploadPlan will send.
     */
    public final void applyPlan(SleepPlanBean bean) {
        sleepPlanModel.setDaySwitch(bean.getDaySwitches());
        sleepPlanModel.setStartTime(bean.getStartTimeSeconds());
        sleepPlanModel.setEndTime(bean.getEndTimeSeconds());
        updateStatusTexts(sleepPlanModel);
    }

    /**
     * Besides showing or hiding the detail rows, this swaps the switch row's background between a
     * grouped and a single-item shape.
     */
    public final void setPlanItemsVisible(boolean visible) {
        if (visible) {
            binding.sleepPlanLine.setVisibility(View.VISIBLE);
            binding.sleepPlanDetailSection.setVisibility(View.VISIBLE);
            binding.sleepPlanManage.setBackgroundResource(R.drawable.hm_setting_group_background);
        } else {
            binding.sleepPlanLine.setVisibility(View.GONE);
            binding.sleepPlanDetailSection.setVisibility(View.GONE);
            binding.sleepPlanManage.setBackgroundResource(R.drawable.bg_item_rectangle_single);
        }
    }

    public final void updateStatusTexts(ShutdownConfBuilder bean) {
        int startTimeSeconds = bean.getStartTime();
        // For example, 27000 s gives 27000 / 3600 = 7 h, and 27000 % 3600 = 1800 gives 1800 / 60 =
        // 30 min, shown as "07:30". Leftover seconds are dropped.
        int startHours = startTimeSeconds / 3600;
        int startMinutes = (startTimeSeconds % 3600) / 60;
        String startTime = String.format("%02d:%02d", startHours, startMinutes);

        int endTimeSeconds = bean.getEndTime();
        int endHours = endTimeSeconds / 3600;
        int endMinutes = (endTimeSeconds % 3600) / 60;
        String endNextDay = "";
        // any plan type other than 1638 gets the "next day" prefix on its end time
        if (bean.getPlanType() != 1638) {
            endNextDay = getString(R.string.next_day_with_braces);
        }
        // For example, an end of 25200 s on a plan type that gets the prefix shows the next-day
        // string followed by "07:00".
        String endTime = String.format("%s%02d:%02d", endNextDay, endHours, endMinutes);

        binding.sleepPlanStartTimeItem.setStatusText(startTime);
        binding.sleepPlanEndTimeItem.setStatusText(endTime);
        binding.sleepPlanRepeatItem.setStatusText(buildRepeatText(bean));
    }

    public final String buildRepeatText(ShutdownConfBuilder bean) {
        // The presets are checked in order: all days, then weekdays, then weekend. Only other
        // combinations are spelled out day by day.
        if (bean.isAllDaysOn()) {
            return getString(R.string.everyday);
        } else if (bean.isWeekdaysOn()) {
            return getString(R.string.workday);
        } else if (bean.isWeekendOn()) {
            return getString(R.string.weekend);
        } else {
            StringBuilder builder = new StringBuilder();
            // Index 0 maps to Monday and index 6 to Sunday. For example, switches on at 0 and 4
            // build "Monday, Friday, " before trimming.
            for (int i = 0; i < bean.getDaySwitch().length; i++) {
                if (bean.getDaySwitch()[i]) {
                    switch (i) {
                        case 0:
                            builder.append(getString(R.string.calendar_monday));
                            builder.append(", ");
                            break;
                        case 1:
                            builder.append(getString(R.string.calendar_tuesday));
                            builder.append(", ");
                            break;
                        case 2:
                            builder.append(getString(R.string.calendar_wednesday));
                            builder.append(", ");
                            break;
                        case 3:
                            builder.append(getString(R.string.calendar_thursday));
                            builder.append(", ");
                            break;
                        case 4:
                            builder.append(getString(R.string.calendar_friday));
                            builder.append(", ");
                            break;
                        case 5:
                            builder.append(getString(R.string.calendar_saturday));
                            builder.append(", ");
                            break;
                        case 6:
                            builder.append(getString(R.string.calendar_sunday));
                            builder.append(", ");
                            break;
                    }
                }
            }
            // Removes the trailing ", ". With no day switched on, the builder stays empty and an
            // empty string is returned.
            if (builder.length() > 2) {
                builder.delete(builder.length() - 2, builder.length());
            }
            return builder.toString();
        }
    }

    @Override
    public void showShutdownConfig(GetShutdownConfResponse shutdownConfig) {
        // Each reply replaces the builder, so any edit not yet uploaded is discarded.
        sleepPlanModel = new ShutdownConfBuilder(shutdownConfig);
        binding.sleepPlanSwitchItem.setSwitchAndMarkLoaded(sleepPlanModel.isMasterSwitch());
        updateStatusTexts(sleepPlanModel);
        setPlanItemsVisible(sleepPlanModel.isMasterSwitch());
        // A fresh bean is built from the reply, so later dialogs open on the device's stored
        // values.
        sleepPlanBean = new SleepPlanBean();
        sleepPlanBean.setDaySwitches(sleepPlanModel.getDaySwitch());
        sleepPlanBean.setStartTimeSeconds(sleepPlanModel.getStartTime());
        sleepPlanBean.setEndTimeSeconds(sleepPlanModel.getEndTime());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        binding.sleepPlanSwitchItem.setState(SwitchableSettingItem.State.FAILED);
        setPlanItemsVisible(false);
    }

    @Override
    public void showError() {
        // On error the switch shows its failed state and the plan rows are hidden.
        binding.sleepPlanSwitchItem.setState(SwitchableSettingItem.State.FAILED);
        setPlanItemsVisible(false);
    }
}
