/*
 * Screen for editing one sleep schedule entry: a start hour and an end hour picked on two wheels,
 * plus repeat days chosen through dialogs. The caller passes a SleepPlanBean in the intent, and
 * the screen edits a copy of it. After every change the copy is compared with the original to show
 * or hide the confirm button. Every exit goes through finish, which always returns RESULT_OK with
 * the working copy and a modified flag. The layout must be bound before initView, and loadIntent
 * runs after it to fill the wheels.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.bean.SleepPlanBean;
import com.garviza.common.dialog.SleepPlanRepeatCustomDialog;
import com.garviza.common.dialog.SleepSelectRepeatDialog;
import com.garviza.common.view.WheelView;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.CommonDialog;

import java.util.Arrays;

public class TimePlanActivity extends BaseActivity {
    private static final String TAG = "TimePlanActivity";

    /**
     * Intent key for the bean, used both for the input and for the result.
     */
    public static final String KEY_SLEEP_PLAN_BEAN = "KEY_SLEEP_PLAN_BEAN";
    /**
     * Result key for the boolean that tells whether the returned bean differs from the one passed
     * in.
     */
    public static final String KEY_PLAN_MODIFIED = "KEY_PLAN_MODIFIED";

    /**
     * Indexes into SleepPlanBean.daySwitches, with Monday at 0; getWeekString relies on this
     * order.
     */
    public static final int MONDAY = 0;
    public static final int TUESDAY = 1;
    public static final int WEDNESDAY = 2;
    public static final int THURSDAY = 3;
    public static final int FRIDAY = 4;
    public static final int SATURDAY = 5;
    public static final int SUNDAY = 6;

    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.img_titlebar_left)
    ImageView imgClose;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.wheel_selected_cruise_from)
    WheelView wheelCruiseFrom;
    @BindView(R.id.wheel_selected_cruise_to)
    WheelView wheelCruiseTo;
    @BindView(R.id.wheel_rl)
    LinearLayout wheelRL;
    @BindView(R.id.velravik_setting_cruise_plan_repeat_tv)
    TextView repeatTv;
    /**
     * Wheel positions minus the two leading placeholder rows, so 0 means hour "00" and negative
     * values mean a placeholder is selected.
     */
    private int fromIndex;
    private int toIndex;
    /**
     * Set by updatePlanModified and reset by a confirmed discard; finish reports it to the caller.
     */
    private boolean isModified = false;
    /**
     * The copy being edited; the repeat dialogs may replace it with a different bean object.
     */
    private SleepPlanBean workingPlanBean;
    /**
     * The bean as received. It is never changed here and serves only as the baseline for equals.
     */
    private SleepPlanBean originalPlanBean;

    /**
     * Wheel items whose index equals the hour, so "07" sits at index 7.
     */
    private final String[] HOURS_SELECTION = {"00", "01", "02", "03", "04", "05", "06",
            "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
            "22", "23"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_plan);
        // Binding must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        loadIntent();
    }

    public void initView() {
        imgEnsure.setImageResource(R.drawable.public_selected_ok);
        tvTitle.setText(R.string.sleep_plan_invailde_time);
        imgClose.setImageResource(R.drawable.icon_close);
        wheelCruiseFrom.setLineWidth(0);
        // Offset 2 matches the two placeholder rows that the listeners below subtract.
        wheelCruiseFrom.setOffset(2);
        wheelCruiseFrom.setLabel(getResources().getString(R.string.hour));
        wheelCruiseFrom.setSeletion(0);
        wheelCruiseFrom.setItems(Arrays.asList(HOURS_SELECTION));

        wheelCruiseTo.setLineWidth(0);
        wheelCruiseTo.setOffset(2);
        wheelCruiseTo.setLabel(getResources().getString(R.string.hour));
        wheelCruiseTo.setSeletion(0);
        wheelCruiseTo.setItems(Arrays.asList(HOURS_SELECTION));
        wheelCruiseFrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                //这里代表是列表开始的两个空字符串占位就是下标-2.
                fromIndex = selectedIndex - 2;
                updatePlanModified();
                if (fromIndex >= 0) {
                    String selectedHour = HOURS_SELECTION[fromIndex];
                    SleepPlanBean bean = workingPlanBean;
                    // Only whole hours are stored; any minutes in the original start time are lost
                    // once this wheel moves.
                    bean.setStartTimeSeconds(Integer.parseInt(selectedHour) * 60 * 60);
                    updatePlanModified();
                }
            }
        });

        wheelCruiseTo.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                toIndex = selectedIndex - 2;
                updatePlanModified();
                if (toIndex >= 0) {
                    String selectedHour = HOURS_SELECTION[toIndex];
                    SleepPlanBean bean = workingPlanBean;
                    // The same hour-to-seconds conversion applies, so "23" becomes 82800.
                    bean.setEndTimeSeconds(Integer.parseInt(selectedHour) * 60 * 60);
                    updatePlanModified();
                }
            }
        });
    }

    public void updatePlanModified() {
        // Compared against the untouched original after every edit, so the confirm button shows
        // only while the working copy is not equal to it.
        isModified = !originalPlanBean.equals(workingPlanBean);
        if (!isModified) {
            // Making it unclickable as well as hidden keeps onClickEnsure from firing while
            // nothing differs.
            imgEnsure.setClickable(false);
            imgEnsure.setVisibility(View.GONE);
        } else {
            imgEnsure.setClickable(true);
            imgEnsure.setVisibility(View.VISIBLE);
        }
    }

    public void loadIntent() {
        Intent intent = getIntent();
        // Without an intent the screen closes at once, and finish still returns RESULT_OK with a
        // null bean and isModified false.
        if (intent == null) {
            finish();
            return;
        }
        originalPlanBean = (SleepPlanBean) intent.getSerializableExtra(KEY_SLEEP_PLAN_BEAN);
        if (originalPlanBean == null) {
            // A missing extra falls back to a default bean so editing can still go ahead.
            originalPlanBean = new SleepPlanBean();
        }
        // Editing a copy keeps originalPlanBean as a fixed baseline for change detection.
        workingPlanBean = SleepPlanBean.copyOf(originalPlanBean);
        // Seconds become a wheel selection by whole hours, so 30600 seconds gives selection 8.
        wheelCruiseFrom.setSeletion(getHour(workingPlanBean.getStartTimeSeconds()));
        wheelCruiseTo.setSeletion(getHour(workingPlanBean.getEndTimeSeconds()));
        updateText(workingPlanBean);
    }

    /**
     * Joins the localized names of the enabled days in Monday-to-Sunday order; indexes beyond 6
     * match no case and are skipped.
     */
    private String getWeekString(boolean[] timeSwithchs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < timeSwithchs.length; i++) {
            if (timeSwithchs[i]) {
                switch (i) {
                    case TimePlanActivity.MONDAY:
                        builder.append(getString(R.string.monday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.TUESDAY:
                        builder.append(getString(R.string.tuesday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.WEDNESDAY:
                        builder.append(getString(R.string.wednesday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.THURSDAY:
                        builder.append(getString(R.string.thursday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.FRIDAY:
                        builder.append(getString(R.string.friday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.SATURDAY:
                        builder.append(getString(R.string.saturday));
                        builder.append(", ");
                        break;
                    case TimePlanActivity.SUNDAY:
                        builder.append(getString(R.string.sunday));
                        builder.append(", ");
                        break;
                }
            }
        }
        // Strips the trailing ", " after the last day: Monday and Wednesday give "Monday,
        // Wednesday", and no enabled days give an empty string.
        if (builder.length() > 2) {
            builder.replace(builder.length() - 2, builder.length(), "");
        }
        return builder.toString();
    }

    private int getHour(int seconds) {
        // Integer division truncates, so 5400 seconds (1.5 h) gives 1.
        return seconds / 60 / 60;
    }

    /**
     * Entry point for callers; the result comes back to the calling activity's onActivityResult
     * with the given request code.
     */
    public static void startActivityForTimePlanResult(Activity activity, int requestCode, SleepPlanBean sleepPlanBean) {
        LogUtil.e(TAG, "startActivityForTimePlanResult bean = " + sleepPlanBean);
        Intent intent = new Intent(activity, TimePlanActivity.class);
        intent.putExtra(TimePlanActivity.KEY_SLEEP_PLAN_BEAN, sleepPlanBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Every way of leaving the screen passes through here, so the result code is always RESULT_OK
     * and only KEY_PLAN_MODIFIED tells edits apart.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_PLAN_MODIFIED, isModified);
        intent.putExtra(KEY_SLEEP_PLAN_BEAN, workingPlanBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        // Unsaved edits prompt before leaving; any button other than OK just dismisses the dialog
        // and stays on the screen.
        if (isModified) {
            CommonDialog.create(this).setInfoTitle(R.string.abandon_all_changes)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View clickView, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                // Clearing the flag first makes finish report no modification,
                                // though the edited bean is still put in the result.
                                isModified = false;
                                finish();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same discard prompt.
        onClickBack();
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        // Confirm leaves with isModified as last computed, so the caller sees the edits as
        // modified.
        if (workingPlanBean != null) {
            finish();
        }
    }

    @OnClick(R.id.velravik_setting_cruise_plan_repeat_rl)
    void onClickRepeat() {
        // The dialog receives the working bean and may hand back a bean of its own, which then
        // replaces the working copy.
        SleepSelectRepeatDialog dialog = SleepSelectRepeatDialog.create(
                this, "");
        dialog.setBean(workingPlanBean);
        dialog.setOnDialogCallback(new SleepSelectRepeatDialog.RepeatSelectCallback() {
            @Override
            public void onCustomRepeatSelected() {
                // Custom repetition opens a second dialog instead of returning a bean here.
                chooseRepeatCustom();
            }

            @Override
            public void onRepeatSelected(String repeat, SleepPlanBean bean) {
                // The dialog's label is shown first, then updateText overwrites it from the bean's
                // state.
                repeatTv.setText(repeat);
                workingPlanBean = bean;
                updatePlanModified();
                updateText(workingPlanBean);
            }
        }).show();
    }

    public void chooseRepeatCustom() {
        SleepPlanRepeatCustomDialog dialog = SleepPlanRepeatCustomDialog.create(this, "");
        // This follows the same replace-then-compare flow as the preset repeat choice.
        dialog.setRepeatCustom(workingPlanBean);
        dialog.setOnDialogCallback(new SleepPlanRepeatCustomDialog.RepeatCustomCallback() {
            @Override
            public void onRepeatCustomSaved(SleepPlanBean bean) {
                workingPlanBean = bean;
                updatePlanModified();
                updateText(workingPlanBean);
            }
        });
        dialog.show();
    }

    private void updateText(SleepPlanBean sleepPlanBean) {
        // Presets are checked in the order all days, weekdays, weekends; anything else lists the
        // enabled days by name.
        if (sleepPlanBean.isEnableAllDays()) {
            repeatTv.setText(getString(R.string.everyday));
        } else if (sleepPlanBean.isEnableWeekDays()) {
            repeatTv.setText(getString(R.string.workday));
        } else if (sleepPlanBean.isEnableWeekends()) {
            repeatTv.setText(getString(R.string.weekend));
        } else {
            repeatTv.setText(getWeekString(sleepPlanBean.daySwitches));
        }
    }
}
