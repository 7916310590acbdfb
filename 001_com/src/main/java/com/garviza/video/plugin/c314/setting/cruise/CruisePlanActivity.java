/*
 * Edits one cruise plan for a device channel: a start and end time, a set of repeat weekdays and
 * an interval in seconds. On create it builds the view, reads the device id and channel from the
 * Intent, shows all four rows as loading and asks the presenter for the current plan. The
 * presenter answers through the CruisePlanView callbacks, which fill the fields and rows. Picker
 * and repeat dialogs write the start and end fields, the week array held in cruisePlan and
 * intervalSecond, and mark the screen changed. Saving copies those fields into cruisePlan and
 * hands it to the presenter, and the overridden finish always returns RESULT_OK with the repeat
 * bean and the saved flag.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.cruise.widget.CruiseSelectRepeatDialog;
import com.garviza.common.dialog.CruiseSelectTimeDialog;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.garviza.common.dialog.WheelTimePickerDialog;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.databinding.ActivityCruisePlanBinding;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.zendanor.video.tip.CommonDialog;

import model.CruisePlanLoadCallback;

import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenter;
import com.garviza.video.plugin.c314.setting.cruise.presenter.CruisePlanPresenterImpl;

import view.CruisePlanView;

import java.util.Arrays;
import java.util.List;

import com.lanlevio.adapter.lemon.ToastUtil;

/**
 * Screen that acts as the CruisePlanView for its presenter. The int fields are the working copy of
 * the plan, and cruisePlan is the object actually sent on save, so the two are kept in step by the
 * setters and by savePlan.
 */
public class CruisePlanActivity extends BaseActivity implements
        CruisePlanView {

    /**
     * Result extra carrying the last RepeatBean applied through applyRepeat; it is null if the
     * user never confirmed a repeat choice.
     */
    public static final String REPEAT_BEAN_EXTRA = CruisePlanActivity.class.getName() + ".KEY_REPEAT_BEAN";
    /**
     * Result extra telling the caller whether the presenter reported a successful save before the
     * screen closed.
     */
    public static final String PLAN_SUCCESS_EXTRA = "SET_PLAN_IS_SUCCESS";

    public String deviceId;
    /**
     * Defaults to 1 when the launching Intent has no "channel" extra; a value of 0 is sent to the
     * presenter as 1 when loading.
     */
    public int channel = 1;

    /**
     * Interval used when a repeating plan has no interval set; raised to 600 for double devices in
     * readIntentExtras. HQ devices skip it and use 1 instead.
     */
    public int defaultIntervalSecond = 300;

    public int startHour = 0, startMinute = 0;
    public int endHour = 0, endMinute = 0;
    /**
     * intervalSecond is the value that is saved. intervalHour and intervalMinute only preset the
     * interval dialog and are derived from it, or set by that dialog.
     */
    public int intervalSecond = 0, intervalHour = 0, intervalMinute = 0;

    @Nullable
    public RepeatBean repeatBean;

    public CruisePlan cruisePlan;

    public CruisePlanPresenter presenter;
    public View.OnClickListener reloadListener;

    /**
     * Set only by markChanged; confirmExit uses it to decide whether to ask about unsaved changes.
     */
    public boolean changed = false;
    public boolean planSaved = false;

    /**
     * True until a repeat is known, either from a loaded plan or from applyRepeat. While true, the
     * interval dialog refuses to open and asks for a repeat choice first.
     */
    public boolean repeatUnset = true;

    /**
     * Set from DeviceHelper.isHQ1_HQ5Device. It makes a zero interval save as 1 instead of the
     * default, and it is passed to the interval dialog.
     */
    public boolean isHq1Device;

    @Nullable
    public WheelTimePickerDialog timePickerDialog;

    public ActivityCruisePlanBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: readIntentExtras creates cruisePlan and the presenter, and
        // requestPlan needs the presenter, so loading must come last. initView runs first so the
        // save button starts disabled before any callback can enable it.
        super.onCreate(savedInstanceState);
        binding = ActivityCruisePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        readIntentExtras();
        setViewState(0);
        setNeedUpdateWidthView(binding.contentLayout);
        initListener();
        requestPlan();
    }

    public final void initListener() {
        binding.startTimeItem.setOnClickListener(v -> onStartTimeClick(v));
        binding.endTimeItem.setOnClickListener(v -> onEndTimeClick(v));
        binding.intervalItem.setOnClickListener(v -> onIntervalClick(v));
        binding.titleBar.closeButton.setOnClickListener(v -> onCancelClick(v));
        binding.titleBar.saveButton.setOnClickListener(v -> onSaveClick(v));
        binding.repeatItem.setOnClickListener(v -> onRepeatClick(v));
    }

    @SuppressLint("DefaultLocale")
    public void setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        // The end text is recomputed below because whether it shows the morrow prefix depends on
        // the start just set.
        binding.startTimeItem.setStatusText(String.format("%02d:%02d", startHour, this.startMinute));

        // An end of 00:00 is shown as 24:00 (1440 minutes), so it always ends the same day. Any
        // other end that falls before or equals the start gets the morrow prefix. E.g. start 22:30 = 1350
        // and end 06:00 = 360 give "morrow 06:00".
        int endHours = endHour;
        if (endHour == 0 && endMinute == 0) {
            endHours = 24;
        }
        if ((this.startHour * 60 + this.startMinute) >= (endHours * 60 + endMinute)) {
            binding.endTimeItem.setStatusText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHours, endMinute));
        } else {
            binding.endTimeItem.setStatusText(String.format("%02d:%02d", endHours, endMinute));
        }

        // Guarded because this can run before cruisePlan exists; setEndTime below has no such
        // guard.
        if (cruisePlan != null) {
            cruisePlan.setStart_time(String.format("%02d:%02d:00", this.startHour, this.startMinute));
        }

    }

    @SuppressLint("DefaultLocale")
    public final void setEndTime(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
        int time = endHour;
        if (endHour == 0 && endMinute == 0) {
            time = 24;
        }
        if ((startHour * 60 + startMinute) >= (time * 60 + endMinute)) {
            binding.endTimeItem.setStatusText(getString(R.string.morrow) + " " + String.format("%02d:%02d", time, this.endMinute));
        } else {
            binding.endTimeItem.setStatusText(String.format("%02d:%02d", time, this.endMinute));
        }
        // Stored as "HH:mm:00" from the raw fields, so an end picked as 00:00 is sent as
        // "00:00:00" even though it is shown as 24:00.
        cruisePlan.setEnd_time(String.format("%02d:%02d:00", this.endHour, this.endMinute));
    }


    public View.OnClickListener createReloadListener() {
        // One listener object is shared by all four setting rows, so a reload from any row reloads
        // the whole plan.
        return this::onReloadClick;
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The keys "device_id" and "channel" match what the two static start methods put in.
        // "cruise_interval_time" is read with a default of 0, and neither start method sets it.
        String deviceId = intent.getStringExtra("device_id");
        channel = intent.getIntExtra("channel", 1);
        intervalSecond = intent.getIntExtra("cruise_interval_time", 0);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        this.deviceId = deviceId;

        // Creates the plan on first entry so later setters and the load callback have an object to
        // write into. The interval from the Intent is copied into it at once.
        if (cruisePlan == null) {
            cruisePlan = new CruisePlan();
        }
        cruisePlan.setCruise_interval(intervalSecond);

        Device device = DeviceCache.getInstance().getDevice(this.deviceId);
        if (device != null) {
            if (DeviceHelper.isHQ1_HQ5Device(device)) {
                isHq1Device = true;
            }
        }

        // Runs after the device check and before the presenter exists, so savePlan and applyRepeat
        // see the final default.
        if (ProductFeature.get().isDoubleDev()) {
            defaultIntervalSecond = 600;
        }

        // The presenter is given this activity as its view, so load and save results come back
        // through the onGet and onSet callbacks below.
        presenter = new CruisePlanPresenterImpl(this);
    }

    // 0: loading, 1: loaded, anything else: failed
    public void setViewState(int viewState) {
        if (viewState == 0) {
            binding.startTimeItem.setState(NormalSettingItem.State.LOADING);
            binding.endTimeItem.setState(NormalSettingItem.State.LOADING);
            binding.repeatItem.setState(NormalSettingItem.State.LOADING);
            binding.intervalItem.setState(NormalSettingItem.State.LOADING);
        } else if (viewState == 1) {
            binding.startTimeItem.setState(NormalSettingItem.State.LOADED);
            binding.endTimeItem.setState(NormalSettingItem.State.LOADED);
            binding.repeatItem.setState(NormalSettingItem.State.LOADED);
            binding.intervalItem.setState(NormalSettingItem.State.LOADED);
        } else {
            binding.startTimeItem.setState(NormalSettingItem.State.FAILED);
            binding.endTimeItem.setState(NormalSettingItem.State.FAILED);
            binding.repeatItem.setState(NormalSettingItem.State.FAILED);
            binding.intervalItem.setState(NormalSettingItem.State.FAILED);
        }
    }

    private void onReloadClick(@SuppressWarnings("unused") View v) {
        // Goes back to the loading state before reloading, and maps channel 0 to 1 the same way
        // requestPlan does.
        if (presenter != null && deviceId != null) {
            setViewState(0);
            presenter.loadPlan(deviceId, (channel == 0) ? 1 : channel);
        }
    }

    private void onStartTimeClick(@SuppressWarnings("unused") View v) {
        showStartTimePicker();
    }

    private void onEndTimeClick(@SuppressWarnings("unused") View v) {
        showEndTimePicker();
    }

    private void onRepeatClick(@SuppressWarnings("unused") View v) {

        showRepeatDialog();
    }

    private void onIntervalClick(@SuppressWarnings("unused") View v) {
        showIntervalDialog();
    }

    private void onCancelClick(@SuppressWarnings("unused") View v) {
        confirmExit();
    }

    private void onSaveClick(@SuppressWarnings("unused") View v) {
        savePlan();
    }

    @SuppressLint("DefaultLocale")
    public void savePlan() {
        if (cruisePlan == null) {
            ToastUtil.show(CruisePlanActivity.this, R.string.not_valid_params);
            return;
        }
        // A plan with no week yet is saved as the once pattern, which also makes it skip the
        // interval below.
        if (cruisePlan.getWeek() == null) {
            List<Weekday> weekday = RepeatBean.once().getWeek();
            int[] weekArray = toWeekArray(weekday);
            cruisePlan.setWeek(weekArray);
        }
        cruisePlan.setStart_time(String.format("%02d:%02d:00", startHour, startMinute));
        cruisePlan.setEnd_time(String.format("%02d:%02d:00", endHour, endMinute));
        // A once week is saved with no interval. Any other week always gets one: a zero interval
        // becomes 1 on HQ devices or defaultIntervalSecond otherwise (300, or 600 on double
        // devices), and any other value is used as is.
        if (isOnceWeek(cruisePlan.getWeek())) {
            cruisePlan.setHas_cruise_interval(false);
        } else {
            cruisePlan.setHas_cruise_interval(true);
            if (intervalSecond == 0) {
                if (isHq1Device) {
                    cruisePlan.setCruise_interval(1);
                } else {
                    cruisePlan.setCruise_interval(defaultIntervalSecond);
                }
                Log.d(TAG, "onClickEnsure: intervalSecond 0， set def =" + cruisePlan.getCruise_interval());
            } else {
                cruisePlan.setCruise_interval(intervalSecond);
            }
        }
        Log.d(TAG, "onClickEnsure: intervalSecond =" + cruisePlan.getCruise_interval());
        // Always saved as plan number 1; this screen edits a single plan per channel.
        cruisePlan.setPlan_no(1);
        presenter.savePlan(deviceId, channel, cruisePlan);

    }

    /**
     * Returns true only for a non-null array with no element equal to 1. For example, seven zeros
     * give true, [1,0,0,0,0,0,0] gives false, an empty array gives true and null gives false, so
     * savePlan treats a null week as repeating.
     */
    public final boolean isOnceWeek(int[] week) {
        if (week != null) {
            for (int day : week) {
                if (day == 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<Weekday> toWeekdayList(int[] weekday) {
        // The false flag is passed straight to Weekday; toWeekArray passes the same flag, so
        // converting there and back stays consistent.
        return Weekday.getWeekdays(weekday, false);
    }

    public List<Weekday> toWeekdays(List<Integer> weekday) {
        return Weekday.getWeekdays(weekday, false);
    }


    @Override
    public void onSetPlanSuccess() {
        // Must be set before finish, because finish reads it into the PLAN_SUCCESS_EXTRA result.
        planSaved = true;
        finish();
    }

    public final void setIntervalText() {
        // Splits intervalSecond into whole hours and leftover minutes and drops the seconds. For
        // example, 5400 gives 1 hour 30 minutes, 300 gives 0 hours 5 minutes (shown as minutes
        // only), and 1 gives "0" plus the minute label.
        int seconds = intervalSecond;
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;

        // Also pushes the value into cruisePlan, so the plan follows the field whenever the text
        // is refreshed.
        this.cruisePlan.setCruise_interval(seconds);

        Log.e(TAG, "setIntervalText intervalSecond : " + intervalSecond);

        String text;
        if (hour == 0) {
            text = minute + getResources().getString(R.string.minute_gap);
        } else {
            text = hour + getResources().getString(R.string.hour_gap) + minute + getResources().getString(R.string.minute_gap);
        }

        // Cached so the interval dialog opens preset to the current value.
        intervalHour = hour;
        intervalMinute = minute;
        binding.intervalItem.setStatusText(text);
    }


    @Override
    public void onGetPlanSuccess(CruisePlanLoadCallback callback) {
        setViewState(1);
        CruisePlan[] cruisePlans = callback.getPlans();
        if (cruisePlans.length > 0) {
            repeatUnset = false;

            // Times arrive as "HH:mm:ss". Only the first two parts are parsed, and a string with
            // fewer than two parts leaves that time unchanged.
            String[] start_time_array = cruisePlans[0].getStart_time().split(":");
            if (start_time_array.length >= 2) {
                // The start is set before the end, so setStartTime briefly formats the end text
                // with the old end fields until setEndTime below redraws it.
                setStartTime(Integer.parseInt(start_time_array[0]), Integer.parseInt(start_time_array[1]));
            }
            String[] end_time_array = cruisePlans[0].getEnd_time().split(":");
            if (end_time_array.length >= 2) {
                setEndTime(Integer.parseInt(end_time_array[0]), Integer.parseInt(end_time_array[1]));
            }

            int[] weeks = cruisePlans[0].getWeek();
            String weeksString = RepeatBean.getRepeatString(this, toWeekdayList(weeks));
            binding.repeatItem.setStatusText(weeksString);
            cruisePlan.setWeek(weeks);

            intervalSecond = cruisePlans[0].getCruise_interval();
            // Runs before the once check below, so a once plan still writes its interval into
            // cruisePlan even though its interval text is then cleared.
            setIntervalText();

            // A once plan hides the time rows and enables save right away, since there is nothing
            // else to choose. A repeating plan shows them and keeps save disabled until something
            // changes.
            if (Weekday.isOnce(toWeekdayList(weeks))) {
                binding.intervalItem.setStatusText("");
                binding.startTimeItem.setVisibility(View.GONE);
                binding.endTimeItem.setVisibility(View.GONE);
                binding.startTimeDivider.setVisibility(View.GONE);
                binding.endTimeDivider.setVisibility(View.GONE);
                binding.titleBar.saveButton.setAlpha(1);
                binding.titleBar.saveButton.setClickable(true);
            } else {
                binding.startTimeItem.setVisibility(View.VISIBLE);
                binding.endTimeItem.setVisibility(View.VISIBLE);
                binding.startTimeDivider.setVisibility(View.VISIBLE);
                binding.endTimeDivider.setVisibility(View.VISIBLE);
            }

            Log.e(TAG, "startHour : " + startHour + " endHour: " + endHour + " weeks : " + weeksString);
        } else {
            // The defaults are 00:00 to 00:00, shown as "24:00", with a once week and no interval.
            // repeatUnset stays true, so the interval dialog first asks for a repeat choice. Save
            // is enabled so these defaults can be saved unchanged.
            setStartTime(0, 0);
            setEndTime(0, 0);

            List<Weekday> weekdays = Weekday.once();
            String weeksString = RepeatBean.getRepeatString(this, weekdays);
            binding.repeatItem.setStatusText(weeksString);
            int[] weeks = toWeekArray(weekdays);
            cruisePlan.setWeek(weeks);
            intervalSecond = 0;
            intervalHour = 0;
            intervalMinute = 0;
            binding.intervalItem.setStatusText("");
            repeatUnset = true;
            setIntervalVisible(false);
            binding.titleBar.saveButton.setAlpha(1);
            binding.titleBar.saveButton.setClickable(true);
            Log.e(TAG, "startHour2 : " + startHour + " endHour: " + endHour + " weeks : " + weeksString);
        }
    }

    @Override
    public void onSetPlanFailed(String throwable) {
        // Only shows a toast and logs. The screen stays open, and planSaved stays false.
        ToastUtil.showText(this, getResources().getString(R.string.set_cruise_config_failed));
        Log.e(TAG, throwable);
    }

    @Override
    public void onGetPlanFailed(String throwable) {
        Log.e(TAG, throwable);
        binding.repeatItem.setStatusText("");
        // The failure is chosen by substrings of the message. A message containing "3001" shows
        // the net_time_out_failed text, and any other unmatched message shows the get failure
        // text; both put the rows in the failed state so they offer reload. A message containing
        // "length=0" is treated as loaded with no plan.
        if (throwable.contains("3001")) {
            setViewState(2);
            repeatUnset = true;
            ToastUtil.showText(this, getResources().getString(R.string.net_time_out_failed));
        } else if (throwable.contains("length=0")) {
            setViewState(1);
            repeatUnset = true;
            Log.e(TAG, "no cruise plan");
        } else {
            setViewState(2);
            repeatUnset = true;
            ToastUtil.showText(this, getResources().getString(R.string.get_cruise_config_failed));
        }
    }

    /**
     * 显示结束时间选择对话框
     */
    public void showEndTimePicker() {
        // Any open picker, start or end, is closed before a new one replaces the shared field.
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }

        timePickerDialog = WheelTimePickerDialog.create(this)
                .setTitle(R.string.end_time)
                .setTime(endHour, endMinute)
                .setListener(new WheelTimePickerDialog.OnTimePickListener() {
                    @Override
                    public void onTimePicked(int hour, int minute) {
                        // Marks the screen changed before applying the pick, so the save button is
                        // enabled even if the same time is picked again.
                        CruisePlanActivity.this.markChanged();
                        setEndTime(hour, minute);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

        timePickerDialog.show();
    }

    /**
     * Same flow as showEndTimePicker, applied to the start time, with the dialog preset to the
     * current start.
     */
    public void showStartTimePicker() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }

        timePickerDialog = WheelTimePickerDialog.create(this)
                .setTitle(R.string.start_time)
                .setTime(startHour, startMinute)
                .setListener(new WheelTimePickerDialog.OnTimePickListener() {
                    @Override
                    public void onTimePicked(int hour, int minute) {
                        CruisePlanActivity.this.markChanged();
                        setStartTime(hour, minute);
                    }

                    @Override
                    public void onDismiss() {
                    }

                });
        timePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same unsaved changes check as the close button.
        confirmExit();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(REPEAT_BEAN_EXTRA, repeatBean);
        data.putExtra(PLAN_SUCCESS_EXTRA, planSaved);
        setResult(RESULT_OK, data);
        super.finish();
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Undoes the half transparent, unclickable save button set in initView.
     */
    public void markChanged() {
        changed = true;
        binding.titleBar.saveButton.setAlpha(1);
        binding.titleBar.saveButton.setClickable(true);
    }

    public void confirmExit() {

        // With changes, OK saves, and the screen closes only through the save success callback.
        // Cancel closes without saving, and any other button just dismisses the dialog and stays.
        // Without changes the screen closes at once.
        if (isChanged()) {
            CommonDialog.create(CruisePlanActivity.this)
                    .setOkText(R.string.save)
                    .setCancelText(R.string.abandon)
                    .setTitleText(R.string.setting_save_unsaved_changes)
                    .setButtonListener((dialog, v, button) -> {
                        if (button == CommonDialog.BUTTON.OK) {
                            dialog.dismiss();
                            savePlan();
                        } else if (button == CommonDialog.BUTTON.CANCEL) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    public void requestPlan() {
        // channel 0 falls back to 1
        presenter.loadPlan(deviceId, (channel == 0) ? 1 : channel);
    }


    /**
     * Applies a confirmed repeat choice to the display, to cruisePlan's week array and to the
     * visibility of the time rows. Clearing repeatUnset here is what lets the interval dialog
     * open.
     */
    public void applyRepeat(RepeatBean repeatBean) {
        repeatUnset = false;
        this.repeatBean = repeatBean;
        String repeat = repeatBean.getRepeatString();
        binding.repeatItem.setStatusText(repeat);
        List<Weekday> list = repeatBean.getWeek();
        cruisePlan.setWeek(toWeekArray(list));
        boolean isOnce = Weekday.isOnce(toWeekdayList(cruisePlan.getWeek()));
        // Once hides the time rows and clears the interval text without resetting intervalSecond.
        // A repeating choice shows the rows and fills a zero interval with the default, for
        // example 300 shown as "5" plus the minute label. HQ devices keep 0 here, and savePlan
        // later sends 1.
        if (isOnce) {
            binding.intervalItem.setStatusText("");
            setIntervalVisible(false);
        } else {
            setIntervalVisible(true);
            if (intervalSecond == 0 && !isHq1Device) {
                intervalSecond = defaultIntervalSecond;
            }
            setIntervalText();
        }
    }

    /**
     * 设置时间轴的显示效果
     */
    public final void setIntervalVisible(boolean visible) {


        binding.startTimeItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.endTimeItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.startTimeDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.endTimeDivider.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public int[] toWeekArray(List<Weekday> list) {
        // Returns the int week array kept in cruisePlan, the form isOnceWeek and showRepeatDialog
        // read back.
        return Weekday.convert2week(list, false);
    }

    public void initView() {
        // The save button starts half transparent and unclickable. markChanged, or a load that
        // returns a once plan or no plan, enables it.
        binding.titleBar.saveButton.setVisibility(View.VISIBLE);
        binding.titleBar.saveButton.setAlpha(0.5f);
        binding.titleBar.saveButton.setClickable(false);
        binding.titleBar.saveButton.setImageResource(R.drawable.public_selected_ok);
        binding.titleBar.titleText.setText(R.string.cruise_invailde_time_title);
        binding.titleBar.closeButton.setImageResource(R.drawable.icon_close);
        reloadListener = createReloadListener();
        binding.repeatItem.setOnReloadClickListener(reloadListener);
        binding.intervalItem.setOnReloadClickListener(reloadListener);
        binding.startTimeItem.setOnReloadClickListener(reloadListener);
        binding.endTimeItem.setOnReloadClickListener(reloadListener);

    }

    /**
     * Adds a channel extra; the other start method leaves it out, so readIntentExtras falls back
     * to channel 1.
     */
    public static void startForResultWithChannel(Activity activity, int requestCode, String deviceId, int channel) {
        Intent intent = new Intent(activity, CruisePlanActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel", channel);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, CruisePlanActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void showRepeatDialog() {
        // The dialog gets a bean built from the current week array, or null when no week is set
        // yet.
        RepeatBean repeatBean =null;
        if (this.cruisePlan!=null && this.cruisePlan.getWeek()!= null){
            int[] ints = this.cruisePlan.getWeek();
            LogUtil.d(TAG, "onGetCurrentSelectedBean: repeatBean.weekDays() =" + Arrays.toString(ints));
             repeatBean = new RepeatBean(toWeekdayList(ints));
        }
        CruiseSelectRepeatDialog selectRepeatDialog = CruiseSelectRepeatDialog.create(this, "");
        selectRepeatDialog.setBean(repeatBean);
        selectRepeatDialog.setListener(new CruiseSelectRepeatDialog.RepeatSelectListener() {
            @Override
            public void onEnsure(String contentStr, RepeatBean bean) {
                Log.d(TAG, "onEnsure,repeatBean :" + bean.getRepeatString());
                markChanged();
                // The dialog's text is shown first, but applyRepeat then replaces it with the
                // bean's own repeat string.
                binding.repeatItem.setStatusText(contentStr);
                applyRepeat(bean);
            }

            @Override
            public void onCustomSelect(boolean isCustomSelected, RepeatBean data) {
                Log.d(TAG, "repeatBean.getRepeatString()1 =" + data.getRepeatString());
                showCustomRepeatDialog(data);
                Log.d(TAG, "repeatBean.getRepeatString() =" + data.getRepeatString());
            }
        });
        selectRepeatDialog.show();
    }

    public void showCustomRepeatDialog(RepeatBean repeatBean) {
        SdPlanRepeatCustomDialog customRepeatDialog = SdPlanRepeatCustomDialog.create(this, "");
        customRepeatDialog.setBean(repeatBean);
        customRepeatDialog.setListener(new SdPlanRepeatCustomDialog.RepeatCustomListener() {
            @Override
            public void onEnsure(String contentStr, RepeatBean bean) {
                // A null result is ignored, leaving the repeat, cruisePlan and the changed flag as
                // they were.
                if (bean != null) {
                    markChanged();
                    applyRepeat(bean);
                }
            }
        });
        customRepeatDialog.show();
    }

    public void showIntervalDialog() {
        // Refuses to open while the repeat is unknown, while there is no plan or while the week is
        // once. The first case takes precedence in choosing which hint to show.
        if (repeatUnset || cruisePlan == null || Weekday.isOnce(toWeekdayList(cruisePlan.getWeek()))) {
            if (repeatUnset) {
                ToastUtil.showText(this, getResources().getString(R.string.please_select_repeat));
            } else {
                ToastUtil.showText(this, getResources().getString(R.string.no_gap_time_when_once));
            }
            return;
        }

        CruiseSelectTimeDialog timeDialog = CruiseSelectTimeDialog
                .create(this, getResources().getString(R.string.cruise_gap), isHq1Device);
        // Preset from the cached hour and minute, set by setIntervalText or by an earlier pick.
        timeDialog.setTime(intervalHour, intervalMinute);
        timeDialog.setListener(new CruiseSelectTimeDialog.OnIntervalSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onIntervalSelected(int hour, int minute) {
                CruisePlanActivity.this.markChanged();
                intervalHour = hour;
                intervalMinute = minute;
                // The text shows minutes only when the hour is 0, hours only when the minute is 0,
                // and otherwise both. For example, 2 hours 0 minutes shows "2" plus the hour
                // label.
                if (hour == 0) {
                    binding.intervalItem.setStatusText(minute + CruisePlanActivity.this.getResources().getString(R.string.minute_gap));
                } else if (minute == 0) {
                    binding.intervalItem.setStatusText(hour + CruisePlanActivity.this.getResources().getString(R.string.hour_gap));
                } else {
                    binding.intervalItem.setStatusText(hour + CruisePlanActivity.this.getResources().getString(R.string.hour_gap) + minute + CruisePlanActivity.this.getResources().getString(R.string.minute_gap));
                }
                // A pick of 0 hours 0 minutes is stored as 1 second, otherwise it is converted to
                // seconds, for example 1 hour 30 minutes gives 3600 + 1800 = 5400. cruisePlan is
                // not updated here; savePlan copies intervalSecond into it when saving.
                if (hour == 0 && minute == 0) {
                    intervalSecond = 1;
                } else {
                    intervalSecond = hour * 60 * 60 + minute * 60;
                }
            }
        });
        timeDialog.show();
    }
}
