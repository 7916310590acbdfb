/*
 * Shows one device's automatic calibration plan as an on/off switch plus a row with the time and
 * weekdays, and saves the switch state through AutoCalibraViewModel. onCreate hides the time row,
 * puts the switch into its loading state and observes the view model's ViewAction stream. onResume
 * and the reload button ask for the plan, and handleAction turns each action into view changes.
 * Only the first AcPlan of a loaded plan drives the screen, and toggling the switch edits that
 * entry's status in the stored plan before the whole plan is saved. Tapping the time row opens
 * CalibraPlanActivity.
 */
package com.garviza.common.activity.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.AutoCalibraPlan;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.databinding.ActivitySettingAutoCalibBinding;
import com.garviza.common.fungroup.camerasetting.AutoCalibraViewModel;
import com.garviza.common.view.SwitchableSettingItem;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.ViewAction;
import com.velravik.sdk.device.constant.Weekday;

import java.util.List;

public class SettingAutoCalibActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public String deviceId;
    public ActivitySettingAutoCalibBinding binding;
    public int planStatus;
    public boolean firstLoad = true;
    /**
     * Last plan delivered with action 4380; onCheckedChanged edits and saves this same object.
     */
    public AutoCalibraPlan plan;
    public AutoCalibraViewModel viewModel;

    public boolean userToggled = false;

    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, SettingAutoCalibActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingAutoCalibBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.titleTextview.setText(R.string.auto_calibration);
        deviceId = getIntent().getStringExtra("device_id");
        // The switch starts off and the time row hidden until a plan arrives.
        binding.settingAutoAclibItem.setSwitchChecked(false);
        binding.nsEffectiveTime.setVisibility(View.GONE);
        findViewById(R.id.line1).setVisibility(View.GONE);
        setNeedUpdateWidthView(binding.autoAclibMain);
        binding.nsEffectiveTime.setStatusMultiline();
        binding.nsEffectiveTime.setText(R.string.effctive_time2);
        bindListeners();

        viewModel = new ViewModelProvider(this).get(AutoCalibraViewModel.class);

        binding.settingAutoAclibItem.setSwitchChecked(false);
        binding.settingAutoAclibItem.setEnabled(true);
        binding.settingAutoAclibItem.setState(SwitchableSettingItem.State.LOADING);

        viewModel.getStateLiveData().observe(this, this::onActionChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != viewModel) {
            // Runs on every return to the screen, so a plan edited in CalibraPlanActivity is
            // fetched again when the user comes back.
            viewModel.fetchPlan(deviceId,1);
        }
    }

    public final void handleAction(ViewAction viewAction) {
        Log.i(TAG, "dealAction " + viewAction);
        // Codes are handled by value: 4380 carries the loaded plan, -4380 marks a failed load, and
        // 4390 and -4390 report the result of a save.
        switch (viewAction.component1()) {
            case 4380: {
                // A payload that is not an AutoCalibraPlan is ignored and plan keeps its previous
                // value.
                if (!(viewAction.component2() instanceof AutoCalibraPlan)) return;
                plan = (AutoCalibraPlan) viewAction.component2();
                List<AutoCalibraPlan.AcPlan> acPlans = plan.getAcPlans();
                // With no entries the switch is left in whatever state it had, loading on first
                // open.
                if(acPlans.isEmpty()) return;
                AutoCalibraPlan.AcPlan acPlan = acPlans.get(0);
                // Status 1 means on: the time row and its divider are shown only then.
                if (acPlan.getStatus() == 1) {
                    findViewById(R.id.line1).setVisibility(View.VISIBLE);
                    binding.nsEffectiveTime.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.line1).setVisibility(View.GONE);
                    binding.nsEffectiveTime.setVisibility(View.GONE);
                }

                binding.settingAutoAclibItem.setSwitchAndMarkLoaded(acPlan.getStatus() == 1);

                List<Weekday> weekdays = Weekday.getWeekdays(acPlan.getWeekday(), true);
                // With no weekdays the time row keeps its previous text.
                if (weekdays.isEmpty()) return;
                String repeatString = RepeatBean.getRepeatString(this, weekdays);
                String timeStr = acPlan.getTime();
                // An 8-character time such as 07:30:00 is cut to 07:30; any other length is shown
                // unchanged.
                if (timeStr.length() == 8) {
                    timeStr = timeStr.substring(0, 5);
                }
                // The status shows two lines: the time first, then the repeat text.
                binding.nsEffectiveTime.setStatusText(String.format("%s\n%s", timeStr, repeatString));
                break;
            }

            case 4390:
                ToastHelper.showShortRes(this, R.string.set_success);
                break;

            case -4380:
                // Puts the item into its failed state; its reload button asks for the plan again.
                binding.settingAutoAclibItem.setState(SwitchableSettingItem.State.FAILED);
                break;

            case -4390:
                ToastHelper.showShortRes(this, R.string.set_fail);
                break;
            default:
                Log.e(TAG, "dealAction error action");
        }
    }

    public final void bindListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClicked);
        binding.nsEffectiveTime.setOnClickListener(this::onPlanClicked);
        binding.settingAutoAclibItem.setOnSwitchCheckedChangeListener(this);
        binding.settingAutoAclibItem.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.fetchPlan(deviceId,1);
            }
        });
    }

    private void onBackClicked(View view) {
        finishPage();
    }

    public void finishPage() {
        finish();
    }


    private void onPlanClicked(View view) {
        openPlanSettings();
    }

    public void openPlanSettings() {
        CalibraPlanActivity.startActivity(this, deviceId);
    }

    private void onActionChanged(ViewAction viewAction) {
        handleAction(viewAction);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged isChecked " + isChecked);
        // The item stays enabled only while the switch is on.
        binding.settingAutoAclibItem.setEnabled(isChecked);
        // Uses the plan loaded by handleAction; only the first entry's status is set, and the
        // whole plan object is then passed to savePlan.
        List<AutoCalibraPlan.AcPlan> acPlans = plan.getAcPlans();
        if(!acPlans.isEmpty()){
            acPlans.get(0).setStatus(isChecked ? 1:0);
        }

        viewModel.savePlan(deviceId, plan);

        // Switching on shows the time row and divider at once, without waiting for the save
        // result.
        if (isChecked) {
            userToggled = true;
            planStatus = 1;
            binding.nsEffectiveTime.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);

        } else {
            planStatus = 0;
            binding.nsEffectiveTime.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        }
    }
}
