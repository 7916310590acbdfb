/*
 * Turns timed cruising on or off for one device and picks between two cruise types: mode 1, marked
 * by the all-ground dot, and mode 2, marked by the preset-point dot. Each toggle or dot choice
 * saves a CruiseConfModel through CruiseConfService. The shared cruiseMode field remembers which
 * mode was requested, so that onCruiseDone or onCruiseError can confirm or roll back the views.
 * Mode 2 is saved only after a preset-point fetch started by requestPsp returns at least two
 * points. When the list is shorter, a hint dialog offers the video page instead. Loaded configs
 * and plans update the toggle, the dots and the time text.
 */
package com.garviza.common.activity.setting.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.CruiseConfModel;
import com.garviza.common.bean.CruisePlanModel;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.databinding.ActivityTimingCruiseBinding;
import com.garviza.common.dialog.PspHintDialog;
import com.garviza.common.view.StatusSwitchButton;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.CruiseConfListener;
import com.lanlevio.adapter.lemon.CruiseConfService;
import com.lanlevio.adapter.lemon.CruiseConfServiceImpl;
import com.lanlevio.adapter.lemon.CruisePlanService;
import com.lanlevio.adapter.lemon.CruisePlanPresenter;
import com.lanlevio.adapter.lemon.CruisePlanView;
import com.lanlevio.adapter.lemon.PspPresenter;
import com.lanlevio.adapter.lemon.PspView;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TimingCruiseActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CruiseConfListener, PspView, CruisePlanView {
    public ActivityTimingCruiseBinding binding;
    public StatusSwitchButton statusSwitch;
    public CruiseConfService cruiseConfPresenter;
    public PspPresenter devicePresenter;
    public CruisePlanService statusPresenter;
    public String deviceId;
    /**
     * Holds 0 for off, or 1 or 2 for the cruise types. It is set to 4 after a failed save, so
     * later onCruiseDone calls match no branch.
     */
    public int cruiseMode;
    public CruiseConfModel cruiseConf;
    /**
     * True when setCruiseMode marks the first dot and false when it marks the second.
     */
    public boolean firstDotSelected = true;
    /**
     * Set by requestPsp and cleared either by the next usable point list or by onCruiseConfLoaded
     * before its own fetch.
     */
    public boolean pspRequested = false;
    /**
     * True only after the user switches the toggle on. onCruiseError uses it to switch the toggle
     * back off, and choosing mode 1 clears it.
     */
    public boolean cruiseEnabledByUser = false;

    public static void startActivity(Context context, String deviceId){
        Intent intent = new Intent(context,TimingCruiseActivity.class);
        intent.putExtra("device_id",deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimingCruiseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView(){
        binding.titlebar.titleTextview.setText(R.string.timing_cruise);
        deviceId = getIntent().getStringExtra("device_id");
        binding.cruiseToggle.setChecked(false);
        binding.cruiseGapLayout.setVisibility(View.GONE);
        binding.setCruiseLayout.setVisibility(View.GONE);
        binding.guideTypeText.setVisibility(View.GONE);
        findViewById(R.id.line1).setVisibility(View.GONE);
        // Wraps the progress view, the toggle and the reload text. applyStateIndex selects among
        // their states: index 0 before each config request, 1 when a config loads and 2 in
        // onCruiseNameSet.
        statusSwitch = new StatusSwitchButton(binding.cruiseProgress, binding.cruiseToggle, binding.reloadCruiseText);
        // Attached before loading. onCruiseConfLoaded and onCruiseError detach it while they set
        // the toggle themselves.
        binding.cruiseToggle.setOnCheckedChangeListener(this);
        cruiseConfPresenter = new CruiseConfServiceImpl(this);
        devicePresenter = new PspPresenter(this);
        statusPresenter = new CruisePlanPresenter(this);
        statusSwitch.applyStateIndex(statusSwitch,0);
        // The same request loadCruiseConf repeats when the reload text is tapped.
        cruiseConfPresenter.setCruiseMode(deviceId, 1);
        setNeedUpdateWidthView(binding.mainBody);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.reloadCruiseText.setOnClickListener(this::onRefreshClick);
        binding.cruiseGapLayout.setOnClickListener(this::onRepeatClick);
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.allGroundCruiseImage.setOnClickListener(this::onPlanClick);
        binding.prePointCruiseImage.setOnClickListener(this::onPspClick);
    }

    private void onRefreshClick(View v) {
        loadCruiseConf();
    }

    private void onRepeatClick(View v) {
        openCruisePlanPage();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onPlanClick(View v) {
        selectFirstMode();
    }

    private void onPspClick(View v) {
        requestPsp();
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        statusPresenter.deleteCruisePlan(deviceId, 1);
    }

    public void openCruisePlanPage() {
        // Opens the plan page with request code 91; onActivityResult only logs what comes back.
        CruisePlanActivity.launch(this,91,deviceId);
    }


    public void selectFirstMode() {
        setCruiseMode(true, 1);
    }

    public void requestPsp() {
        // The dot is marked before the point list arrives. onPspPointsObtained and onPspFailed
        // clear it again when the list cannot be used.
        binding.prePointCruiseImage.setImageResource(R.drawable.dot_choose);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        devicePresenter.obtainPspPoints(device,1);
        // The next point list with at least two entries saves mode 2 and clears this again.
        pspRequested = true;
    }

    public final void openVideoMainActivity() {
        Intent intentVideo = new Intent();
        intentVideo.setClass(this, AppHelper.getSmartHomeManager2().getVideoMainActivity(false));
        intentVideo.putExtra("isForPsp", true);
        intentVideo.putExtra("uuid", deviceId);
        startActivity(intentVideo);
    }

    public void loadCruiseConf() {
        statusSwitch.applyStateIndex(statusSwitch,0);
        cruiseConfPresenter.setCruiseMode(deviceId, 1);
    }

    /**
     * Marks one dot from confirm (true for the first, false for the second) and saves a config
     * with the given mode and status 1. cruiseMode keeps the requested mode so that the save's
     * callback can confirm or undo the dots.
     */
    public void setCruiseMode(boolean confirm, int modelMode) {
        if (modelMode == 1) {
            cruiseEnabledByUser = false;
        }
        firstDotSelected = confirm;
        cruiseMode = modelMode;
        binding.allGroundCruiseImage.setImageResource(firstDotSelected ? R.drawable.dot_choose : R.drawable.dot_not_choose);
        binding.prePointCruiseImage.setImageResource(firstDotSelected ? R.drawable.dot_not_choose : R.drawable.dot_choose);
        cruiseConf = new CruiseConfModel(1, modelMode, true, 10);
        cruiseConf.setStatus(1);
        cruiseConf.setHas_status(true);
        cruiseConfPresenter.saveCruiseConf(deviceId, cruiseConf);
    }

    @Override
    public void onCruiseNameSet(String title) {
        statusSwitch.applyStateIndex(statusSwitch,2);
    }

    @Override
    public void onGetCruisePlan(CruisePlanModel model) {
        CruisePlan[] plans = model.getCr_plans();
        // Only the first plan is shown; a null or empty array only logs.
        if (plans != null && plans.length != 0) {
            int[] week = plans[0].getWeek();
            // true when no weekday is switched on in the plan
            boolean noDaySelected = true;
            // Any nonzero entry counts as a switched-on day.
            for (int day : week) {
                if (day != 0) {
                    noDaySelected = false;
                    break;
                }
            }
            String startTime = formatTime(plans[0].getStart_time());
            String endTime = formatTime(plans[0].getEnd_time());
            // A midnight end is shown as "24:00". For example, a plan from "08:00:00" to
            // "00:00:00" reads 08:00-24:00.
            if (TextUtils.equals("00:00", endTime)) {
                endTime = "24:00";
            }
            String repeatString = RepeatBean.getRepeatString(this, toWeekdays(week));
            if (!noDaySelected) {
                // Cross-day plans put the morrow label in brackets before the end time, with the
                // repeat text on a second line.
                String planText = plans[0].isCrossDay()
                        ? String.format("%s-(%s)%s\n%s", startTime, getString(R.string.morrow), endTime, repeatString)
                        : String.format("%s-%s\n%s", startTime, endTime, repeatString);
                binding.cruiseTimeText.setText(planText);
            } else {
                // With no day switched on, only the repeat text is shown, without times.
                binding.cruiseTimeText.setText(repeatString);
            }
            return;
        }
        Log.d(TAG, "getCruisePlanSuccess: cr_plans is null or empty!!!");
    }

    @Override
    public void onCruiseConfLoaded(CruiseConfModel conf) {
        statusSwitch.applyStateIndex(statusSwitch,1);
        // Detached so that the setChecked calls below do not fire onCheckedChanged and save a new
        // config.
        binding.cruiseToggle.setOnCheckedChangeListener(null);
        cruiseMode = conf.getCruiseMode();
        cruiseConf = conf;
        LogUtil.d("get cruise conf success,status==" + conf.getStatus());
        LogUtil.d("get cruise conf success,model==" + conf.getCruiseMode());
        // Status 0 hides every cruise row; any other status shows them and marks the dot for the
        // loaded mode.
        if (conf.getStatus() == 0) {
            binding.cruiseToggle.setChecked(false);
            binding.cruiseGapLayout.setVisibility(View.GONE);
            binding.setCruiseLayout.setVisibility(View.GONE);
            binding.guideTypeText.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
            binding.cruiseToggle.setChecked(true);
            binding.cruiseGapLayout.setVisibility(View.VISIBLE);
            binding.setCruiseLayout.setVisibility(View.VISIBLE);
            binding.guideTypeText.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            if (cruiseMode == 1) {
                binding.allGroundCruiseImage.setImageResource(R.drawable.dot_choose);
                binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
            } else if (cruiseMode == 2) {
                binding.allGroundCruiseImage.setImageResource(R.drawable.dot_not_choose);
                binding.prePointCruiseImage.setImageResource(R.drawable.dot_choose);
                // Mode 2 fetches the points again. pspRequested is cleared first, so this fetch
                // alone does not save anything.
                pspRequested = false;
                devicePresenter.obtainPspPoints(DeviceCache.getInstance().getDevice(deviceId),1);
            }
        }
        binding.cruiseToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.d("set cruise conf start," + "cruiseMode==");
        // Switching on always starts in mode 1 and saves status 1. Switching off saves mode 0 with
        // status 0. In both cases cruiseMode holds the requested mode for the callbacks.
        binding.cruiseGapLayout.setEnabled(isChecked);
        if (isChecked) {
            cruiseEnabledByUser = true;
            int defaultModel = 1;
            cruiseMode = 1;
            binding.setCruiseLayout.setVisibility(View.VISIBLE);
            cruiseConf = new CruiseConfModel(1, defaultModel, true, 10);
            cruiseConf.setStatus(1);
            cruiseConf.setHas_status(true);
            cruiseConfPresenter.saveCruiseConf(deviceId, cruiseConf);
            binding.cruiseGapLayout.setVisibility(View.VISIBLE);
            binding.guideTypeText.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
        } else {
            cruiseMode = 0;
            binding.setCruiseLayout.setVisibility(View.GONE);
            cruiseConf = new CruiseConfModel(1, 0, true, 10);
            cruiseConf.setStatus(0);
            cruiseConf.setHas_status(true);
            cruiseConfPresenter.saveCruiseConf(deviceId, cruiseConf);
            binding.cruiseGapLayout.setVisibility(View.GONE);
            binding.guideTypeText.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onPspImageObtained(int index, String point) {
    }

    @Override
    public void onPspPointsObtained(List<Psp_PspInfo> pspPointList) {
        // A null list or one with fewer than two points shows the hint dialog. This applies to
        // every fetch, including the one started by onCruiseConfLoaded.
        if (pspPointList == null || pspPointList.size() < 2) {
            PspHintDialog pspHintDialog = new PspHintDialog(this);
            pspHintDialog.setCanceledOnTouchOutside(false);
            pspHintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key. Together with
                    // setCanceledOnTouchOutside(false), neither back nor an outside tap dismisses
                    // the dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

            pspHintDialog.setPspHintCallBack(new PspHintDialog.PspHintCallback() {
                @Override
                public void onConfirm() {
                    // Clears the dot marked in requestPsp, then opens the video page with isForPsp
                    // set and the device id as uuid.
                    binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
                    openVideoMainActivity();
                }

                @Override
                public void cancel() {
                    binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
                }
            });

            pspHintDialog.show();
        } else if (pspRequested) {
            // The flag is cleared before saving, so only one usable list per requestPsp call saves
            // mode 2.
            pspRequested = false;
            setCruiseMode(false, 2);
        }
    }

    @Override
    public void onVisitPointsObtained(List<VisitPoint> points) {
    }

    @Override
    public void showPspName(String errMsg) {
    }

    @Override
    public void showPspError(int pspErrorCode, String message) {
    }

    @Override
    public void onPspFailed(String message) {
        ToastHelper.showShortWithContext(this, getResources().getString(R.string.get_psp_fail));
        // Clears the dot that requestPsp marked ahead of the fetch.
        binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
    }

    @Override
    public void onSetPspPointResult(boolean isDelete, boolean isNull, boolean isModify) {
    }

    @Override
    public void setControls(boolean hdPspEnabled, boolean hdPspInfoEnabled, boolean fullView) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult  requestCode =" + requestCode + ",resultCode =" + resultCode);
    }

    @Override
    public void onCruiseError(String errorMessage) {
        // Detached as in onCruiseConfLoaded, so restoring the toggle does not trigger another
        // save.
        binding.cruiseToggle.setOnCheckedChangeListener(null);
        // Mode 0 means switching off failed, so the views are put back to the on state.
        if (cruiseMode == 0) {
            binding.cruiseToggle.setChecked(true);
            binding.cruiseGapLayout.setVisibility(View.VISIBLE);
            binding.cruiseGapLayout.setEnabled(true);
            binding.setCruiseLayout.setVisibility(View.VISIBLE);
            binding.guideTypeText.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
        } else if (cruiseMode == 1) {
            // A failed switch-on is undone only when the user turned the toggle on. Choosing mode
            // 1 by its dot clears the flag, so in that case only the dot is cleared.
            if (cruiseEnabledByUser) {
                binding.cruiseToggle.setChecked(false);
                binding.setCruiseLayout.setVisibility(View.GONE);
                binding.guideTypeText.setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
            }
            binding.allGroundCruiseImage.setImageResource(R.drawable.dot_not_choose);
        } else if (cruiseMode == 2) {
            binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
        }
        // Value 4 matches no branch here or in onCruiseDone, so a late callback leaves the views
        // alone.
        cruiseMode = 4;
        ToastHelper.showShortWithContext(this, getResources().getString(R.string.set_cruise_config_failed));
        binding.cruiseToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCruiseDone() {
        // Confirms the views for the mode just saved; for mode 0 the cruise rows are hidden.
        if (cruiseMode == 0) {
            binding.setCruiseLayout.setVisibility(View.GONE);
            binding.guideTypeText.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        } else if (cruiseMode == 1) {
            binding.allGroundCruiseImage.setImageResource(R.drawable.dot_choose);
            binding.prePointCruiseImage.setImageResource(R.drawable.dot_not_choose);
        } else if (cruiseMode == 2) {
            binding.allGroundCruiseImage.setImageResource(R.drawable.dot_not_choose);
            binding.prePointCruiseImage.setImageResource(R.drawable.dot_choose);
        }
        LogUtil.d("set cruise conf success,cruiseMode==" + cruiseMode);
    }

    /**
     * Only entries equal to 1 count. Index 0 is passed to Weekday as 7 and every other index as
     * itself. For example, {1,0,0,0,0,1,0} yields getWeekday(7) and getWeekday(5).
     */
    public final List<Weekday> toWeekdays(int[] day) {
        List<Weekday> mList = new ArrayList<>();
        for (int i = 0; i < day.length; i++) {
            if (i == 0) {
                if (day[i] == 1) {
                    mList.add(Weekday.getWeekday(7));
                }
            } else {
                if (day[i] == 1) {
                    mList.add(Weekday.getWeekday(i));
                }
            }
        }
        return mList;
    }
    public final String formatTime(String time) {
        // Drops the seconds from an "HH:mm:ss" string, so "08:30:00" becomes "08:30". Any other
        // shape, and null or empty input, is returned unchanged.
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(":");
            if (times.length == 3) {
                time = String.format("%s:%s", new Object[]{times[0], times[1]});
            }
        }
        return time;
    }
}
