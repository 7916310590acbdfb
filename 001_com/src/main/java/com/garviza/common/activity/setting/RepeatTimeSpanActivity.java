/*
 * Lets the user edit a repeating daily time span: the weekdays it repeats on, plus its start and
 * end times. The caller's bean arrives as an intent extra and is copied into editBean, and every
 * dialog writes its choice into that copy. Each confirmed dialog refreshes the status rows and
 * calls updateModified, which turns on the confirm icon. On finishing, the edited bean and the
 * modified flag go back to the caller, with RESULT_OK only when modified. Closing or pressing back
 * while modified first asks whether to save or abandon.
 */
package com.garviza.common.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.common.databinding.ActivitySetting2RepeatTimeSpanBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.MultiSelectDialog;
import com.garviza.common.dialog.RadioSettingDialog;
import com.garviza.common.dialog.WheelTimePickerDialog;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LogUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RepeatTimeSpanActivity extends BaseActivity {

    public static final String TAG = RepeatTimeSpanActivity.class.getSimpleName();

    /**
     * Keys for the input extras; the bean key and EXTRA_IS_MODIFIED are also used for the result
     * intent built in finish().
     */
    public static final String EXTRA_REPEAT_TIME_SPAN_BEAN = "KEY_REPEAT_TIME_SPAN_BEAN";
    public static final String EXTRA_TITLE_RES_ID = "KEY_TITLE_STRING_RES_ID";
    public static final String EXTRA_IS_MODIFIED = "KEY_IS_MODIFIED";

    public ActivitySetting2RepeatTimeSpanBinding binding;

    /**
     * Bean as received from the caller, or a default one when none was passed; the shown code only
     * null-checks it.
     */
    @Nullable
    public RepeatTimeSpanBean originalBean;
    /**
     * Working copy that every picker writes into and that finish() returns.
     */
    @Nullable
    public RepeatTimeSpanBean editBean;
    @Nullable
    public RadioSettingDialog repeatDialog;
    @Nullable
    public MultiSelectDialog customDialog;

    /**
     * Set by any confirmed dialog, even if the chosen value equals the old one; it picks the
     * result code and whether back asks to save.
     */
    public boolean modified = false; // 标记是否被修改过

    /**
     * Opens the editor with the default custom-set title.
     */
    public static void start(Activity activity, int requestCode, RepeatTimeSpanBean bean) {
        LogUtil.d(TAG, "startActivityForRepeatTimeSpan bean = " + bean);
        startWithTitle(activity, requestCode, bean, R.string.house_guard_custom_set);
    }

    public static void startWithTitle(Activity activity, int requestCode, RepeatTimeSpanBean bean,
                                      @StringRes int titleStringResId) {
        Intent intent = new Intent(activity, RepeatTimeSpanActivity.class);
        // onCreate reads this back with getSerializableExtra and a cast, so the bean travels as a
        // Serializable extra.
        intent.putExtra(EXTRA_REPEAT_TIME_SPAN_BEAN, bean);
        intent.putExtra(EXTRA_TITLE_RES_ID, titleStringResId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2RepeatTimeSpanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Null when the caller passed no bean, in which case a default bean is edited instead.
        originalBean = (RepeatTimeSpanBean) intent.getSerializableExtra(EXTRA_REPEAT_TIME_SPAN_BEAN);
        Log.d(TAG, "onCreate: " + originalBean);
        if (originalBean == null) {
            originalBean = new RepeatTimeSpanBean();
        }
        // Edits go to a copy so the received bean is kept apart from the working one.
        editBean = RepeatTimeSpanBean.copyOf(originalBean);

        // Confirm icon starts dimmed and disabled; updateModified is what brings it to full
        // opacity and enables it.
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
        binding.titlebar.rightIcon.setAlpha(0.5f);
        binding.titlebar.rightIcon.setEnabled(false);
        updateStatusViews();
        initTitleBar();
        setNeedUpdateWidthView(binding.repeatTimeMain);
        bindClicks();
    }

    public final void initTitleBar() {
        binding.titlebar.leftIcon.setImageResource(R.drawable.icon_close);
        binding.titlebar.rightIcon.setImageResource(R.drawable.public_selected_ok);
        // Falls back to the same default title that start() uses.
        int titleStringResId = getIntent().getIntExtra(EXTRA_TITLE_RES_ID, R.string.house_guard_custom_set);
        binding.titlebar.titleTextview.setText(getString(titleStringResId));
    }

    public final void bindClicks() {
        // 关闭
        binding.titlebar.leftIcon.setOnClickListener(this::onCloseClick);
        // 保存
        binding.titlebar.rightIcon.setOnClickListener(this::onConfirmClick);
        // 重复
        binding.settingRepeatTimeSpanRepeat.setOnClickListener(this::onRepeatClick);
        // 开始时间
        binding.settingRepeatTimeSpanStartTime.setOnClickListener(this::onStartTimeClick);
        // 结束时间item
        binding.settingRepeatTimeSpanEndTime.setOnClickListener(this::onEndTimeClick);
    }

    @SuppressLint("DefaultLocale")
    public final void updateStatusViews() {
        if (editBean != null) {
            if (editBean.isEnableAllDays()) {
                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.everyday);
            } else if (editBean.isEnableWeekDays()) {
                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.workday);
            } else if (editBean.isEnableWeekends()) {
                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.weekend);
            } else {
                binding.settingRepeatTimeSpanRepeat.setStatusText(editBean.getRepeatString());
            }

            // Zero-padded HH:mm; for example, 7 and 5 show as 07:05.
            binding.settingRepeatTimeSpanStartTime.setStatusText(String.format("%02d:%02d", editBean.getStartHour(), editBean.getStartMinute()));
            updateEndTimeText();
        }
    }

    /**
     * Shows an end of 00:00 as 24:00 and prefixes the next-day label when the end is not after the
     * start. For example, start 22:00 (1320 min) and end 06:30 (390 min) give 1320 >= 390, so the
     * row reads next-day 06:30; start 00:00 and end 00:00 become 0 >= 1440, which is false, so it
     * reads 24:00.
     */
    public final void updateEndTimeText() {
        if (editBean == null) {
            return;
        }
        int endHour = editBean.endHour;
        int endMinute = editBean.endMinute;
        if (endHour == 0 && endMinute == 0) {
            endHour = 24;
        }
        // Equal start and end times also count as ending on the next day; 08:00 to 08:00 shows the
        // next-day label.
        if (editBean.startHour * 60 + editBean.startMinute >= endHour * 60 + endMinute) {
            binding.settingRepeatTimeSpanEndTime.setStatusText(String.format(Locale.getDefault(), getString(R.string.morrow) + " %02d:%02d", endHour, endMinute));
        } else {
            binding.settingRepeatTimeSpanEndTime.setStatusText(String.format(Locale.getDefault(), "%02d:%02d", endHour, endMinute));
        }
    }

    public void showEndTimePicker() {
        if (editBean == null) {
            return;
        }
        WheelTimePickerDialog.create(this).withInitialTime(editBean.endHour, editBean.endMinute).withTitleText(R.string.end_time).withListener(new WheelTimePickerDialog.OnTimeSelectedListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTimeSelected(int endHour, int endMinute) {
                editBean.endHour = endHour;
                editBean.endMinute = endMinute;
                // 00:00-00:00改为00:00-24:00
                if (editBean.startHour == 0 && editBean.startMinute == 0 && (endHour == 0 && endMinute == 0)) {
                    editBean.endHour = 24;
                }
                updateEndTimeText();
                updateModified();
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    /**
     * Dismisses a repeat dialog that is already showing, so repeated taps do not stack dialogs.
     */
    public void showRepeatDialog() {
        if (this.repeatDialog != null && this.repeatDialog.isShowing()) {
            this.repeatDialog.dismiss();
        }

        if (editBean == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.workday));
        list.add(getString(R.string.weekend));
        list.add(getString(R.string.everyday));
        list.add(getString(R.string.custom));

        // Later checks override earlier ones, so all-days wins over weekdays or weekends; with
        // none matching, the selection stays on custom (index 3).
        int defaultSelectionIndex = 3;
        if (editBean.isEnableWeekDays()) {
            defaultSelectionIndex = 0;
        }
        if (editBean.isEnableWeekends()) {
            defaultSelectionIndex = 1;
        }
        if (editBean.isEnableAllDays()) {
            defaultSelectionIndex = 2;
        }

        this.repeatDialog = RadioSettingDialog.create(this)
                .withItems(list)
                .withInitialSelection(defaultSelectionIndex)
                .withTitleText(R.string.repeat)
                .withEnsureOption(true)
                .withListener(new RadioSettingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(String optionText, int index) {
                    }

                    @Override
                    public void onItemConfirmed(String optionText, int index) {
                        // Indices follow the order of the list above. Cases 0 to 2 clear every day
                        // and then turn on one group. Case 3 hands over to the custom dialog,
                        // which dismisses this one.
                        switch (index) {
                            case 0:
                                // 工作日，周一到周五
                                editBean.setDisableAllDays();
                                editBean.setEnableWeekDays();
                                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.workday);
                                break;
                            case 1:
                                // 假日，周六与周日
                                editBean.setDisableAllDays();
                                editBean.setEnableWeekends();
                                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.weekend);
                                break;
                            case 2:
                                // 每日（周一至周日）
                                editBean.setDisableAllDays();
                                editBean.setEnableAllDays();
                                binding.settingRepeatTimeSpanRepeat.setStatusText(R.string.everyday);
                                break;
                            case 3:
                                showCustomRepeatDialog();
                                break;
                        }
                        // Runs for index 3 as well, so the flag is set before the custom days are
                        // confirmed, and stays set even if that dialog is dismissed.
                        updateModified();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

        this.repeatDialog.show();
    }

    /**
     * Mirrors showEndTimePicker, with the same 00:00 to 00:00 rule.
     */
    public void showStartTimePicker() {
        if (editBean == null) {
            return;
        }
        WheelTimePickerDialog.create(this).withInitialTime(editBean.startHour, editBean.startMinute).withTitleText(R.string.start_time).withListener(new WheelTimePickerDialog.OnTimeSelectedListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTimeSelected(int startHour, int startMinute) {
                editBean.startHour = startHour;
                editBean.startMinute = startMinute;
                // 00:00-00:00改为00:00-24:00
                if (startHour == 0 && startMinute == 0 && (editBean.endHour == 0 && editBean.endMinute == 0)) {
                    editBean.endHour = 24;
                }
                // The start row is set directly, while the end row is recomputed because its
                // next-day label depends on the new start.
                binding.settingRepeatTimeSpanStartTime.setStatusText(String.format("%02d:%02d", startHour, startMinute));
                updateEndTimeText();
                updateModified();
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    public final void showCustomRepeatDialog() {
        // Always dismisses the repeat dialog, since this method is reached from that dialog's
        // confirm.
        if (this.repeatDialog != null) {
            this.repeatDialog.dismiss();
        }

        if (this.customDialog != null && this.customDialog.isShowing()) {
            this.customDialog.dismiss();
        }

        if (editBean == null) {
            return;
        }

        // Monday to Sunday order must line up with daySwitches indices 0 to 6, and with the ISO
        // day values 1 to 7 used below.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.monday));
        items.add(getString(R.string.tuesday));
        items.add(getString(R.string.wednesday));
        items.add(getString(R.string.thursday));
        items.add(getString(R.string.friday));
        items.add(getString(R.string.saturday));
        items.add(getString(R.string.sunday));

        boolean hasChecks = false;
        // Insertion order keeps Monday first; the loop indexes items by daySwitches position, so
        // daySwitches must not hold more than seven entries.
        Map<String, Boolean> itemMaps = new LinkedHashMap<>();
        for (int i = 0; i < editBean.daySwitches.length; i++) { // 根据星期开关状态匹配列表

            Log.e(TAG, "showCustomRepeatDialog: " + i + "  " + editBean.daySwitches[i]);
            itemMaps.put(items.get(i), editBean.daySwitches[i]);
            if (editBean.daySwitches[i]) {
                hasChecks = true;
            }
        }

        if (!hasChecks) {
            // 星期全关闭，则默认选中今天
            int dayIndex = 1;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dayIndex = LocalDate.now().getDayOfWeek().getValue();
            }
            int index = dayIndex;
            editBean.daySwitches[index - 1] = true;
            itemMaps.put(items.get(index - 1), true);
        }

        this.customDialog = MultiSelectDialog.create(this).withItems(itemMaps).withMinSelection(1).withTitleText(R.string.custom).withListener(new MultiSelectDialog.MultiSelectListener() {
            @Override
            public void onSelectionConfirmed(Map<String, Boolean> selections) {
                // Writes values back by position, assuming the returned map iterates in the same
                // Monday-to-Sunday order as the items given.
                int index = 0;
                for (Boolean selection : selections.values()) {
                    editBean.daySwitches[index] = selection;
                    index++;
                }
                // Refreshes every row, not just the repeat text, so a custom pick that matches a
                // group, for example Monday to Friday, is labeled as that group.
                updateStatusViews();
                updateModified();
            }

            @Override
            public void onDismiss() {

            }
        });

        this.customDialog.show();
    }

    public final void updateModified() {
        Log.d(TAG, "updateModified: ");
        // The beans are set in onCreate, so past that point this guard does not stop the flag from
        // being set.
        if (originalBean == null || editBean == null) {
            return;
        }
        // The flag is only ever cleared by the abandon branch in onBackPressed.
        modified = true;
        binding.titlebar.rightIcon.setAlpha(1.0f);
        binding.titlebar.rightIcon.setEnabled(true);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_MODIFIED, modified);
        intent.putExtra(EXTRA_REPEAT_TIME_SPAN_BEAN, editBean);
        Log.d(TAG, "finish: " + editBean);
        if (modified) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }

    private void onCloseClick(View ignored) {
        // 关闭：有修改时提示保存或者放弃修改
        close();
    }

    private void onConfirmClick(View ignored) {
        // The confirm icon is only enabled after updateModified, so this path finishes with
        // RESULT_OK.
        finishActivity();
    }

    private void onRepeatClick(View view) {
        showRepeatDialog();
    }

    private void onStartTimeClick(View view) {
        showStartTimePicker();
    }

    private void onEndTimeClick(View view) {
        showEndTimePicker();
    }

    public void close() {
        onBackPressed();
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The flag must be set before finish(), because finish() reads it to choose the result
        // code. Save keeps it true, giving RESULT_OK; abandon clears it, giving RESULT_CANCELED,
        // though the edited bean is still attached.
        if (modified) {
            CommonDialog.create(this).setokButtonText(R.string.save).setcancelButtonText(R.string.abandon).setInfoTitle(R.string.setting_save_unsaved_changes).onDialogClick(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog commonDialog, View view, CommonDialog.BUTTON tag) {
                    if (tag == CommonDialog.BUTTON.OK) {
                        commonDialog.dismiss();
                        modified = true;
                        RepeatTimeSpanActivity.this.finish();
                        RepeatTimeSpanActivity.super.onBackPressed();
                    }
                    if (tag == CommonDialog.BUTTON.CANCEL) {
                        commonDialog.dismiss();
                        modified = false;
                        RepeatTimeSpanActivity.this.finish();
                        RepeatTimeSpanActivity.super.onBackPressed();
                    }

                }
            }).show();
        } else {
            // Unmodified, so finish() returns RESULT_CANCELED at once without a prompt.
            finish();
            super.onBackPressed();
        }
    }
}
