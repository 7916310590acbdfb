/*
 * Lets the user choose when house-guard protection runs: all day, daytime, night, or a custom
 * repeating span. onCreate reads the device id, and initPresenterAndViews creates a
 * SafeGuardPreImpl presenter, loads alarm levels and detection flags from the intent, and builds
 * the title and selector before requesting the current detail. The activity is the presenter's
 * SafeGuardView, receiving onGetSateGuardDetail, onSetSateGuard, onGetError and onSetError. Each
 * change edits guardDetail in place after copying it into lastGuardDetail, which onSetError
 * restores. Custom spans round-trip through RepeatTimeSpanActivity as a RepeatTimeSpanBean, and
 * refreshPlanStatus maps a detail back to one of four selector dots.
 */
package com.garviza.common.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.common.databinding.ActivityHouseGuardTimePlanBinding;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPresenter;
import com.lanlevio.adapter.lemon.SafeGuardPlanUtils;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HouseGuardTimePlanActivity extends BaseActivity implements SafeGuardView {

    public ActivityHouseGuardTimePlanBinding binding;
    /**
     * Overwritten from the "device_id" extra in onCreate before anything reads it.
     */
    public String deviceId = "DEVICE_ID";
    public SafeGuardPresenter presenter;
    public TimeSpanSelector timeSpanSelector;
    public AlarmLevel motionAlarmLevel, soundAlarmLevel;
    /**
     * Set only by loadIntent2 and sent with every save as DETECT_ON or DETECT_OFF; nothing on this
     * screen changes them.
     */
    public boolean personDetect, babyCryDetect, petDetect;
    public ProgressDialog progressDialog;

    public final static String KEY_MOTION_ALARM_LEVEL = "KEY_MOTION_ALARM_LEVEL", KEY_SOUND_ALARM_LEVEL = "KEY_SOUND_ALARM_LEVEL";


    public final static String KEY_MOTION_PERSON_DETECT = "KEY_MOTION_PERSON_DETECT", KEY_SOUND_BABY_CRY_DETECT = "KEY_SOUND_BABY_CRY_DETECT";
    public final static String KEY_PET_DETECT = "KEY_PET_DETECT";
    /**
     * Indexes 0 to 3 match the order in which initTimeSpanSelector adds the icons; SPAN_NONE lies
     * outside that range.
     */
    public final static int SPAN_ALL_DAY = 0, SPAN_DAY = 1, SPAN_NIGHT = 2, SPAN_CUSTOM = 3, SPAN_NONE = -1;

    public final static int DETECT_ON = 2, DETECT_OFF = 0;

    /**
     * Extras are written under the same keys loadIntent2 reads; missing ones fall back to level 0
     * and false there.
     */
    public static void startActivity(Context context, String deviceId, int alarmLevel, int soundAlarmLevel, boolean motionPersonDetect, boolean soundBabyCryDetect, boolean petDetect) {
        Intent intent = new Intent(context, HouseGuardTimePlanActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra(KEY_MOTION_ALARM_LEVEL, alarmLevel);
        intent.putExtra(KEY_SOUND_ALARM_LEVEL, soundAlarmLevel);
        intent.putExtra(KEY_MOTION_PERSON_DETECT, motionPersonDetect);
        intent.putExtra(KEY_SOUND_BABY_CRY_DETECT, soundBabyCryDetect);
        intent.putExtra(KEY_PET_DETECT, petDetect);
        context.startActivity(intent);
    }

    /**
     * guardDetail is the working detail that is edited in place and sent; lastGuardDetail is a
     * copy taken before each edit so onSetError can roll back. Both start empty until
     * onGetSateGuardDetail replaces them.
     */
    public SafeGuardDetail guardDetail = new SafeGuardDetail();
    public SafeGuardDetail lastGuardDetail = new SafeGuardDetail();
    /**
     * Only REQUEST_CODE_REPEAT_TIME_SPAN is checked in this class.
     */
    public static final int REQUEST_CODE_REPEAT_TIME_SPAN = 7879, REQUEST_CODE_RESERVED = 7880, REQUEST_CODE_RESERVED_NEXT = 7881;

    @SuppressLint("DefaultLocale")
    public void onRepeatTimeSpanResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REPEAT_TIME_SPAN && resultCode == RESULT_OK) {
            RepeatTimeSpanBean bean = (RepeatTimeSpanBean) data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN");
            if (guardDetail != null) {
               if( bean != null){
                   lastGuardDetail = guardDetail.copy();
                   guardDetail.setDeviceId(deviceId);
                   guardDetail.setMotionLevel(motionAlarmLevel);
                   guardDetail.setSoundLevel(soundAlarmLevel);
                   guardDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
                   GuardPlan plan = new GuardPlan();
                   plan.setPlan_num(1);
                   plan.setStatus_open(true);
                   ArrayList<Weekday> weekList = new ArrayList<>();
                   // Day switch index i becomes Weekday value i+1, the reverse of
                   // toRepeatTimeSpanBean; switches on at indexes 0 and 6 give weekdays 1 and 7.
                   // week_count stays 7 whatever days are chosen.
                   for (int i = 0; i < bean.getDaySwitches().length; i++) {
                       if (bean.getDaySwitches()[i]) {
                           weekList.add(Weekday.getWeekday(i + 1));
                       }
                   }
                   plan.setWeek(weekList);
                   plan.setWeek_count(7);
                   // Locale.US keeps ASCII digits and seconds are always zero; for example, hour 7
                   // and minute 5 become "07:05:00".
                   String startTime = String.format(Locale.US, "%02d:%02d:00", bean.getStartHour(), bean.getStartMinute());
                   String endTime = String.format(Locale.US, "%02d:%02d:00", bean.getEndHour(), bean.getEndMinute());
                   plan.setStart_time(startTime);
                   plan.setEnd_time(endTime);
                   List<GuardPlan> list = new ArrayList<>();
                   list.add(plan);
                   guardDetail.setGuardPlen(list);
                   Device device = DeviceCache.getInstance().getDevice(deviceId);
                   // Without a cached device or a presenter, nothing is sent and only an error is
                   // logged.
                   if (device != null && presenter != null) {
                       showProgress(R.string.loading);
                       presenter.setSafeGuardDetail(1, device, guardDetail, babyCryDetect ? DETECT_ON : DETECT_OFF, personDetect ? DETECT_ON : DETECT_OFF, petDetect ? DETECT_ON : DETECT_OFF);
                   } else {
                       LogUtil.e(TAG, "onActivityResult set custom safe guard process failed (device == null || mPresenter == null)");
                   }
               }
            }
        } else {
            if (guardDetail != null) refreshPlanStatus(guardDetail);
        }
    }

    /**
     * Order matters: the presenter must exist before requestData, loadIntent2 must run before any
     * save reads the levels and flags, and showTitle builds timeSpanSelector, which the result
     * callbacks use.
     */
    public void initPresenterAndViews() {
        presenter = new SafeGuardPreImpl(this);

        loadIntent2();

        showTitle(R.string.guard_time_plan);

        requestData();
        setNeedUpdateWidthView(binding.houseGuardTimeMain);
        bindClickListeners();
    }

    /**
     * Reads only the first plan and returns an empty bean when there is none. Times are split on
     * ':' and the first two parts are parsed, so "20:00:00" and "06:30:00" give a start of 20:00
     * and an end of 6:30. A non-numeric part is logged and leaves later fields as the new bean had
     * them. Weekday value v turns on day switch v-1.
     */
    public RepeatTimeSpanBean toRepeatTimeSpanBean(SafeGuardDetail detail) {
        RepeatTimeSpanBean bean = new RepeatTimeSpanBean();
        if (detail == null || detail.getGuardPlen() == null || detail.getGuardPlen().size() < 1) {
            Log.save(TAG, "getBean, guard detail invalid, return empty bean");
            return bean;
        }
        GuardPlan plan = detail.getGuardPlen().get(0);
        String[] startTimeArray = plan.getStart_time().split(":");
        String[] endTimeArray = plan.getEnd_time().split(":");
        if (startTimeArray.length >= 2 && endTimeArray.length >= 2) {
            try {
                bean.setStartHour(Integer.parseInt(startTimeArray[0]));
                bean.setStartMinute(Integer.parseInt(startTimeArray[1]));
                bean.setEndHour(Integer.parseInt(endTimeArray[0]));
                bean.setEndMinute(Integer.parseInt(endTimeArray[1]));
            } catch (NumberFormatException exception) {
                LogUtil.e(TAG, "getBean NumberFormatException = " + exception.getMessage());
            }
        }

        for (Weekday weekday : plan.getWeek()) {
            bean.setDaySwitches(weekday.getDayValue() - 1, true);
        }

        return bean;
    }

    /**
     * The device lookup is only a presence check, since the presenter is queried by id. The
     * progress dialog shown here is dismissed in onGetSateGuardDetail or onGetError.
     */
    public void requestData() {
        if (presenter == null) return;

        Log.i(TAG, "getData()");
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            showProgress(R.string.loading);
            presenter.obtainSafeGuardDetail(1, deviceId);
        } else {
            LogUtil.e(TAG, "onResume (device == null)");
        }
    }

    /**
     * Icon order fixes the selector indexes as 0 all day, 1 day, 2 night, 3 custom, which
     * refreshPlanStatus and selectCustomMode rely on.
     */
    public final void initTimeSpanSelector() {
        List<ImageView> icons = new ArrayList<>();
        icons.add((ImageView) findViewById(R.id.house_guard_time_span_all_day_img));
        icons.add((ImageView) findViewById(R.id.house_guard_time_span_day_img));
        icons.add((ImageView) findViewById(R.id.house_guard_time_span_night_img));
        icons.add((ImageView) findViewById(R.id.house_guard_time_span_custom_img));

        Drawable dotChoose = getDrawable(R.drawable.dot_choose);
        Drawable dotNotChoose = getDrawable(R.drawable.dot_not_choose);
        timeSpanSelector = new TimeSpanSelector(icons, dotChoose, dotNotChoose);
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onAllDayClicked(View view) {
        applyPreset(view);
    }

    private void onDayClicked(View view) {
        applyPreset(view);
    }

    private void onNightClicked(View view) {
        applyPreset(view);
    }

    private void onCustomClicked(View view) {
        selectCustomMode();
    }

    private void onCustomSettingsClicked(View view) {
        openRepeatTimeSpanEditor();
    }

    /**
     * The three preset rows all go to applyPreset, which tells them apart by view id. The Custom
     * row only marks custom as selected, and the custom item opens the span editor.
     */
    public void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClicked);

        binding.spanAllDayLl.setOnClickListener(this::onAllDayClicked);

        binding.spanDayLl.setOnClickListener(this::onDayClicked);

        binding.spanNightLl.setOnClickListener(this::onNightClicked);

        binding.spanCustomLl.setOnClickListener(this::onCustomClicked);

        binding.spanCustomItem.setOnClickListener(this::onCustomSettingsClicked);
    }

    void goBack() {
        onBackPressed();
    }

    public void showTitle(int resId) {
        binding.titlebar.titleTextview.setText(resId);
        // The custom item stays non-actionable until custom is selected or the loaded plan is
        // custom.
        binding.spanCustomItem.setActionable(false);

        initTimeSpanSelector();
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardDetail detail) {
        LogUtil.d(TAG, "onGetSateGuardDetail detail = " + detail);
        guardDetail = detail;
        lastGuardDetail = detail.copy();

        refreshPlanStatus(guardDetail);

        dismissProgress();
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus status) {
        LogUtil.e(TAG, "onSetSateGuard status = " + status);
        refreshPlanStatus(guardDetail);
        dismissProgress();
    }

    @Override
    public void onGetError(String message) {
        timeSpanSelector.selectIndex(-1);
        ToastHelper.showShortRes(this, R.string.house_guard_plan_get_error);
        dismissProgress();
        LogUtil.e(TAG, "onGetError error = " + message);
    }

    @Override
    public void onSetError(String message) {
        guardDetail = lastGuardDetail.copy();

        ToastHelper.showShortRes(this, R.string.house_guard_plan_set_error);
        LogUtil.e(TAG, "onSetError");

        dismissProgress();
    }

    /**
     * Only moves the dot and enables the custom item; nothing is saved until the editor returns a
     * span.
     */
    public void selectCustomMode() {
        timeSpanSelector.selectIndex(3);
        binding.spanCustomItem.setActionable(true);
    }

    public void loadIntent2() {
        Log.i(TAG, "loadIntent()");
        // A missing level extra becomes AlarmLevel.getAlarmLevel(0).
        motionAlarmLevel = AlarmLevel.getAlarmLevel(getIntent().getIntExtra(KEY_MOTION_ALARM_LEVEL, 0));
        soundAlarmLevel = AlarmLevel.getAlarmLevel(getIntent().getIntExtra(KEY_SOUND_ALARM_LEVEL, 0));

        personDetect = getIntent().getBooleanExtra(KEY_MOTION_PERSON_DETECT, false);
        babyCryDetect = getIntent().getBooleanExtra(KEY_SOUND_BABY_CRY_DETECT, false);
        petDetect = getIntent().getBooleanExtra(KEY_PET_DETECT, false);
    }

    /**
     * Snapshots guardDetail, overwrites it with the preset matching the clicked row's id, and
     * sends it. An id that matches no preset sends the detail unchanged. Without a cached device
     * or presenter, the snapshot is restored and the dialog closed at once.
     */
    public void applyPreset(View view) {
        showProgress(R.string.loading);

        lastGuardDetail = guardDetail.copy();

        int id = view.getId();
        if (id == R.id.house_guard_time_span_all_day_ll) {
            fillAllDayPlan(guardDetail);
        } else if (id == R.id.house_guard_time_span_day_ll) {
            fillDayPlan(guardDetail);
        } else if (id == R.id.house_guard_time_span_night_ll) {
            Log.d(TAG, "clickNightPlan ");
            fillNightPlan(guardDetail);
        }

        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && presenter != null) {
            // Has no effect while the dialog opened above is still showing, because showProgress
            // returns early in that case.
            showProgress(R.string.loading);
            presenter.setSafeGuardDetail(1, device, guardDetail,
                    babyCryDetect ? DETECT_ON : DETECT_OFF,
                    personDetect ? DETECT_ON : DETECT_OFF,
                    petDetect ? DETECT_ON : DETECT_OFF);
        } else {
            guardDetail = lastGuardDetail.copy();
            dismissProgress();
            LogUtil.e(TAG, "applyPreset failed (device == null || presenter == null)");
        }
    }

    public void onPresetItemClicked(View view) {
        applyPreset(view);
    }

    /**
     * Each fill method overwrites the detail's id, levels and status and replaces its plan list
     * with one open plan covering weekday values 1 to 7; only the start and end times differ. All
     * day runs from 00:00:00 to 24:00:00.
     */
    public void fillAllDayPlan(@NonNull SafeGuardDetail source) {
        source.setDeviceId(deviceId);
        source.setMotionLevel(motionAlarmLevel);
        source.setSoundLevel(soundAlarmLevel);
        source.setSafeGuardStatus(SafeGuardStatus.OPEN);
        GuardPlan plan = new GuardPlan();
        plan.setPlan_num(1);
        plan.setStatus_open(true);
        ArrayList<Weekday> weekList = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            weekList.add(Weekday.getWeekday(i));
        }
        plan.setWeek(weekList);
        plan.setWeek_count(7);
        plan.setStart_time("00:00:00");
        plan.setEnd_time("24:00:00");
        List<GuardPlan> list = new ArrayList<>();
        list.add(plan);
        source.setGuardPlen(list);
    }

    /**
     * Daytime preset, from 08:00:00 to 18:30:00.
     */
    public void fillDayPlan(@NonNull SafeGuardDetail source) {
        source.setDeviceId(deviceId);
        source.setMotionLevel(motionAlarmLevel);
        source.setSoundLevel(soundAlarmLevel);
        source.setSafeGuardStatus(SafeGuardStatus.OPEN);
        GuardPlan plan = new GuardPlan();
        plan.setPlan_num(1);
        plan.setStatus_open(true);
        ArrayList<Weekday> weekList = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            weekList.add(Weekday.getWeekday(i));
        }
        plan.setWeek(weekList);
        plan.setWeek_count(7);
        plan.setStart_time("08:00:00");
        plan.setEnd_time("18:30:00");
        List<GuardPlan> list = new ArrayList<>();
        list.add(plan);
        source.setGuardPlen(list);
    }

    /**
     * Night preset, from 20:00:00 to 06:30:00, so the span crosses midnight with an end time
     * earlier than its start.
     */
    public void fillNightPlan(@NonNull SafeGuardDetail source) {
        source.setDeviceId(deviceId);
        source.setMotionLevel(motionAlarmLevel);
        source.setSoundLevel(soundAlarmLevel);
        source.setSafeGuardStatus(SafeGuardStatus.OPEN);
        GuardPlan plan = new GuardPlan();
        plan.setPlan_num(1);
        plan.setStatus_open(true);
        ArrayList<Weekday> weekList = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            weekList.add(Weekday.getWeekday(i));
        }
        plan.setWeek(weekList);
        plan.setWeek_count(7);
        plan.setStart_time("20:00:00");
        plan.setEnd_time("06:30:00");
        List<GuardPlan> list = new ArrayList<>();
        list.add(plan);
        source.setGuardPlen(list);
    }

    /**
     * Keeps one dialog at a time: a call while one is showing leaves the existing dialog and its
     * text unchanged. The dialog cannot be cancelled by the back key or an outside touch, so each
     * path that shows it needs a dismissProgress.
     */
    public void showProgress(int resId) {
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = ProgressDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setInfo(getString(resId));
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks all day, office hours and night in that order, so the first match wins. Any other
     * detail counts as custom and shows the time and repeat text from toRepeatTimeSpanBean. The
     * status text is cleared first so a preset never shows an old custom summary.
     */
    public void refreshPlanStatus(SafeGuardDetail safeGuardDetail) {
        binding.spanCustomItem.setActionable(false);
        binding.spanCustomItem.setStatusText("");

        if (SafeGuardPlanUtils.isAllDayPlan(safeGuardDetail)) {
            timeSpanSelector.selectIndex(0);
        } else if (SafeGuardPlanUtils.isOfficeHoursPlan(safeGuardDetail)) {
            timeSpanSelector.selectIndex(1);
        } else if (SafeGuardPlanUtils.isNightPlan(safeGuardDetail)) {
            timeSpanSelector.selectIndex(2);
        } else {
            timeSpanSelector.selectIndex(3);
            binding.spanCustomItem.setActionable(true);
            RepeatTimeSpanBean bean = toRepeatTimeSpanBean(safeGuardDetail);
            binding.spanCustomItem.setStatusTextMultiline(bean.getTimeString(), bean.getRepeatString());
        }

    }

    public void openRepeatTimeSpanEditor() {
        // The editor opens with the current plan, and its answer is handled in
        // onRepeatTimeSpanResult under REQUEST_CODE_REPEAT_TIME_SPAN.
        RepeatTimeSpanActivity.start(this, REQUEST_CODE_REPEAT_TIME_SPAN, toRepeatTimeSpanBean(guardDetail));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRepeatTimeSpanResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHouseGuardTimePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before initPresenterAndViews, because requestData looks the device up by
        // this id.
        deviceId = getIntent().getStringExtra("device_id");
        initPresenterAndViews();
    }

    /**
     * Radio-style marker over the icon list: after a valid selectIndex, only the chosen icon shows
     * the selected drawable.
     */
    public static class TimeSpanSelector {
        public int selectedIndex;
        public List<ImageView> imageViews;
        public Drawable selectedDrawable;
        public Drawable unselectedDrawable;

        public TimeSpanSelector(List<ImageView> imageViews, Drawable selectedDrawable,
                                Drawable unselectedDrawable) {
            this.imageViews = imageViews;
            this.selectedDrawable = selectedDrawable;
            this.unselectedDrawable = unselectedDrawable;
        }

        public void selectIndex(int position) {
            // Out-of-range positions, including -1, are logged and leave the current selection and
            // icons untouched; with four icons, position 4 is rejected.
            if (position < 0 || position >= imageViews.size()) {
                LogUtil.e("HouseGuardTimePlanActivity", "list index out of bound size = " + imageViews.size() + " position = " + position);
                return;
            }
            selectedIndex = position;
            for (int i = 0; i < imageViews.size(); i++) {
                if (i == position) {
                    imageViews.get(i).setImageDrawable(selectedDrawable);
                } else {
                    imageViews.get(i).setImageDrawable(unselectedDrawable);
                }
            }
        }

        public int getSelectedIndex() {
            // Holds 0 until a valid selectIndex call, since the field is never initialised.
            return selectedIndex;
        }

        public int getCount() {
            return imageViews.size();
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, " onResume ");
        super.onResume();
    }
}
