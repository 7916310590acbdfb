/*
 * Drives a device's timed-cruise settings screen. It loads the cruise config and the first cruise
 * plan through presenters, then shows them in a switch, two mode dots and a plan summary. A new
 * config is sent whenever the user flips the switch or picks a mode. Each request is answered
 * through the CruiseSettingView, CruisePlanView or PspView callbacks implemented here, which use
 * cruiseMode, userToggled and pendingPspCheck to tell which action a result belongs to. Views
 * change before the device answers, and the failure callback rolls them back.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.dialog.PspHintDialog;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitchButton;
import com.garviza.common.databinding.ActivityTimingCruiseBinding;
import com.garviza.video.plugin.home.SpecialHomeVideoActivity;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;

import cruisemodel.CruiseConfig;
import cruisemodel.CruisePlanLoadCallback;

import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenter;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenterImpl;
import cruisepresenter.CruiseSettingPresenter;
import cruisepresenter.CruiseSettingPresenterImpl;

import cruiseview.CruiseSettingView;
import cruiseview.CruisePlanView;

import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.lanlevio.adapter.lemon.PspView;

import java.util.ArrayList;
import java.util.List;

import com.lanlevio.adapter.lemon.ToastUtil;

public class TimingCruiseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        CruiseSettingView, PspView, CruisePlanView {

    public ActivityTimingCruiseBinding binding;
    public String deviceId;
    /**
     * Mode last requested or loaded: 0 after switching off, 1 for the all-day dot, 2 for the
     * preset dot, and 4 after a failed set. No handler here branches on 4, so a later success
     * callback only logs.
     */
    public int cruiseMode;
    public CruiseSettingPresenter cruiseSettingPresenter;

    /**
     * Set by applyMode: true when the all-day dot was picked, false for the preset dot.
     */
    public boolean switchOn = true;
    public CruiseConfig cruiseConfig;
    public PspPresenterImpl devicePresenter;
    public CruisePlanPresenter cruiseStatePresenter;
    public StatusSwitchButton statusSwitchButton;
    /**
     * True only between a preset-dot tap and the Psp list that answers it, so onGetPspList sends
     * preset mode only for a user tap; the config-load path clears it first.
     */
    public boolean pendingPspCheck = false;
    /**
     * Set when the switch turns cruising on and cleared when all-day mode is picked by its dot; on
     * a failed mode-1 set it decides whether the switch itself is turned back off.
     */
    public boolean userToggled = false;

    /**
     * The id travels under the "device_id" extra that onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, TimingCruiseActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private void onSaveClick(View view) {
        selectFullMode();
    }

    private void onAddPlanClick(View view) {
        openCruisePlan();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onOnceClick(View view) {
        selectAllDay();
    }

    private void onPresetClick(View view) {
        selectPresetMode();
    }

    @Override
    public void onSetCruiseConfigFailed(String str) {
        // Detached so the rollback setChecked does not fire onCheckedChanged and send another
        // config; it is reattached at the end.
        binding.cruiseSwitch.setOnCheckedChangeListener(null);
        // Mode 0 came from switching off, so the switch and panels are shown again; mode 1 clears
        // the all-day dot and, only if the switch turned cruising on, also unchecks the switch and
        // hides the mode panels; mode 2 clears the preset dot.
        if (cruiseMode == 0) {
            binding.cruiseSwitch.setChecked(true);
            binding.cruisePlanLayout.setVisibility(View.VISIBLE);
            binding.cruisePlanLayout.setEnabled(true);
            binding.cruiseModeLayout.setVisibility(View.VISIBLE);
            binding.cruiseModeTitle.setVisibility(View.VISIBLE);
            (findViewById(R.id.line1)).setVisibility(View.VISIBLE);
        } else if(cruiseMode == 1){
            if (userToggled) {
                binding.cruiseSwitch.setChecked(false);
                binding.cruiseModeLayout.setVisibility(View.GONE);
                binding.cruiseModeTitle.setVisibility(View.GONE);
                (findViewById(R.id.line1)).setVisibility(View.GONE);
            }
            binding.allDayDot.setImageResource(R.drawable.dot_not_choose);
        } else if(cruiseMode == 2){
            binding.presetDot.setImageResource(R.drawable.dot_not_choose);
        }
        cruiseMode = 4;
        ToastUtil.show(this, getResources().getString(R.string.set_cruise_config_failed));

        binding.cruiseSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSetCruiseConfigSuccess() {
        // Confirms the state already shown: for mode 0 the mode panels stay hidden, and for 1 or 2
        // the matching dot is marked and the other cleared.
        if(cruiseMode == 0){
            binding.cruiseModeLayout.setVisibility(View.GONE);
            binding.cruiseModeTitle.setVisibility(View.GONE);
            (findViewById(R.id.line1)).setVisibility(View.GONE);
        }else if(cruiseMode == 1){
            binding.allDayDot.setImageResource(R.drawable.dot_choose);
            binding.presetDot.setImageResource(R.drawable.dot_not_choose);
        }else if(cruiseMode == 2){
            binding.allDayDot.setImageResource(R.drawable.dot_not_choose);
            binding.presetDot.setImageResource(R.drawable.dot_choose);
        }
        LogUtil.d("set cruise conf success,cruiseMode==" + cruiseMode);
    }

    @Override
    public void onGetCruisePlan(CruisePlanLoadCallback cruisePlanLoadCallback) {
        // Only the first plan is shown, so the callback expects at least one plan in the array.
        CruisePlan[] cruisePlans = cruisePlanLoadCallback.getPlans();
        int[] weeks = cruisePlans[0].getWeek();

        // true when no weekday is set
        boolean isNo = true;
        for (int week : weeks) {
            if (week != 0) {
                isNo = false;
                break;
            }
        }

        // Times are cut to hours and minutes, e.g. "22:00:00" becomes "22:00"; an end of "00:00"
        // is shown as "24:00" so a plan ending at midnight reads as the end of the day.
        String startTime = trimSeconds(cruisePlans[0].getStart_time());
        String endTime = trimSeconds(cruisePlans[0].getEnd_time());
        if (TextUtils.equals("00:00", endTime)) {
            endTime = "24:00";
        }
        String repeats = RepeatBean.getRepeatString(this, toWeekdays(weeks));

        // With weekdays set, the summary is the time range above the repeat text, e.g.
        // "08:00-24:00" then the repeat line; a cross-day plan puts the R.string.morrow text in
        // brackets before the end time. With no weekday set, only the repeat text is shown.
        if (!isNo) {
            if (cruisePlans[0].isCrossDay()) {
                int resId = R.string.morrow;
                String morrow = getString(resId);
                binding.cruisePlanText.setText(String.format("%s-(%s)%s\n%s", startTime, morrow, endTime, repeats ));
            } else {
                binding.cruisePlanText.setText(String.format("%s-%s\n%s", startTime, endTime, repeats ));
            }
        } else {
            binding.cruisePlanText.setText(repeats);
        }
    }

    // index 0 of the week array is Sunday, mapped to weekday 7
    public final List<Weekday> toWeekdays(int[] weeks) {
        // Only entries equal to 1 are taken, in array order; e.g. {1,0,0,0,0,0,1} gives Weekday 7
        // then Weekday 6.
        List<Weekday> result = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0) {
                if (weeks[i] == 1) {
                    result.add(Weekday.getWeekday(7));
                }
            } else if (weeks[i] == 1) {
                result.add(Weekday.getWeekday(i));
            }
        }
        return result;
    }

    @Override
    public void onGetVisitPoints(List<VisitPoint> list) {

    }

    @Override
    public void onPspAdded() {

    }

    @Override
    public void onPspError(int i, String str) {

    }

    @Override
    public void onGetPspFailed(String str) {
        ToastUtil.show(this, getResources().getString(R.string.get_psp_fail));
        // Clears the preset dot that selectPresetMode marked before the list arrived.
        binding.presetDot.setImageResource(R.drawable.dot_not_choose);
    }

    @Override
    public void onPspAddFailed(String str) {

    }

    public void selectAllDay() {
        applyMode(true, 1);
    }

    @Override
    public void onGetCruiseConfigFailed(String str) {
        statusSwitchButton.setStatus(statusSwitchButton, 2);
    }

    /**
     * Returns the input unchanged when it is null, empty or not exactly three colon-separated
     * parts; "07:15:30" gives "07:15", while "07:15" stays as is.
     */
    public final String trimSeconds(String input) {
        String output = input;
        if (!TextUtils.isEmpty(input)) {
            String[] split = input.split(":");
            if (split.length == 3) {
                output = String.format("%s:%s", split[0], split[1]);
            }
        }
        return output;
    }

    @Override
    public void onGetCruiseConfigSuccess(CruiseConfig config) {
        statusSwitchButton.setStatus(statusSwitchButton, 1);
        // Loading is marked done, then the listener is detached so setChecked here only shows the
        // loaded state and sends nothing back.
        binding.cruiseSwitch.setOnCheckedChangeListener(null);

        cruiseMode = config.getMode();
        cruiseConfig = config;
        LogUtil.d("get cruise conf success,status==" + config.getStatus());
        LogUtil.d("get cruise conf success,model==" + config.getMode());
        // Status 0 hides all cruise panels whatever the mode; any other status shows them and lets
        // the loaded mode pick the dot.
        if (config.getStatus() == 0) {
            // 关闭巡航设置
            binding.cruiseSwitch.setChecked(false);
            binding.cruisePlanLayout.setVisibility(View.GONE);
            binding.cruiseModeLayout.setVisibility(View.GONE);
            binding.cruiseModeTitle.setVisibility(View.GONE);
            (findViewById(R.id.line1)).setVisibility(View.GONE);
        } else {
            // 打开巡航设置
            binding.cruiseSwitch.setChecked(true);
            binding.cruisePlanLayout.setVisibility(View.VISIBLE);
            binding.cruiseModeLayout.setVisibility(View.VISIBLE);
            binding.cruiseModeTitle.setVisibility(View.VISIBLE);
            (findViewById(R.id.line1)).setVisibility(View.VISIBLE);
            if(cruiseMode == 1){

                binding.allDayDot.setImageResource(R.drawable.dot_choose);
                binding.presetDot.setImageResource(R.drawable.dot_not_choose);

            }else if(cruiseMode == 2){

                binding.allDayDot.setImageResource(R.drawable.dot_not_choose);
                binding.presetDot.setImageResource(R.drawable.dot_choose);

                Device device = DeviceCache.getInstance().getDevice(deviceId);

                // Cleared before the request so the list answer for a loaded preset mode can only
                // show the hint dialog and never resends the config.
                pendingPspCheck = false;
                devicePresenter.getPspList(device, 1);
            }
        }

        binding.cruiseSwitch.setOnCheckedChangeListener(this);
    }
    @Override
    public void onPspStatusChanged(boolean needShow, boolean volumeChannel, boolean isEnabled) {

    }

    @Override
    public void onGetPspList(List<Psp_PspInfo> psp_PspInfos) {
        // A null list or fewer than two entries is treated as too few for preset mode. Either
        // dialog button clears the preset dot, and confirm also opens SpecialHomeVideoActivity for
        // this device.
        if (psp_PspInfos == null || psp_PspInfos.size() < 2) {
            PspHintDialog dialog = new PspHintDialog(this);
            // Together with the key listener consuming Back, this means neither an outside touch
            // nor Back closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            dialog.setCallback(new PspHintDialog.PspHintCallback() {
                @Override
                public void onConfirm() {
                    binding.presetDot.setImageResource(R.drawable.dot_not_choose);
                    SpecialHomeVideoActivity.launch(TimingCruiseActivity.this, deviceId);
                }

                @Override
                public void cancel() {
                    binding.presetDot.setImageResource(R.drawable.dot_not_choose);
                }
            });
            dialog.show();
        } else {
            // Two or more entries send mode 2 only when a preset-dot tap is waiting for this
            // answer.
            if (pendingPspCheck) {
                pendingPspCheck = false;
                applyMode(false, 2);
            }
        }
    }
    @Override
    public void onPspDeleted() {

    }

    @Override
    public void onPspUpdated() {

    }

    @Override
    public void onPspUpdateFailed(String s) {

    }
    /**
     * The switch listener is set separately in onCreate so it can be detached around programmatic
     * setChecked calls.
     */
    public final void initListener(){
        binding.refreshView.setOnClickListener(view -> onSaveClick(view));
        binding.cruisePlanLayout.setOnClickListener(view -> onAddPlanClick(view));
        binding.titleBar.backLayout.setOnClickListener(view -> onBackClick(view));
        binding.allDayDot.setOnClickListener(view -> onOnceClick(view));
        binding.presetDot.setOnClickListener(view -> onPresetClick(view));
    }
    public void selectPresetMode(){
        // Marks the preset dot at once but sends no config yet. onGetPspList applies mode 2 after
        // checking the entry count; otherwise the dialog or onGetPspFailed clears the dot.
        binding.presetDot.setImageResource(R.drawable.dot_choose);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        devicePresenter.getPspList(device, 1);
        pendingPspCheck = true;
    }
    public void selectFullMode() {
        // Reached from the refresh view: shows status 0 while the config reloads, and the load
        // callbacks then set 1 on success or 2 on failure.
        statusSwitchButton.setStatus(statusSwitchButton, 0);
        cruiseSettingPresenter.getCruiseConfig(deviceId, 1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The plan screen's result is only logged; onResume refreshes the plan summary when this
        // screen returns.
        Log.i(TAG, "onActivityResult  requestCode =" + requestCode + ",resultCode =" + resultCode);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only for user taps, because every programmatic setChecked after onCreate happens
        // with the listener detached.
        LogUtil.d("set cruise conf start,cruiseMode==");
        binding.cruisePlanLayout.setEnabled(isChecked);
        // Turning on sends mode 1 with status 1, and turning off sends mode 0 with status 0. The
        // panels change before the answer, and onSetCruiseConfigFailed undoes them.
        if (isChecked) {
            userToggled = true;
            cruiseMode = 1;
            binding.cruiseModeLayout.setVisibility(View.VISIBLE);
            cruiseConfig = new CruiseConfig(1, 1, true, 10);
            cruiseConfig.setStatus(1);
            cruiseConfig.setEnabled(true);
            cruiseSettingPresenter.setCruiseConfig(deviceId, cruiseConfig);
            binding.cruisePlanLayout.setVisibility(View.VISIBLE);
            binding.cruiseModeTitle.setVisibility( View.VISIBLE);
            (findViewById(R.id.line1)).setVisibility( View.VISIBLE);
        } else {
            cruiseMode = 0;
            binding.cruiseModeLayout.setVisibility(View.GONE);
            cruiseConfig = new CruiseConfig(1, 0, true, 10);
            cruiseConfig.setStatus(0);
            cruiseConfig.setEnabled(true);
            cruiseSettingPresenter.setCruiseConfig(deviceId, cruiseConfig);
            binding.cruisePlanLayout.setVisibility(View.GONE);
            binding.cruiseModeTitle.setVisibility(View.GONE);
            (findViewById(R.id.line1)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        binding = ActivityTimingCruiseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.titleText.setText(R.string.timing_cruise);
        deviceId = getIntent().getStringExtra("device_id");
        // Starts with cruising shown as off and all panels hidden until the loaded config says
        // otherwise.
        binding.cruiseSwitch.setChecked(false);
        binding.cruisePlanLayout.setVisibility(View.GONE);
        binding.cruiseModeLayout.setVisibility(View.GONE);
        binding.cruiseModeTitle.setVisibility(View.GONE);
        (findViewById(R.id.line1)).setVisibility(View.GONE);

        statusSwitchButton = new StatusSwitchButton(binding.loadingView, binding.cruiseSwitch, binding.refreshView);
        // Attached after the setChecked(false) above, so the initial state sends no config.
        binding.cruiseSwitch.setOnCheckedChangeListener(this);
        cruiseSettingPresenter = new CruiseSettingPresenterImpl(this);
        devicePresenter =  new PspPresenterImpl(this);
        cruiseStatePresenter = new CruisePlanPresenterImpl(this);

        statusSwitchButton.setStatus(statusSwitchButton, 0);
        cruiseSettingPresenter.getCruiseConfig(deviceId, 1);

        setNeedUpdateWidthView(binding.contentLayout);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first plan on every resume, which also picks up edits made in
        // CruisePlanActivity.
        cruiseStatePresenter.getCruisePlan(deviceId, 1);
    }
    public void openCruisePlan() {
        CruisePlanActivity.startForResult(this, 91, deviceId);
    }
    public void applyMode(boolean switchOn, int cruiseMode) {
        // Picking mode 1 through its dot resets userToggled, so a failed set then only clears the
        // dot and keeps the switch on.
        if (cruiseMode == 1) {
            userToggled = false;
        }
        this.switchOn = switchOn;
        this.cruiseMode = cruiseMode;
        // One dot is marked and the other cleared before the config is sent.
        binding.allDayDot.setImageResource(switchOn?R.drawable.dot_choose : R.drawable.dot_not_choose);
        binding.presetDot.setImageResource(switchOn?R.drawable.dot_not_choose : R.drawable.dot_choose);
        cruiseConfig = new CruiseConfig(1, cruiseMode, true, 10);
        cruiseConfig.setStatus(1);
        cruiseConfig.setEnabled(true);
        cruiseSettingPresenter.setCruiseConfig(deviceId, cruiseConfig);
    }

    public void goBack() {
        onBackPressed();
    }
}
