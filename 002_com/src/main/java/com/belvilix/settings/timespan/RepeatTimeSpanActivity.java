/*
 * Edits a repeating time span: the repeat days plus a start and end time. The bean comes in
 * through the intent and goes back as the activity result. onCreate copies the incoming bean into
 * workingBean. Each confirmed dialog writes into workingBean, updates the row text and calls
 * updateModified, which sets isModified and enables the right title icon. Every exit goes through
 * finish, which always returns workingBean and KEY_IS_MODIFIED, with RESULT_OK only when
 * isModified is set. When the repeat row reads no_repeat_day, a dialog asks whether to keep
 * editing before the screen closes.
 */
package com.belvilix.settings.timespan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.common.dialog.WheelTimePickerDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.tip.CommonDialog;
import com.belvilix.widget.MultiSelectDialog;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.belvilix.widget.RadioSettingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RepeatTimeSpanActivity extends DoorBellBaseActivity {
    private static final String TAG = "RepeatTimeSpanActivity";

    /**
     * The same key carries the bean in the starting intent and in the result intent built by
     * finish.
     */
    public static final String KEY_REPEAT_TIME_SPAN_BEAN = "KEY_REPEAT_TIME_SPAN_BEAN";
    /**
     * Set only by the four-argument startActivityForRepeatTimeSpan; initTitleBar reads it with
     * house_guard_custom_set as the default.
     */
    private static final String KEY_TITLE_STRING_RES_ID = "KEY_TITLE_STRING_RES_ID";
    public static final String KEY_IS_MODIFIED = "KEY_IS_MODIFIED";

    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.velravik_socket_title_back)
    ImageView titleIconLeft;
    @BindView(R.id.iv_menu)
    ImageView titleIconRight;

    @BindView(R.id.setting_repeat_time_span_repeat)
    NormalSettingItem repeatItem;
    @BindView(R.id.setting_repeat_time_span_start_time)
    NormalSettingItem startTimeItem;
    @BindView(R.id.setting_repeat_time_span_end_time)
    NormalSettingItem endTimeItem;

    // if user modifies the values on Views, we should make a copy and alter it without affecting originalBean.
    private RepeatTimeSpanBean originalBean;
    /**
     * The copy made with RepeatTimeSpanBean.copyOf. The dialogs write its fields directly, and
     * finish returns it whether or not the user saved.
     */
    private RepeatTimeSpanBean workingBean;
    /**
     * Decides the result code in finish. updateModified sets it to true; choosing abandon sets it
     * back to false.
     */
    private boolean isModified = false;

    /**
     * Both dialogs are kept so that opening one again first dismisses an instance that is still
     * showing.
     */
    private RadioSettingDialog repeatDialog;
    private MultiSelectDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2_repeat_time_span);

        ButterKnife.bind(this);

        originalBean = (RepeatTimeSpanBean) getIntent().getSerializableExtra(KEY_REPEAT_TIME_SPAN_BEAN);
        // Without the extra, the screen edits a default bean instead of failing.
        if (originalBean == null) {
            originalBean = new RepeatTimeSpanBean();
        }
        workingBean = RepeatTimeSpanBean.copyOf(originalBean);

        // The right icon is shown dimmed and not clickable. This runs after ButterKnife.bind has
        // attached its listener, and it lasts until updateModified enables the icon.
        titleIconRight.setVisibility(View.VISIBLE);
        titleIconRight.setAlpha(0.5f);
        titleIconRight.setClickable(false);

        loadBean();
        initTitleBar();
    }

    private void loadBean() {
        if (workingBean != null) {
            // Checks all days first, then weekdays, then weekends, and otherwise falls back to the
            // bean's own repeat string.
            if (workingBean.isEnableAllDays()) {
                repeatItem.setStatusText(R.string.everyday);
            } else {
                if (workingBean.isEnableWeekDays()) {
                    repeatItem.setStatusText(R.string.workday);
                } else if (workingBean.isEnableWeekends()) {
                    repeatItem.setStatusText(R.string.weekend);
                } else {
                    repeatItem.setStatusText(workingBean.getRepeatString());
                }
            }
            // %02d pads the values, so hour 7 and minute 5 show as 07:05.
            startTimeItem.setStatusText(String.format("%02d:%02d", workingBean.getStartHour(),
                    workingBean.getStartMinute()));
            endTimeItem.setStatusText(String.format("%02d:%02d", workingBean.getEndHour(),
                    workingBean.getEndMinute()));
        }
    }

    public static void startActivityForRepeatTimeSpan(Activity activity, int requestCode, RepeatTimeSpanBean bean) {
        Log.d(TAG, "startActivityForRepeatTimeSpan bean = " + bean);
        // Opens the screen with house_guard_custom_set as the title.
        startActivityForRepeatTimeSpan(activity, requestCode, bean, R.string.house_guard_custom_set);
    }

    public static void startActivityForRepeatTimeSpan(Activity activity,
                                                      int requestCode,
                                                      RepeatTimeSpanBean bean,
                                                      int titleStringResId) {
        Intent intent = new Intent(activity, RepeatTimeSpanActivity.class);
        intent.putExtra(KEY_REPEAT_TIME_SPAN_BEAN, bean);
        intent.putExtra(KEY_TITLE_STRING_RES_ID, titleStringResId);
        // The caller receives the bean and KEY_IS_MODIFIED in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The device data callbacks from the base activity are left empty because this screen does not
     * query the device.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int cmdId, Map<String, GetDeviceDpsResponse.Dps> dps) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int cmdId, String status) {

    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickLeftIcon() {
        onBackPressed();
    }

    @OnClick(R.id.iv_menu)
    void onClickRightIcon() {
        // The check compares displayed text, so it depends on loadBean having set the row to
        // exactly the no_repeat_day string.
        String current = getString(R.string.no_repeat_day);
        CharSequence before = repeatItem.getStatusTextView().getText();
        if (current.equals(before)) {
            showIfContinueSetting();
        } else {
            // Leaves with the current isModified, which is true here because the icon only becomes
            // clickable through updateModified.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An unmodified screen closes at once with RESULT_CANCELED.
        if (isModified) {
            String current = getString(R.string.no_repeat_day);
            CharSequence before = repeatItem.getStatusTextView().getText();
            if (current.equals(before)) {
                showIfContinueSetting();
            } else {
                CommonDialog.create(this)
                        .setokButtonText(R.string.save)
                        .setcancelButtonText(R.string.abandon)
                        .setInfoTitle(R.string.setting_save_unsaved_changes)
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON type) {
                                if (type == CommonDialog.BUTTON.OK) {
                                    dialog.dismiss();
                                    // isModified is set before finish because finish reads it to
                                    // pick RESULT_OK and attach the flag.
                                    isModified = true;
                                    finish();
                                    RepeatTimeSpanActivity.super.onBackPressed();
                                }
                                if (type == CommonDialog.BUTTON.CANCEL) {
                                    dialog.dismiss();
                                    // Abandon sets the flag to false first, so finish reports
                                    // RESULT_CANCELED, although workingBean with its edits is
                                    // still attached.
                                    isModified = false;
                                    finish();
                                    RepeatTimeSpanActivity.super.onBackPressed();
                                }
                            }
                        })
                        .show();
            }
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // workingBean is always attached, so the caller must check the result code or
        // KEY_IS_MODIFIED before trusting it.
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_MODIFIED, isModified);
        intent.putExtra(KEY_REPEAT_TIME_SPAN_BEAN, workingBean);
        if (isModified) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        super.finish();
    }

    private void showIfContinueSetting() {

        CommonDialog.create(this)
                .setokButtonText(R.string.continue_setting)
                .setcancelButtonText(R.string.abandon)
                .setInfoTitle(R.string.no_repeat_day)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON type) {
                        // Continue only closes the dialog and leaves the screen open for more
                        // edits.
                        if (type == CommonDialog.BUTTON.OK) {
                            dialog.dismiss();
                        }
                        if (type == CommonDialog.BUTTON.CANCEL) {
                            dialog.dismiss();
                            // Abandon discards the edits the same way as in onBackPressed.
                            isModified = false;
                            finish();
                            RepeatTimeSpanActivity.super.onBackPressed();
                        }
                    }
                })
                .show();
    }

    private void initTitleBar() {
        titleIconLeft.setImageResource(R.drawable.close);
        titleIconRight.setImageResource(R.drawable.cancel);
        int titleStringResId = getIntent().getIntExtra(KEY_TITLE_STRING_RES_ID, R.string.house_guard_custom_set);
        title.setText(getString(titleStringResId));

    }

    private void updateModified() {
        // Both beans are non-null after onCreate. Any confirmed dialog marks the screen as
        // modified without comparing workingBean with originalBean.
        if (originalBean != null && workingBean != null) {
            isModified = true;
            titleIconRight.setAlpha(1.0f);
            titleIconRight.setClickable(true);
        }
    }

    @OnClick(R.id.setting_repeat_time_span_repeat)
    void onClickRepeat() {
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        if (workingBean == null) {
            return;
        }

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.workday));
        items.add(getString(R.string.weekend));
        items.add(getString(R.string.everyday));
        items.add(getString(R.string.custom));

        // The indexes follow the items list above (0 workday, 1 weekend, 2 everyday, 3 custom),
        // and anything that matches no preset starts on custom.
        int initialSelection = 3;
        if (workingBean.isEnableAllDays()) {
            initialSelection = 2;
        } else if (workingBean.isEnableWeekends()) {
            initialSelection = 1;
        } else if (workingBean.isEnableWeekDays()) {
            initialSelection = 0;
        }

        repeatDialog = RadioSettingDialog.create(this)
                .withItems(items)
                .withInitialSelection(initialSelection)
                .withTitleText(R.string.repeat)
                .withEnsureOption(true)
                .withListener(new RadioSettingDialog.Listener() {
                    @Override
                    public void onRadioSelected(String item, int position) {

                    }

                    @Override
                    public void onEnsure(String item, int position) {
                        // position has the same meaning as initialSelection. Each preset calls
                        // setDisableAllDays before its enable call.
                        switch (position) {
                            case 0:
                                workingBean.setDisableAllDays();
                                workingBean.setEnableWeekDays();
                                repeatItem.setStatusText(R.string.workday);
                                break;
                            case 1:
                                workingBean.setDisableAllDays();
                                workingBean.setEnableWeekends();
                                repeatItem.setStatusText(R.string.weekend);
                                break;
                            case 2:
                                workingBean.setDisableAllDays();
                                workingBean.setEnableAllDays();
                                repeatItem.setStatusText(R.string.everyday);
                                break;
                            case 3:
                                // Custom hands over to the multi-select dialog, yet updateModified
                                // below still runs before any day is picked.
                                showCustomRepeatDialog();
                                break;
                        }
                        updateModified();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        repeatDialog.show();
    }

    private void showCustomRepeatDialog() {
        // The radio dialog is dismissed so it does not stay under the custom dialog that this
        // method opens from its onEnsure.
        if (repeatDialog != null) {
            repeatDialog.dismiss();
        }

        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        if (workingBean == null) {
            return;
        }

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.monday));
        items.add(getString(R.string.tuesday));
        items.add(getString(R.string.wednesday));
        items.add(getString(R.string.thursday));
        items.add(getString(R.string.friday));
        items.add(getString(R.string.saturday));
        items.add(getString(R.string.sunday));

        List<Boolean> initialSelections = new ArrayList<>();
        // Switch i is paired with item i, so daySwitches is read as Monday through Sunday in that
        // order.
        for (int i = 0; i < workingBean.daySwitches.length; i++) {
            initialSelections.add(workingBean.daySwitches[i]);
        }

        customDialog = MultiSelectDialog.create(this)
                .withItems(items, initialSelections)
                .withTitleText(R.string.repeat)
                .withListener(new MultiSelectDialog.Listener() {
                    @Override
                    public void onEnsure(int[] selectedIndexes, boolean[] selected) {
                        // Copies the array so workingBean does not share it with the dialog.
                        // loadBean then recomputes the row label from the new switches.
                        workingBean.daySwitches = Arrays.copyOf(selected, selected.length);
                        loadBean();
                        updateModified();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        customDialog.show();
    }

    @OnClick(R.id.setting_repeat_time_span_start_time)
    void onClickStartTime() {
        if (workingBean == null) {
            return;
        }
        WheelTimePickerDialog.create(this)
                .withInitialTime(workingBean.startHour, workingBean.startMinute)
                .withTitleText(R.string.start_time)
                .withListener(new WheelTimePickerDialog.Listener() {
                    @Override
                    public void onEnsure(int hour, int minute) {
                        // The picker's values are stored directly on the bean with no check
                        // against the end time.
                        workingBean.startHour = hour;
                        workingBean.startMinute = minute;
                        startTimeItem.setStatusText(String.format("%02d:%02d", hour, minute));
                        updateModified();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .show();
    }

    @OnClick(R.id.setting_repeat_time_span_end_time)
    void onClickEndTime() {
        if (workingBean == null) {
            return;
        }

        WheelTimePickerDialog.create(this)
                .withInitialTime(workingBean.endHour, workingBean.endMinute)
                .withTitleText(R.string.end_time)
                .withListener(new WheelTimePickerDialog.Listener() {
                    @Override
                    public void onEnsure(int hour, int minute) {
                        // The end time is written the same way as the start time and is not
                        // compared with it.
                        workingBean.endHour = hour;
                        workingBean.endMinute = minute;
                        endTimeItem.setStatusText(String.format("%02d:%02d", hour, minute));
                        updateModified();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .show();
    }

}
