/*
 * Edits one recording time plan: a start hour, an end hour and the weekdays it repeats on. A
 * caller launches it with start(). onCreate sets up the two hour wheels, then loadPlanFromIntent
 * copies the passed plan into currentPlan and moves the wheels and texts to its values. Wheel
 * scrolls and repeat dialogs write straight into currentPlan through setStartHour, setEndHour and
 * applyRepeat, and they set the changed flag that tryExit checks. Every exit goes through the
 * overridden finish(), which returns RESULT_OK with either the edited copy (after savePlan) or the
 * plan as it came in.
 */
package com.garviza.common.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.garviza.common.databinding.ActivityTimePlanNewBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.PushSelectRepeatDialog;
import com.garviza.common.dialog.SdPlanRepeatCustomDialog;
import com.garviza.common.view.WheelView;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.utils.LogUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SdTimePlanActivity extends BaseActivity {
    /**
     * Result extra that carries the plan back to the caller in finish(); HAVE_KEY is reused in the
     * result to say whether that plan was saved.
     */
    public static final String SET_HAVE_KEY = "SET_HAVE";
    public static final String HAVE_KEY = "HAVE";
    public static final String PLAN_KEY = "intentCruisePlan";
    public ActivityTimePlanNewBinding binding;
    public RecordPlan originalPlan;
    public RecordPlan currentPlan;
    /**
     * minute is the one minute value that the setters copy into both startMinute and endMinute; it
     * starts at 0, so times written from this screen have the form "HH:00:00".
     */
    public int minute = 0, startHour = 0, startMinute = 0, endHour = 0, endMinute = 0;
    /**
     * Indexes into the label arrays (wheel position minus the wheel offset of 2), read by
     * updateClearButton; index 0 is hour 00.
     */
    public int startWheelIndex;
    public int endWheelIndex;
    public final String[] startHourLabels = {"00", "01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23"};
    /**
     * Same 24 labels as the start wheel; on the end wheel the "00" entry means the end of the day
     * and is shown as 24:00.
     */
    public final String[] endHourLabels = { "00", "01", "02",
            "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23"};
    public RepeatBean repeatBean;
    /**
     * Set by any wheel scroll or applied repeat choice and never cleared; tryExit uses it to
     * decide whether to ask before leaving.
     */
    public boolean changed = false;
    /**
     * Set only by savePlan, just before finish(); it picks which plan finish() puts into the
     * result.
     */
    public boolean saved = false;

    /**
     * With have false, loadPlanFromIntent shows a toast and closes at once, so the result carries
     * the still-null originalPlan with HAVE false.
     */
    public static void start(Activity from, int requestCode, boolean have, RecordPlan cruisePlan) {
        Intent toSdPlanIntent = new Intent(from, SdTimePlanActivity.class);
        toSdPlanIntent.putExtra(HAVE_KEY, have);
        toSdPlanIntent.putExtra(PLAN_KEY, cruisePlan);
        from.startActivityForResult(toSdPlanIntent, requestCode);
    }

    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onCancelClick);
        binding.titlebar.rightIcon.setOnClickListener(this::onSaveClick);
        binding.repeatLayout.setOnClickListener(this::onRepeatClick);
    }

    /**
     * Takes the hour before the first colon of each time string, so start "07:30:00" gives start
     * hour 7 and the minutes are dropped. An end time of exactly "23:59:59" is treated as end of
     * day and becomes end hour 0, which updateTimeText shows as 24:00. Any other end time,
     * including a two-part one such as "18:00", just uses its hour.
     */
    public void loadPlanFromIntent() {
        Intent intentByBundle = getIntent();
        if (intentByBundle == null) finish();
        boolean have = intentByBundle.getBooleanExtra(HAVE_KEY, false);
        if (have) {
            originalPlan = (RecordPlan) intentByBundle.getSerializableExtra(PLAN_KEY);
            // currentPlan is a copy, so the setters below leave originalPlan as it came.
            currentPlan = originalPlan.copy();
            int startIndex = originalPlan.getStart_time().indexOf(":");
            String startHourStr = originalPlan.getStart_time().substring(0, startIndex);
            startHour = Integer.parseInt(startHourStr);
            // setStartHour also rewrites currentPlan's start time using minute, so "07:30:00"
            // becomes "07:00:00" in the copy while originalPlan keeps it.
            setStartHour(startHour);
            // The wheel selection takes the label index, which equals the hour because the labels
            // run 00 to 23.
            binding.wheelFromView.setSeletion(startHour);
            startWheelIndex = startHour;

            String[] endTime = originalPlan.getEnd_time().split(":");
            if (endTime.length == 3) {
                if ("23".equals(endTime[0]) && "59".equals(endTime[1]) && "59".equals(endTime[2])) {
                    setEndHour(0);
                    binding.wheelToView.setSeletion(0);
                    endWheelIndex = endHour;
                } else {
                    int endIndex = originalPlan.getEnd_time().indexOf(":");
                    String endHourStr = originalPlan.getEnd_time().substring(0, endIndex);
                    endHour = Integer.parseInt(endHourStr);
                    setEndHour(endHour);
                    binding.wheelToView.setSeletion(endHour);
                    endWheelIndex = endHour;
                }
            } else {
                int endIndex = originalPlan.getEnd_time().indexOf(":");
                String endHourStr = originalPlan.getEnd_time().substring(0, endIndex);
                endHour = Integer.parseInt(endHourStr);
                setEndHour(endHour);
                binding.wheelToView.setSeletion(endHour);
                endWheelIndex = endHour;
            }

            // The round trip through the 7-slot flag array puts the weekdays in flag order
            // (weekday 7 first, then 1 to 6) and drops duplicates before the text is built.
            String repeatString = RepeatBean.getRepeatString(this,
                    toWeekdays(toWeekdayFlags(originalPlan.getWeek())));
            binding.repeatText.setText(repeatString);
            LogUtil.d("SdTimePlan", "startHour : " + startHour +
                    " endHour: " + endHour +
                    " weeks : " + repeatString);
            updateTimeText(startHour, endHour);
        } else {
            ToastUtil.showShortRes(this, R.string.setting_sd_record_time_get_failed);
            finish();
        }
    }

    /**
     * Pads hours below 10 with a leading zero and writes end hour 0 as "24:00" instead of "00:00".
     */
    public final void updateTimeText(int startHour, int endHour){
        String startTimeText;
        if(startHour < 10){
            startTimeText = "0" + startHour + ":00";
        }else{
            startTimeText = startHour + ":00";
        }
        String endTimeText;
        if(endHour < 10){
            if(endHour == 0){
                endTimeText = "24:00";
            }else{
                endTimeText = "0" + endHour + ":00";
            }
        }else{
            endTimeText = endHour + ":00";
        }

        // A start at or after the end means the range runs into the next day: 22 and 6 give
        // "22:00-" plus the next-day marker and "06:00", and equal hours such as 10 and 10 also
        // get the marker. End hour 0 is left out because it already means midnight at the end of
        // the same day, so 8 and 0 give "08:00-24:00".
        if(startHour >= endHour && endHour != 0){
            binding.timePlanTimeText.setText(
                    startTimeText + "-"
                    + getString(R.string.next_day_with_braces)
                    + endTimeText);
        }else {
            binding.timePlanTimeText.setText(startTimeText + "-" + endTimeText);
        }
    }

    private void onCancelClick(View view) {
        tryExit();
    }

    private void onSaveClick(View view) {
        savePlan();
    }

    private void onRepeatClick(View v) {
        showRepeatDialog();
    }

    /**
     * When changed is set, a confirmation dialog appears; OK finishes, and any button dismisses
     * the dialog, so any other choice keeps the screen open as it was. Either way finish() returns
     * the original plan, because saved is still false.
     */
    public void tryExit(){
        if(hasChanges()){
            CommonDialog.create(this)
                    .setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog commonDialog, View contentView, CommonDialog.BUTTON btn) {
                            if(btn == CommonDialog.BUTTON.OK) finish();
                            commonDialog.dismiss();
                        }
                    })
                    .show();
        }else{
            finish();
        }
    }

    /**
     * Routes the system back action through the same confirmation as the close icon.
     */
    @Override
    public void onBackPressed() {
        tryExit();
    }

    public final boolean hasChanges(){
        return changed;
    }

    /**
     * Writes the final hours into currentPlan and returns it through finish(). A plan with no week
     * list first gets the weekdays of RepeatBean.once(). End hour 0 is written as "00:00:00", not
     * as the "23:59:59" form that loadPlanFromIntent maps to 0.
     */
    public void savePlan() {
        if (currentPlan == null) {
            ToastUtil.showShortRes(this, R.string.not_valid_params);
            return;
        }
        if (currentPlan.getWeek() == null) {
            RepeatBean repeatOnceBean = RepeatBean.once();
            List<Weekday> weekdays = repeatOnceBean.getWeek();
            currentPlan.setWeek(weekdays);
        }
        currentPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00",
                startHour, startMinute));
        currentPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00",
                endHour, endMinute));

        saved = true;
        finish();
    }

    /**
     * Maps currentPlan's weekdays back through the flag array into a RepeatBean so the dialog
     * opens on the current choice; with no plan or no week list it passes null. A preset choice is
     * applied at once. The custom choice only opens the custom dialog, and changed is not set
     * until that dialog returns a selection.
     */
    public void showRepeatDialog() {
        RepeatBean currentSelectedBean = null;
        if(currentPlan != null && currentPlan.getWeek() != null){
            int[] weeksFlags = toWeekdayFlags(currentPlan.getWeek());
            Log.d("onGetCurrentBean", "onGetCurrentSelectedBean: repeatBean.weekDays() ="
                    + weeksFlags);
            List<Weekday> weekdayListToDay = new ArrayList<>();
            // Same index-to-weekday mapping as toWeekdays: slot 0 is weekday 7 and slots 1 to 6
            // keep their number.
            for (int m = 0; m < weeksFlags.length; m++) {
                // m : 0,1,2,3,4,5,6
                if(m == 0) {
                    if (weeksFlags[m] == 1) {
                        weekdayListToDay.add(Weekday.getWeekday(7));
                    }
                }else {
                    if (weeksFlags[m] == 1) {
                        weekdayListToDay.add(Weekday.getWeekday(m));
                    }
                }
            }
            currentSelectedBean = new RepeatBean(weekdayListToDay);
        }

        PushSelectRepeatDialog pushSelectRepeatDialog =
                PushSelectRepeatDialog.create(this, "");
        pushSelectRepeatDialog.setRepeatBean(currentSelectedBean);
        pushSelectRepeatDialog.setOnDialogCallback(new PushSelectRepeatDialog.RepeatSelectCallback() {
                    @Override
                    public void onPresetSelected(String text, RepeatBean repeatBean) {
                        changed = true;
                        // applyRepeat below replaces this text with repeatBean.getRepeatString().
                        binding.repeatText.setText(text);
                        applyRepeat(repeatBean);
                    }

                    @Override
                    public void onCustomSelected(boolean next, RepeatBean repeatBean) {
                        showCustomRepeatDialog(repeatBean);
                    }
                }).show();
    }

    /**
     * An empty week gets one day added, so the dialog opens with a selection, in line with the
     * minimum of 1 passed to withMinSelection. The day is added to the list from getWeek, and that
     * list is then set back on the bean.
     */
    public void showCustomRepeatDialog(RepeatBean bean) {
        SdPlanRepeatCustomDialog sdPlanRepeatCustomDialog =
                SdPlanRepeatCustomDialog.create(this, "");
        List<Weekday> currentRepeatDays = bean.getWeek();
        if (currentRepeatDays.isEmpty()) {
            int dayBeforeWeek;
            // LocalDate is only available from API 26 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // getValue() runs from 1 for Monday to 7 for Sunday, and modulo 7 turns only
                // Sunday into 0; Wednesday gives 3.
                dayBeforeWeek = LocalDate.now().getDayOfWeek().getValue() % 7;
            } else {
                // Below API 26 the added day is always weekday 1.
                dayBeforeWeek = 1;
            }
            currentRepeatDays.add(Weekday.getWeekday(dayBeforeWeek));
            bean.setWeek(currentRepeatDays);
        }
        sdPlanRepeatCustomDialog.setRepeatCustom(bean);
        sdPlanRepeatCustomDialog.withMinSelection(1);
        sdPlanRepeatCustomDialog.setOnDialogCallback(new SdPlanRepeatCustomDialog.RepeatCallback() {
                    @Override
                    public void onRepeatSelected(String text, RepeatBean repeatBean) {
                        // A null selection leaves both the plan and the changed flag untouched.
                        if (repeatBean != null) {
                            changed = true;
                            applyRepeat(repeatBean);
                        }
                    }
                }).show();
    }

    /**
     * currentPlan must be non-null here because the week is written into it; repeatBean keeps the
     * last applied choice.
     */
    public void applyRepeat(RepeatBean bean) {
        repeatBean = bean;
        String repeatString = repeatBean.getRepeatString();
        binding.repeatText.setText(repeatString);
        List<Weekday> weekdays = bean.getWeek();
        currentPlan.setWeek(weekdays);
    }

    // Flag index 0 stands for weekday 7, indexes 1..6 for the weekday of the same number
    public final List<Weekday> toWeekdays(int[] weekdayFlags) {
        List<Weekday> weekdays = new ArrayList<>();
        for (int i = 0; i < weekdayFlags.length; i++) {
            if (i == 0) {
                if (weekdayFlags[i] == 1) {
                    weekdays.add(Weekday.getWeekday(7));
                }
            } else {
                if (weekdayFlags[i] == 1) {
                    weekdays.add(Weekday.getWeekday(i));
                }
            }
        }

        return weekdays;
    }

    /**
     * Inverse of toWeekdays: a 7-slot array of 0 and 1, with slot 0 for weekday 7. A list holding
     * weekdays 3 and 7 gives [1,0,0,1,0,0,0]. Duplicates collapse to one slot and an empty list
     * gives all zeros.
     */
    public final int[] toWeekdayFlags(List<Weekday> weekdays) {
        int[] weekdayFlags = new int[7];
        for (int i = 0; i < weekdayFlags.length; i++) {
            if (i == 0) {
                weekdayFlags[i] = weekdays.contains(Weekday.getWeekday(7)) ? 1 : 0;
            } else {
                weekdayFlags[i] = weekdays.contains(Weekday.getWeekday(i)) ? 1 : 0;
            }
        }
        return weekdayFlags;
    }

    /**
     * Keeps the hour fields and currentPlan's start time in step, so currentPlan must already
     * exist; hour 9 with minute 0 writes "09:00:00".
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
        this.startMinute = minute;
        currentPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00",
                startHour, startMinute));
    }

    /**
     * Works like setStartHour for the end time; hour 0 writes "00:00:00".
     */
    public void setEndHour(int endHour) {
        this.endHour = endHour;
        this.endMinute = minute;
        currentPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00",
                endHour, endMinute));
    }

    /**
     * Save, cancel, back and a failed load all end here, and the result code is always RESULT_OK.
     * The caller tells saved from unsaved by HAVE_KEY, and under SET_HAVE_KEY it gets either the
     * edited copy or the plan it passed in.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        if(saved) {
            intent.putExtra(SET_HAVE_KEY, currentPlan);
            intent.putExtra(HAVE_KEY, true);
        }else{
            intent.putExtra(SET_HAVE_KEY, originalPlan);
            intent.putExtra(HAVE_KEY, false);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimePlanNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initView runs first, so its reset of both wheels to index 0 comes before
        // loadPlanFromIntent selects the loaded hours; the click listeners are bound last.
        initView();
        loadPlanFromIntent();
        setNeedUpdateWidthView(binding.mainBodyLayout);

        bindClickListeners();
    }

    public void initView() {
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        binding.titlebar.rightIcon.setImageResource(R.drawable.public_selected_ok);
        binding.titlebar.titleTextview.setText(R.string.local_record_plan);
        binding.titlebar.leftIcon.setImageResource(R.drawable.icon_close);

        // The listeners below subtract this offset of 2 from selectedIndex to get the label index.
        binding.wheelFromView.setLineWidth(0);
        binding.wheelFromView.setOffset(2);
        binding.wheelFromView.setLabel(getResources().getString(R.string.hour));
        binding.wheelFromView.setSeletion(0);
        startWheelIndex = 0;
        binding.wheelFromView.setItems(Arrays.asList(startHourLabels));
        binding.wheelToView.setLineWidth(0);
        binding.wheelToView.setOffset(2);
        binding.wheelToView.setLabel(getResources().getString(R.string.hour));
        binding.wheelToView.setSeletion(0);
        endWheelIndex = 0;
        binding.wheelToView.setItems(Arrays.asList(endHourLabels));

        binding.wheelFromView.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                changed = true;
                // selectedIndex 5 gives label index 3 and start hour 3. Positions 0 and 1 give a
                // negative index, so the hour is left as it was and only the time text is
                // refreshed.
                startWheelIndex = selectedIndex-2;
                if(selectedIndex > 1){
                    setStartHour(Integer.parseInt(startHourLabels[startWheelIndex]));
                }
                updateTimeText(startHour, endHour);
            }
        });

        binding.wheelToView.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                changed = true;
                endWheelIndex = selectedIndex-2;
                // Index 0 is the "00" label, so both branches give hour 0 for it, which the time
                // text shows as 24:00.
                if(endWheelIndex == 0){
                    setEndHour(0);
                }else{
                    setEndHour(Integer.parseInt(endHourLabels[endWheelIndex]));
                }
                updateTimeText(startHour, endHour);
            }
        });
    }

    /**
     * Hides the save icon and makes it unclickable while both wheel indexes are 0, and shows it
     * again otherwise.
     */
    public void updateClearButton(){
        if(startWheelIndex == 0 && endWheelIndex == 0){
            binding.titlebar.rightIcon.setClickable(false);
            binding.titlebar.rightIcon.setVisibility(View.GONE);
        }else{
            binding.titlebar.rightIcon.setClickable(true);
            binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        }
    }
}
