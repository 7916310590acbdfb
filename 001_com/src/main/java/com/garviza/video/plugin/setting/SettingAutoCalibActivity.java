/*
 * Shows and edits the device's auto-calibration plan through AutoCalibraViewModel. onCreate puts
 * the switch in LOADING with the effective-time row hidden and observes the view model's action
 * LiveData. Every onResume, and every press of the reload button, requests the plan again.
 * dealAction turns each CodeResult into UI: a plan result fills the switch and the effective-time
 * row from the first plan item, while other codes show a failed state or a toast. Toggling the
 * switch writes the new status into the held plan and passes the whole plan back to the view
 * model.
 */
package com.garviza.video.plugin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.camera.CalibraPlanActivity;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.common.databinding.ActivitySettingAutoCalibBinding;
import com.garviza.video.plugin.setting.viewmodel.AutoCalibraViewModel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import result.CodeResult;

import java.util.List;

import com.lanlevio.adapter.lemon.ToastUtil;

import calibra.AutoCalibraPlan;

public class SettingAutoCalibActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public ActivitySettingAutoCalibBinding binding;
    public String deviceId;
    /**
     * Holds the AutoCalibraPlan from the last 4380 result; onCheckedChanged edits and resends this
     * same object.
     */
    public AutoCalibraPlan presenter;
    public AutoCalibraViewModel viewModel;
    public boolean switchChecked = true;
    public boolean checkedByUser = false;
    /**
     * Set to 1 when the switch is turned on and 0 when turned off. checkedByUser is set only when
     * turning on and is never cleared in this class.
     */
    public int enabledFlag;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingAutoCalibActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingAutoCalibBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding.titleBar.titleText.setText(R.string.auto_calibration);
        deviceId = getIntent().getStringExtra("device_id");
        binding.autoCalibSwitch.setSwitchChecked(false);
        binding.effectiveTimeItem.setVisibility(View.GONE);
        findViewById(R.id.line1).setVisibility(View.GONE);
        setNeedUpdateWidthView(binding.contentLayout);
        binding.effectiveTimeItem.showStatusText();
        binding.effectiveTimeItem.setText(R.string.effctive_time2);
        initListener();
        viewModel = new ViewModelProvider(this).get(AutoCalibraViewModel.class);
        binding.autoCalibSwitch.setSwitchChecked(false);
        binding.autoCalibSwitch.setEnabled(true);
        // The switch stays in LOADING until dealAction receives either the plan (4380) or code
        // -4380, which marks it FAILED.
        binding.autoCalibSwitch.setState(SwitchableSettingItem.State.LOADING);
        viewModel.getActionLiveData().observe(this, result -> {
            dealAction(result);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Requesting on every resume refreshes the plan whenever the screen returns to the
            // foreground, including on return from CalibraPlanActivity.
            viewModel.getAutoCalibraPlan(deviceId, 1);
        }
    }


    public void closePage(){
        this.finish();
    }

    public void openCalibraPlan(){
        CalibraPlanActivity.startActivity(this, deviceId);
    }

    public final void initListener() {
        this.binding.titleBar.titleBack.setOnClickListener(SettingAutoCalibActivity.this::onBackClick);
        binding.effectiveTimeItem.setOnClickListener(SettingAutoCalibActivity.this::onPlanClick);
        binding.autoCalibSwitch.setOnSwitchCheckedChangeListener(this);
        binding.autoCalibSwitch.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getAutoCalibraPlan(deviceId, 1);
            }
        });

    }

    private void onPlanClick(View view) {
        this.openCalibraPlan();
    }

    private void onBackClick(View view) {
        this.closePage();
    }

    /**
     * Codes are matched by value. -4380 marks the switch FAILED, -4390 and 4390 show the
     * set-failure and set-success toasts, and 4380 carries the plan; any other code is only
     * logged.
     */
    public final void dealAction(CodeResult code) {
        Log.i(TAG, "dealAction " + code);
        switch (code.getCode()) {
            case -4380:
                binding.autoCalibSwitch.setState(SwitchableSettingItem.State.FAILED);
                break;
            case -4390:
                ToastUtil.show(this, R.string.set_fail);
                break;
            case 4380:
                // Only an AutoCalibraPlan payload is used, and only its first plan item drives the
                // UI. An empty plan list leaves the switch in its current state.
                if (code.getData() instanceof AutoCalibraPlan) {
                    presenter = (AutoCalibraPlan) code.getData();
                    List<AutoCalibraPlan.PlanItem> planList = presenter.getPlanList();
                    if (!planList.isEmpty()) {
                        AutoCalibraPlan.PlanItem planItem = planList.get(0);
                        // Status 1 shows the effective-time row and its divider; any other status
                        // hides them.
                        if (planItem.getStatus() == 1) {
                            findViewById(R.id.line1).setVisibility(View.VISIBLE);
                            binding.effectiveTimeItem.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.line1).setVisibility(View.GONE);
                            binding.effectiveTimeItem.setVisibility(View.GONE);
                        }

                        binding.autoCalibSwitch.setSwitchAndMarkLoaded(planItem.getStatus() == 1);
                        List<Weekday> days = Weekday.getWeekdays(planItem.getWeek(), true);
                        // If no weekdays are decoded, the previous status text stays as it was.
                        if (!days.isEmpty()) {
                            String dayString = RepeatBean.getRepeatString(this, days);
                            String time = planItem.getStartTime();
                            // "HH:mm:ss" is shown as "HH:mm"
                            if (time.length() == 8) {
                                time = time.substring(0, 5);
                            }
                            // For example, start time "08:30:00" becomes "08:30" on the first
                            // line, with the repeat text from RepeatBean for those weekdays on the
                            // second line.
                            binding.effectiveTimeItem.setStatusText(String.format("%s\n%s", time, dayString));
                        }
                    }
                }
                break;
            case 4390:
                ToastUtil.show(this, R.string.set_success);
                break;
            default:
                Log.e(TAG, "dealAction error action");
                break;
        }
    }





    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged isChecked " + isChecked);
        binding.autoCalibSwitch.setEnabled(isChecked);
        // Only the first plan item's status is changed, to 1 or 0, before the whole plan object is
        // passed to setAutoCalibraPlan.
        if (!this.presenter.getPlanList().isEmpty()) {
            AutoCalibraPlan.PlanItem planItem = this.presenter.getPlanList().get(0);
            planItem.setStatus(isChecked ? 1 : 0);
        }
        viewModel.setAutoCalibraPlan(deviceId, presenter);
        // The effective-time row's visibility follows the switch immediately, without waiting for
        // the device's answer.
        if (isChecked) {
            checkedByUser = true;
            enabledFlag = 1;
            binding.effectiveTimeItem.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
        } else {
            enabledFlag = 0;
            binding.effectiveTimeItem.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        }
    }

}
