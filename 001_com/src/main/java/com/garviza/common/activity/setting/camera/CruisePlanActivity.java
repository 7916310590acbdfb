/*
 * Edits the cruise plan of one camera channel. onCreate sets up the title bar, reads the device id
 * and channel, builds the presenter and asks it for the current plan; the presenter answers
 * through onGetCruisePlan or onGetCruisePlanFailed. Each editing dialog writes both the activity's
 * time, repeat and interval fields and the shared cruisePlan object, and calls markChanged to
 * enable the save icon. saveCruisePlan fills in the remaining plan fields and sends the plan
 * through the presenter; only onSetCruisePlanSuccess closes the screen with planSaved set. Every
 * exit goes through the overridden finish, which returns the repeat bean and the save flag to the
 * caller.
 */
package com.garviza.common.activity.setting.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.CruisePlanModel;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.databinding.ActivityCruisePlanBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.CruiseSelectRepeatDialog;
import com.garviza.common.dialog.CruiseSelectTimeDialog;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.garviza.common.dialog.WheelTimePickerDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.CruisePlanPresenter;
import com.lanlevio.adapter.lemon.CruisePlanService;
import com.lanlevio.adapter.lemon.CruisePlanView;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CruisePlanActivity extends BaseActivity implements CruisePlanView {
    /**
     * Result extra keys read by the caller from the Intent that finish builds; the repeat key is
     * prefixed with the class name.
     */
    public static final String REPEAT_BEAN_EXTRA = CruisePlanActivity.class.getName() + ".KEY_REPEAT_BEAN";
    public static final String SET_PLAN_SUCCESS_EXTRA = "SET_PLAN_IS_SUCCESS";
    /**
     * Last repeat bean chosen in a dialog; it stays null unless the user picks a repeat, and
     * finish returns it as is.
     */
    @Nullable
    public RepeatBean repeatBean;
    /**
     * Plan window in 24-hour clock values, set only through setStartTime and setEndTime so the
     * labels and cruisePlan stay in step.
     */
    public int startHour = 0;
    public int startMinute = 0;
    public int endHour = 0;
    public int endMinute = 0;
    /**
     * Interval in seconds sent with the plan; intervalHour and intervalMinute are its split form
     * used to preselect the interval dialog.
     */
    public int intervalSecond = 0;
    public int intervalHour = 0;
    public int intervalMinute = 0;
    /**
     * Set by markChanged on any edit; confirmExit asks before leaving only when this is true.
     */
    public boolean hasChanges = false;
    /**
     * Set only on a successful save and returned to the caller by finish.
     */
    public boolean planSaved = false;
    /**
     * True until a loaded plan or a chosen repeat sets the days; while true the interval dialog
     * refuses to open. Loading an empty plan sets it back to true.
     */
    public boolean repeatUnset = true;
    public String deviceId;
    public ActivityCruisePlanBinding binding;
    /**
     * Plan object shared by every editor and by saveCruisePlan; readIntentExtras creates it, so
     * setEndTime and updateIntervalText assume it is non-null.
     */
    public CruisePlan cruisePlan;
    /**
     * Defaults to 1 when the launching Intent carries no channel extra.
     */
    public int channel = 1;
    public CruisePlanService presenter;
    /**
     * Fallback interval in seconds (300) when a repeating plan has none; readIntentExtras raises
     * it to 600 on double-device products.
     */
    public int defaultInterval = 300;
    /**
     * For HQ1/HQ5 devices a zero interval is not replaced by defaultInterval, and saving sends 1
     * second instead.
     */
    public boolean isHq1Device;
    /**
     * Shared by both time pickers so opening one first dismisses any picker still showing.
     */
    @Nullable
    public WheelTimePickerDialog timePickerDialog;
    public View.OnClickListener reloadListener;
    /**
     * Called from the reload control of any setting row; it does nothing before readIntentExtras
     * has built the presenter and set the device id, and otherwise puts all rows back into the
     * loading state.
     */
    private void reloadPlan(View v) {
        if (presenter != null && deviceId != null) {
            setLoadState(0);
            // channel 0 falls back to the first channel
            presenter.getCruisePlan(deviceId, channel == 0 ? 1 : channel);
        }
    }

    /**
     * Starts the screen for a result with an explicit channel; the result Intent is the one built
     * in finish.
     */
    public static void launchWithChannel(Activity caller, int requestCode, String deviceId, int channel) {
        Intent starter = new Intent(caller, CruisePlanActivity.class);
        starter.putExtra("device_id", deviceId);
        starter.putExtra("channel", channel);
        caller.startActivityForResult(starter, requestCode);
    }

    /**
     * Same as launchWithChannel but without a channel extra, so readIntentExtras falls back to
     * channel 1.
     */
    public static void launch(Activity caller, int requestCode, String deviceId) {
        Intent starter = new Intent(caller, CruisePlanActivity.class);
        starter.putExtra("device_id", deviceId);
        caller.startActivityForResult(starter, requestCode);
    }

    /**
     * Opens the custom day picker seeded with the bean from the repeat dialog; a confirmed
     * non-null bean counts as an edit and is applied to the plan.
     */
    public void showCustomRepeatDialog(RepeatBean bean) {
        SdPlanRepeatCustomDialog dialog = SdPlanRepeatCustomDialog.create(this, "");
        dialog.setRepeatCustom(bean);
        dialog.setOnDialogCallback((title, repeatBean) -> {
            if (repeatBean != null) {
                markChanged();
                applyRepeatBean(repeatBean);
            }
        }).show();
    }

    /**
     * Picks the row state and toast by substring of the error text; the repeat label is cleared in
     * every case.
     */
    @Override
    public void onGetCruisePlanFailed(String error) {
        Log.e(TAG, error);
        binding.repeatItem.setStatusText("");

        // An error containing 3001 fails the rows and shows its own toast.
        if (error.contains("3001")) {
            setLoadState(2);
            repeatUnset = true;
            ToastUtil.showMessage(this, getResources().getString(R.string.net_time_out_failed));
        } else if (error.contains("length=0")) {
            setLoadState(1);
            repeatUnset = true;
            Log.e(TAG, "no cruise plan");
        } else {
            setLoadState(2);
            repeatUnset = true;
            ToastUtil.showMessage(this, getResources().getString(R.string.get_cruise_config_failed));
        }
    }

    @Override
    public void onSetCruisePlanFailed(String errMsg) {
        ToastUtil.showMessage(this, getResources().getString(R.string.set_cruise_config_failed));
        Log.e(TAG, errMsg);
    }

    /**
     * Wires each setting row and the two title bar icons to their dialogs or actions; onCreate
     * calls it after the binding is inflated.
     */
    public final void bindClickListeners() {
        binding.startTimeItem.setOnClickListener(CruisePlanActivity.this::onStartTimeClicked);
        binding.endTimeItem.setOnClickListener(CruisePlanActivity.this::onEndTimeClicked);
        binding.intervalItem.setOnClickListener(CruisePlanActivity.this::onIntervalClicked);
        binding.titlebarBinding.leftIcon.setOnClickListener(CruisePlanActivity.this::onCloseClicked);
        binding.titlebarBinding.rightIcon.setOnClickListener(CruisePlanActivity.this::onSaveClicked);
        binding.repeatItem.setOnClickListener(CruisePlanActivity.this::onRepeatClicked);
    }

    /**
     * Shows or hides the start and end rows with their divider lines; once-only plans hide them.
     */
    public final void setTimeViewsVisible(boolean show) {
        binding.startTimeItem.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.endTimeItem.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.lineEndTime.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.intervalLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the screen from the first plan in the response and ignores any others; an empty array
     * resets to a once-only plan at 00:00 to 00:00 with no interval.
     */
    @Override
    public void onGetCruisePlan(CruisePlanModel cruisePlanModel) {
        setLoadState(1);

        CruisePlan[] cr_plans = cruisePlanModel.getCr_plans();
        // A non-empty plan array is read even when getCr_plans is empty-safe; start and end times
        // are expected as colon-separated text such as 08:30:00, and parts that are not integers
        // make parseInt throw.
        if (cr_plans.length > 0) {
            repeatUnset = false;
            String[] startTimes = cr_plans[0].getStart_time().split(":");
            if (startTimes.length >= 2) {
                // setStartTime runs before setEndTime, so its next-day label uses the old end
                // time; setEndTime then recomputes the label with the loaded values.
                setStartTime(Integer.parseInt(startTimes[0]), Integer.parseInt(startTimes[1]));
            }
            String[] endTimes = cr_plans[0].getEnd_time().split(":");
            if (endTimes.length >= 2) {
                setEndTime(Integer.parseInt(endTimes[0]), Integer.parseInt(endTimes[1]));
            }
            int[] weeks = cr_plans[0].getWeek();

            // The loaded week array is copied into cruisePlan so saving without touching the
            // repeat row keeps the device's days.
            String repeatString = RepeatBean.getRepeatString(this, toWeekdaysFromArray(weeks));
            binding.repeatItem.setStatusText(repeatString);
            this.cruisePlan.setWeek(weeks);

            // updateIntervalText also writes this value back into cruisePlan and splits it into
            // hours and minutes for the interval dialog.
            intervalSecond = cr_plans[0].getCruise_interval();
            updateIntervalText();

            // Once-only plans have no window or interval, so the rows are hidden and the save icon
            // is enabled at once, without any edit.
            if (Weekday.isOnce(toWeekdaysFromArray(weeks))) {
                binding.intervalItem.setStatusText("");
                setTimeViewsVisible(false);
                binding.titlebarBinding.rightIcon.setAlpha(1);
                binding.titlebarBinding.rightIcon.setClickable(true);
            } else {
                setTimeViewsVisible(true);
            }
            Log.e(TAG, "startHour : " + startHour + " endHour: " + endHour + " weeks : " + repeatString);
        } else {
            // No stored plan: the fields are reset and the week is set to the once-only value so a
            // later save has days to send.
            setStartTime(0, 0);
            setEndTime(0, 0);

            List<Weekday> once = Weekday.once();
            String repeatString = RepeatBean.getRepeatString(this, once);
            binding.repeatItem.setStatusText(repeatString);
            this.cruisePlan.setWeek(toWeekArray(once));

            intervalSecond = 0;
            intervalHour = 0;
            intervalMinute = 0;
            binding.intervalItem.setStatusText("");
            repeatUnset = true;
            setTimeViewsVisible(false);
            binding.titlebarBinding.rightIcon.setAlpha(1);
            binding.titlebarBinding.rightIcon.setClickable(true);
            Log.e(TAG, "startHour2 : " + startHour + " endHour: " + endHour + " weeks : " + repeatString);
        }
    }

    /**
     * Reads the launch extras and builds the plan object and presenter; onCreate must call it
     * before loadPlan, which needs the presenter.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String devId = intent.getStringExtra("device_id");
            this.channel = intent.getIntExtra("channel", 1);
            // An interval passed by the caller seeds both intervalSecond and cruisePlan; it is
            // later replaced by the value from the device.
            intervalSecond = intent.getIntExtra("cruise_interval_time", 0);
            // finish only schedules closing, so the lines below still run with the empty id.
            if (TextUtils.isEmpty(devId)) {
                finish();
            }
            deviceId = devId;
            if (cruisePlan == null) {
                cruisePlan = new CruisePlan();
            }
            cruisePlan.setCruise_interval(intervalSecond);
            // The device is looked up in the local cache; a device missing from the cache is
            // treated as not HQ1/HQ5.
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null && DeviceHelper.isHQ1_HQ5Device(device)) {
                isHq1Device = true;
            }
            if (ProductFeature.get().isDoubleDev()) {
                defaultInterval = 10 * 60;
            }
            presenter = new CruisePlanPresenter(this);
        }
    }

    /**
     * Leaves at once when nothing changed; otherwise asks whether to save or abandon the edits.
     */
    public void confirmExit() {
        if (isChanged()) {

            CommonDialog.create(CruisePlanActivity.this).setokButtonText(R.string.save)
                    .setcancelButtonText(R.string.abandon)
                    .setInfoTitle(R.string.setting_save_unsaved_changes).onDialogClick((dialog, view, button) -> {
                        // Save does not close the screen here; it closes only when the presenter
                        // reports success, and a failure leaves the user on the page.
                        if (button == CommonDialog.BUTTON.OK) {
                            dialog.dismiss();
                            saveCruisePlan();
                        } else if (button == CommonDialog.BUTTON.CANCEL) {
                            dialog.dismiss();
                            CruisePlanActivity.this.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            finish();
        }
    }

    /**
     * Opens the wheel picker at the current end time; a chosen time counts as an edit and goes
     * through setEndTime.
     */
    public void showEndTimePicker() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
        timePickerDialog = WheelTimePickerDialog.create(this)
                .withTitleText(R.string.end_time)
                .withInitialTime(endHour, endMinute)
                .withListener(new WheelTimePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        markChanged();
                        setEndTime(hour, minute);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        timePickerDialog.show();
    }

    /**
     * Reports only the hasChanges flag; reverting a value by hand still counts as changed.
     */
    public boolean isChanged() {
        return hasChanges;
    }

    /**
     * These three helpers wrap Weekday conversions between int arrays, integer lists and Weekday
     * lists, always passing false as the second argument.
     */
    public List<Weekday> toWeekdaysFromIntegers(List<Integer> repeat) {
        return Weekday.getWeekdays(repeat, false);
    }

    public List<Weekday> toWeekdaysFromArray(int[] repeat) {
        return Weekday.getWeekdays(repeat, false);
    }

    public int[] toWeekArray(List<Weekday> repeat) {
        return Weekday.convert2week(repeat, false);
    }

    /**
     * Completes cruisePlan from the screen fields and sends it; the result comes back through
     * onSetCruisePlanSuccess or onSetCruisePlanFailed.
     */
    @SuppressLint("DefaultLocale")
    public void saveCruisePlan() {
        if (cruisePlan == null) {
            ToastUtil.showMessageRes(this, R.string.not_valid_params);
        } else {
            // A plan with no days yet is saved as once-only.
            if (cruisePlan.getWeek() == null) {
                RepeatBean repeatBean = RepeatBean.once();
                List<Weekday> weekday = repeatBean.getWeek();
                cruisePlan.setWeek(toWeekArray(weekday));
            }

            // Locale.US keeps the digits ASCII whatever the device language; for example 7:05
            // becomes 07:05:00.
            cruisePlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
            cruisePlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));

            // Once-only plans are sent without an interval; repeating plans always carry one.
            if (isOnceWeek(cruisePlan.getWeek())) {
                cruisePlan.setHas_cruise_interval(false);
            } else {
                cruisePlan.setHas_cruise_interval(true);
                // A zero interval becomes 1 second on HQ1/HQ5 devices and defaultInterval
                // otherwise, for example 300 seconds. A 0 h 0 min choice in the interval dialog is
                // already stored as 1, so it is sent unchanged.
                if (intervalSecond == 0) {
                    if (isHq1Device) {
                        cruisePlan.setCruise_interval(1);
                    }else {
                        cruisePlan.setCruise_interval(defaultInterval);
                    }
                    Log.d(TAG, "onClickEnsure: intervalSecond 0， set def =" + cruisePlan.getCruise_interval());
                } else {
                    cruisePlan.setCruise_interval(intervalSecond);
                }
            }

            Log.d(TAG, "onClickEnsure: intervalSecond =" + cruisePlan.getCruise_interval());
            // Always plan number 1; unlike loading, the channel is passed on without mapping 0 to
            // 1.
            cruisePlan.setPlan_no(1);
            presenter.setCruisePlan(deviceId, channel, cruisePlan);
        }
    }

    // true when no day of the week is marked with 1
    public final boolean isOnceWeek(int[] weeks) {
        // A null array counts as not once-only, and an empty array counts as once-only.
        if (weeks != null) {
            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i] == 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the repeat choice seeded from the days in cruisePlan, or with no preselection when the
     * plan has no days yet.
     */
    public void showRepeatDialog() {
        RepeatBean repeatBean = null;
        if (cruisePlan != null && cruisePlan.getWeek() != null) {
            int[] weeks = cruisePlan.getWeek();
            LogUtil.d(TAG, "onGetCurrentSelectedBean: repeatBean.weekDays() =" + Arrays.toString(weeks));
            repeatBean = new RepeatBean(toWeekdaysFromArray(weeks));
        }
        CruiseSelectRepeatDialog dialog = CruiseSelectRepeatDialog.create(this, "");
        dialog.setRepeatBean(repeatBean);
        dialog.setOnDialogCallback(new CruiseSelectRepeatDialog.RepeatCallback() {
            @Override
            public void onRepeatSelected(String title, RepeatBean repeatBean) {
                Log.d(TAG, "onEnsure,repeatBean :" + repeatBean.getRepeatString());
                markChanged();
                // applyRepeatBean then overwrites this label with the bean's own repeat string.
                binding.repeatItem.setStatusText(title);
                applyRepeatBean(repeatBean);
            }

            // The custom choice opens a second dialog instead of applying anything; only its
            // confirmation marks a change.
            @Override
            public void onCustomRepeatSelected(boolean isChecked, RepeatBean repeatBean) {
                Log.d(TAG, "repeatBean.getRepeatString()1 =" + repeatBean.getRepeatString());
                showCustomRepeatDialog(repeatBean);
                Log.d(TAG, "repeatBean.getRepeatString() =" + repeatBean.getRepeatString());
            }
        }).show();
    }

    /**
     * Mirror of showEndTimePicker for the start time, opened at the current start values.
     */
    public void showStartTimePicker() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
        timePickerDialog = WheelTimePickerDialog.create(this)
                .withTitleText(R.string.start_time)
                .withInitialTime(startHour, startMinute)
                .withListener(new WheelTimePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        markChanged();
                        setStartTime(hour, minute);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        timePickerDialog.show();
    }

    /**
     * Stores the start, refreshes both time labels and writes HH:mm:00 into the plan when one
     * exists.
     */
    @SuppressLint("DefaultLocale")
    public void setStartTime(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
        binding.startTimeItem.setStatusText(String.format("%02d:%02d", hour, startMinute));

        // The end label depends on the start, so it is rebuilt here as well.
        int tmpEndHour = endHour;
        int tmpEndMinute = endMinute;
        // an end time of 00:00 is shown as 24:00
        if (tmpEndHour == 0 && tmpEndMinute == 0) {
            tmpEndHour = 24;
        }
        // Compared in minutes since midnight; when the start is not before the end the end label
        // gets the next-day prefix. For example, 22:00 to 06:00 gives 1320 >= 360, so the prefix
        // is shown; 23:59 to 00:00 gives 1439 < 1440, so it is not.
        if (startHour * 60 + startMinute >= tmpEndHour * 60 + tmpEndMinute) {
            binding.endTimeItem.setStatusText(getString(R.string.morrow) + " " + String.format("%02d:%02d", tmpEndHour, endMinute));
        } else {
            binding.endTimeItem.setStatusText(String.format("%02d:%02d", tmpEndHour, endMinute));
        }
        if (cruisePlan != null) {
            cruisePlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
        }
    }

    /**
     * Stores the end time and rebuilds its label with the same next-day rule as setStartTime; the
     * plan keeps the raw 00:00:00 for midnight, not 24:00.
     */
    @SuppressLint("DefaultLocale")
    public final void setEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;

        int tmpEndHour = endHour;
        // an end time of 00:00 is shown as 24:00
        if (tmpEndHour == 0 && minute == 0) {
            tmpEndHour = 24;
        }

        // An end equal to the start counts as the next day, as in setStartTime. For example, 08:00
        // to 08:00 gets the prefix.
        if (startHour * 60 + startMinute >= tmpEndHour * 60 + minute) {
            binding.endTimeItem.setStatusText(getString(R.string.morrow) + " " + String.format("%02d:%02d", tmpEndHour, endMinute));
        } else {
            binding.endTimeItem.setStatusText(String.format("%02d:%02d", tmpEndHour, endMinute));
        }
        // Unlike setStartTime this writes to cruisePlan without a null check, so it needs
        // readIntentExtras to have run.
        cruisePlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
    }

    /**
     * Records the chosen bean for the result, writes its days into cruisePlan and shows or hides
     * the time and interval rows to match.
     */
    public void applyRepeatBean(RepeatBean repeatBean) {
        repeatUnset = false;
        this.repeatBean = repeatBean;
        String title = repeatBean.getRepeatString();

        binding.repeatItem.setStatusText(title);
        List<Weekday> repeat = repeatBean.getWeek();
        cruisePlan.setWeek(toWeekArray(repeat));

        int[] weeks = cruisePlan.getWeek();
        if (Weekday.isOnce(toWeekdaysFromArray(weeks))) {
            binding.intervalItem.setStatusText("");
            setTimeViewsVisible(false);
        } else {
            setTimeViewsVisible(true);
            // A repeating plan with no interval gets defaultInterval here, except on HQ1/HQ5
            // devices, which keep 0 and show it as zero minutes.
            if (intervalSecond == 0 && !isHq1Device) {
                intervalSecond = defaultInterval;
            }
            updateIntervalText();
        }
    }

    /**
     * Every exit, saved or abandoned, returns RESULT_OK; callers tell the cases apart by the
     * success extra, and the repeat extra may be null.
     */
    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra(REPEAT_BEAN_EXTRA, repeatBean);
        i.putExtra(SET_PLAN_SUCCESS_EXTRA, planSaved);
        setResult(Activity.RESULT_OK, i);
        super.finish();
    }

    /**
     * The interval only applies to repeating plans, so the dialog opens only after days are set
     * and they are not once-only.
     */
    public void showIntervalDialog() {
        if (repeatUnset || cruisePlan == null
                || Weekday.isOnce(toWeekdaysFromArray(cruisePlan.getWeek()))) {
            // repeatUnset wins over the once-only check when choosing the toast; a null cruisePlan
            // with days set shows the once-only message.
            if (repeatUnset) {
                ToastUtil.showMessage(this, getResources().getString(R.string.please_select_repeat));
            } else {
                ToastUtil.showMessage(this, getResources().getString(R.string.no_gap_time_when_once));
            }
            return;
        }
        CruiseSelectTimeDialog dialog = CruiseSelectTimeDialog.create(this,
                getResources().getString(R.string.cruise_gap), isHq1Device);
        // Preselects the split form kept in sync by updateIntervalText and by this callback.
        dialog.setDefaultSelect(intervalHour, intervalMinute);
        dialog.setOnDialogCallback(new CruiseSelectTimeDialog.TimeCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTimeSelected(int hour, int minute) {
                markChanged();
                intervalHour = hour;
                intervalMinute = minute;
                if (hour == 0) {
                    binding.intervalItem.setStatusText(minute + getResources().getString(R.string.minute_gap));
                } else if (minute == 0) {
                    binding.intervalItem.setStatusText(hour + getResources().getString(R.string.hour_gap));
                } else {
                    binding.intervalItem.setStatusText(hour + getResources().getString(R.string.hour_gap) + minute + getResources().getString(R.string.minute_gap));
                }

                // A 0 h 0 min choice is stored as 1 second, so saveCruisePlan does not replace it
                // with the default; otherwise, for example, 1 h 30 min gives 5400 seconds.
                if (hour == 0 && minute == 0) {
                    intervalSecond = 1;
                } else {
                    intervalSecond = hour * 60 * 60 + minute * 60;
                }
            }
        });
        dialog.show();
    }

    /**
     * Splits intervalSecond into hours and minutes for the label and the dialog preselection and
     * copies it into cruisePlan. For example, 3900 seconds gives 1 hour and 300 / 60 = 5 minutes;
     * leftover seconds are dropped, so 1 second shows as 0 minutes.
     */
    public final void updateIntervalText() {
        int hasChosenSecond = intervalSecond;
        int hasChosenMinutes = hasChosenSecond % (60 * 60) / 60;
        int hasChosenHours = hasChosenSecond / (60 * 60);

        cruisePlan.setCruise_interval(hasChosenSecond);
        Log.e(TAG, "setIntervalText intervalSecond : " + intervalSecond);
        String displayText;

        if (hasChosenHours == 0) {
            displayText = hasChosenMinutes + getResources().getString(R.string.minute_gap);
        } else {
            displayText = hasChosenHours + getResources().getString(R.string.hour_gap)
                    + hasChosenMinutes + getResources().getString(R.string.minute_gap);
        }
        intervalHour = hasChosenHours;
        intervalMinute = hasChosenMinutes;
        binding.intervalItem.setStatusText(displayText);
    }

    /**
     * The save icon starts half transparent and not clickable; markChanged, or loading a once-only
     * or empty plan, enables it.
     */
    public void initView() {
        binding.titlebarBinding.rightIcon.setVisibility(View.VISIBLE);
        binding.titlebarBinding.rightIcon.setAlpha(0.5f);
        binding.titlebarBinding.rightIcon.setClickable(false);
        binding.titlebarBinding.rightIcon.setImageResource(R.drawable.public_selected_ok);
        binding.titlebarBinding.titleTextview.setText(R.string.cruise_invailde_time_title);
        binding.titlebarBinding.leftIcon.setImageResource(R.drawable.icon_close);

        // The same reload listener goes on all four rows, so a retry from any failed row reloads
        // the whole plan.
        reloadListener = createReloadListener();
        binding.repeatItem.setOnReloadClickListener(reloadListener);
        binding.intervalItem.setOnReloadClickListener(reloadListener);
        binding.startTimeItem.setOnReloadClickListener(reloadListener);
        binding.endTimeItem.setOnReloadClickListener(reloadListener);
    }

    // 0: loading, 1: loaded, anything else: failed
    public void setLoadState(int state) {
        if (state == 0) {
            binding.startTimeItem.setState(NormalSettingItem.State.LOADING);
            binding.endTimeItem.setState(NormalSettingItem.State.LOADING);
            binding.repeatItem.setState(NormalSettingItem.State.LOADING);
            binding.intervalItem.setState(NormalSettingItem.State.LOADING);
        } else if (state == 1) {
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

    /**
     * Any edit enables the save icon and makes confirmExit prompt before leaving.
     */
    public void markChanged() {
        hasChanges = true;
        binding.titlebarBinding.rightIcon.setAlpha(1);
        binding.titlebarBinding.rightIcon.setClickable(true);
    }

    /**
     * The order matters: initView needs the binding, loadPlan needs the presenter from
     * readIntentExtras, and the loading state is shown before the request goes out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCruisePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        readIntentExtras();
        setLoadState(0);
        setNeedUpdateWidthView(binding.cruisePlanMain);
        bindClickListeners();
        loadPlan();
    }

    /**
     * Same request as reloadPlan but without its null checks or state change; onCreate has already
     * set the loading state.
     */
    public void loadPlan() {
        presenter.getCruisePlan(deviceId, channel == 0 ? 1 : channel);
    }

    /**
     * The only path that sets planSaved before closing.
     */
    @Override
    public void onSetCruisePlanSuccess() {
        planSaved = true;
        finish();
    }

    /**
     * Back goes through the same unsaved-changes prompt as the close icon.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Returns a method reference to reloadPlan, so each call gives a listener with the same
     * behaviour.
     */
    public View.OnClickListener createReloadListener() {
        return this::reloadPlan;
    }

    /**
     * These click handlers ignore the clicked view and only forward to the matching dialog or
     * action.
     */
    private void onStartTimeClicked(View clickedView) {
        showStartTimePicker();
    }

    private void onEndTimeClicked(View clickedView) {
        showEndTimePicker();
    }

    private void onIntervalClicked(View clickedView) {
        showIntervalDialog();
    }

    private void onCloseClicked(View clickedView) {
        confirmExit();
    }

    private void onSaveClicked(View clickedView) {
        saveCruisePlan();
    }

    private void onRepeatClicked(View clickedView) {
        showRepeatDialog();
    }
}
