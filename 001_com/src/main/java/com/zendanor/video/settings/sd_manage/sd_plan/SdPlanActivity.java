/*
 * A screen for creating or editing one SD-card record plan, with start and end time pickers, a
 * weekday repeat chooser and a confirm button that sends the plan through the presenter.
 * loadIntent seeds the working plan and the time fields from the launching intent and keeps an
 * untouched copy. Each picker callback updates both the labels and the working plan, so comparing
 * it with that copy decides whether leaving needs confirmation. On devices with cross-day plans, a
 * range whose end is not after its start is split at midnight into plans numbered 1 and 2.
 */
package com.zendanor.video.settings.sd_manage.sd_plan;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.zendanor.video.settings.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SdPlanActivity extends BaseActivity implements SdPlanView {

    /**
     * Extra keys are prefixed with the class name, so they only match values put in by
     * startActivity.
     */
    private static final String KEY_DEVICE_ID = SdPlanActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = SdPlanActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = SdPlanActivity.class.getName() + ".KEY_RECORD_NO";
    private static final String KEY_CHANNEL_NO = SdPlanActivity.class.getName() + ".KEY_CHANNEL_NO";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    //确定
    @BindView(R.id.img_ensure)
    ImageView imgEnsure;
    @BindView(R.id.tv_end_time)
    TextView endTv;
    @BindView(R.id.tv_start_time)
    TextView startTv;
    @BindView(R.id.tv_repeat)
    TextView repeatTv;

    /**
     * A new plan's end time defaults to 23:59, and its start to 00:00 from the int defaults.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;


    SdPlanPresenter mPresenter;

    private Device device;

    private String mDeivceId;

    /**
     * A copy of the plan passed in, taken before the pickers rewrite anything; null for a new
     * plan.
     */
    private RecordPlan originPlan;

    /**
     * The working plan that the pickers and repeat chooser write into; loadIntent makes sure it is
     * non-null.
     */
    private RecordPlan recordPlan;
    // 跨天功能
    private RecordPlan recordPlanAcrossDay;

    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;
    /**
     * The plan number from the intent, used only on devices without cross-day plans.
     */
    private int thisRecordNo;

    private int thisChannelNo;

    @OnClick(R.id.ll_start)
    void onClickStartTime() {
        (new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetStartTime(hourOfDay, minute);
            }
        }, startHour, startMinute, true)).show();
    }

    @OnClick(R.id.ll_end)
    void onClickEndTime() {
        (new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetEndTime(hourOfDay, minute);
            }
        }, endHour, endMinute, true)).show();
    }

    @OnClick(R.id.ll_repeat)
    void onClickRepeat() {
        // Request code 90 is matched in onActivityResult; the current weekdays are passed in so
        // the chooser can start from them.
        RepeatPlanSelectActivity.startActivityWithoutOnce(this, 90, recordPlan != null ? new RepeatBean(recordPlan.getWeek()) : null);
    }

    @OnClick(R.id.img_ensure)
    void onClickEnsure() {
        if (recordPlan == null) {
            ToastUtil.showToast(this, R.string.not_valid_params);
            return;
        }
        // A plan with no weekdays is saved as a one-time plan.
        if (recordPlan.getWeek() == null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }
        // 跨天功能
        if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
            // Equal or reversed times span midnight. For example, 22:00–06:00 gives 1320 >= 360,
            // so plan 1 covers 22:00:00–24:00:00 and plan 2 covers 00:00:00–06:00:00; 08:00–08:00
            // becomes a whole day in two parts.
            if (((startHour * 60 + startMinute) >= (endHour * 60 + endMinute))) {
                recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", 24, 0));
                recordPlanAcrossDay = new RecordPlan();
                recordPlanAcrossDay.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
                recordPlanAcrossDay.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
                recordPlanAcrossDay.setStatus_open(true);
                recordPlanAcrossDay.setRecord_no(2);
                recordPlanAcrossDay.setWeek(recordPlan.getWeek());
            } else {
                recordPlanAcrossDay = null;
                // If the original plan spanned midnight but the new one does not, plan 2 is sent
                // again with its switch off, keeping its old end time, so the old after-midnight
                // half stops recording.
                if (checkOriginPlanAccross(originPlan)) {
                    recordPlanAcrossDay = new RecordPlan();
                    recordPlanAcrossDay.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
                    recordPlanAcrossDay.setEnd_time(originPlan.getEnd_time());
                    recordPlanAcrossDay.setStatus_open(false);
                    recordPlanAcrossDay.setRecord_no(2);
                    recordPlanAcrossDay.setWeek(recordPlan.getWeek());
                }
                recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
                recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
            }

            // On this path the main plan is always number 1, whatever number came in the intent.
            recordPlan.setStatus_open(true);
            recordPlan.setRecord_no(1);
            // The two plans go out as separate presenter calls, one after the other.
            mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
            if (recordPlanAcrossDay != null) {
                mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlanAcrossDay);
            }
            return;
        }
        if (recordPlan.getWeek() == null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }
        // Without cross-day support, an empty range is rejected here and a range ending before it
        // starts is rejected below; neither sends anything.
        if ((startHour * 60 + startMinute) == (endHour * 60 + endMinute)) {
            ToastUtil.showToast(this, R.string.air_night_mode_toast);
            return;
        }

        if ((startHour * 60 + startMinute) > (endHour * 60 + endMinute)) {
            ToastUtil.showToast(this, R.string.air_night_mode_toast1);
            return;
        }

        recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
        recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));

        recordPlan.setStatus_open(true);
        // The plan keeps the number it was opened with, 1 by default.
        recordPlan.setRecord_no(thisRecordNo);
        mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
    }

    // Whether the plan's start time is not before its end time, i.e. it spans midnight
    private boolean checkOriginPlanAccross(RecordPlan plan) {
        if (plan == null) {
            return false;
        }
        // Any part that cannot be read stays 0. For example, two unreadable times both give 0, and
        // 0 >= 0 counts as spanning midnight.
        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;

        String[] split = plan.getStart_time().split(":");
        // Times are split as hh:mm:ss, and only the hour and minute are used; "08:30:00" gives 8
        // and 30.
        if (split != null && split.length > 1) {
            String hour = split[0];
            if (TextUtils.isDigitsOnly(hour)) {
                startHour = Integer.parseInt(hour);
            }
            String minute = split[1];
            if (TextUtils.isDigitsOnly(minute)) {
                startMinute = Integer.parseInt(minute);
            }
        }

        split = plan.getEnd_time().split(":");
        if (split != null && split.length > 1) {
            String hour = split[0];
            if (TextUtils.isDigitsOnly(hour)) {
                endHour = Integer.parseInt(hour);
            }
            String minute = split[1];
            if (TextUtils.isDigitsOnly(minute)) {
                endMinute = Integer.parseInt(minute);
            }
        }

        if ((startHour * 60 + startMinute) >= (endHour * 60 + endMinute)) {
            return true;
        }
        return false;
    }

    /**
     * The plan goes as a Serializable extra and may be null for a new plan; record_no and chNo are
     * read back with a default of 1.
     */
    public static void startActivity(Context context, String deviceId, RecordPlan recordPlan, int record_no, int chNo) {
        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLAN, recordPlan);
        intent.putExtra(KEY_RECORD_NO, record_no);
        intent.putExtra(KEY_CHANNEL_NO, chNo);
        context.startActivity(intent);
    }

    /**
     * Views are bound before loadIntent because it writes to the time and repeat labels; the
     * presenter is created afterwards, since loadIntent does not use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_plan);
        ButterKnife.bind(this);
        loadIntent();
        initView();
        mPresenter = new SdPlanPresenterImpl(this);
    }

    private void initView() {
        // The title reads the add-plan text for both new and existing plans.
        tvTitle.setText(R.string.add_plan);
        imgEnsure.setVisibility(View.VISIBLE);
        imgEnsure.setImageResource(R.drawable.cancel_green);
    }

    @OnClick(R.id.img_back)
    void onClickBack() {
        // A confirmation dialog appears only when the plan changed, and only its OK button closes
        // the screen.
        if (checkModified()) {
            (new InfoDialog(this)).
                    hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON btn) {
                            dialog.dismiss();
                            if (btn == InfoDialog.BUTTON.OK) {
                                finish();
                            }
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * The system back key goes through the same check for unsaved changes.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    private boolean checkModified() {
        // By the equals contract, a working plan compared with a null original counts as changed,
        // so a new plan always asks before leaving.
        if (recordPlan == null && originPlan == null) {
            return false;
        }
        if (recordPlan != null) {
            return !recordPlan.equals(originPlan);
        }
        return false;
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDeivceId = deviceId;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        Serializable serializable = intent.getSerializableExtra(KEY_PLAN);
        if (serializable != null) {
            recordPlan = (RecordPlan) serializable;
            // The same hh:mm:ss parsing as checkOriginPlanAccross; any part that cannot be read
            // keeps its field default.
            String[] split = recordPlan.getStart_time().split(":");
            if (split != null && split.length > 1) {
                String hour = split[0];
                if (TextUtils.isDigitsOnly(hour)) {
                    startHour = Integer.parseInt(hour);
                }
                String minute = split[1];
                if (TextUtils.isDigitsOnly(minute)) {
                    startMinute = Integer.parseInt(minute);
                }
            }
            split = recordPlan.getEnd_time().split(":");
            if (split != null && split.length > 1) {
                String hour = split[0];
                if (TextUtils.isDigitsOnly(hour)) {
                    endHour = Integer.parseInt(hour);
                }
                String minute = split[1];
                if (TextUtils.isDigitsOnly(minute)) {
                    endMinute = Integer.parseInt(minute);
                }
            }

            // The copy is taken before the calls below reformat the working plan's times as
            // %02d:%02d:00 and reset its week, so a plan that arrived in a different format also
            // reads as changed.
            originPlan = recordPlan.copy();
        }
        thisRecordNo = intent.getIntExtra(KEY_RECORD_NO, 1);
        thisChannelNo = intent.getIntExtra(KEY_CHANNEL_NO, 1);
        // A new plan repeats every day and takes the default 00:00–23:59 range.
        if (recordPlan == null) {
            recordPlan = new RecordPlan();
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
        }
        // Routing the loaded values through the picker callbacks fills the labels and writes
        // normalised values back into the working plan.
        List<Weekday> weekdayList = recordPlan.getWeek();
        onGetRepeat(new RepeatBean(weekdayList));
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    @Override
    public void onGetStartTime(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
        // The end label is redrawn too, because its next-day prefix depends on both times: a start
        // of 22:00 with an end of 06:00 shows the end as the next day.
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));

        // 跨天功能
        if (ProductFeature.get().isSupportMulitLocalRecordPlan() && (startHour * 60 + startMinute) >= (endHour * 60 + endMinute)) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }

        // The working plan is updated at once, which is what checkModified compares against the
        // original.
        recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
    }

    @Override
    public void onGetEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;

        // 跨天功能
        if (ProductFeature.get().isSupportMulitLocalRecordPlan() && (startHour * 60 + startMinute) >= (endHour * 60 + endMinute)) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", hour, minute));
        } else {
            endTv.setText(String.format("%02d:%02d", hour, minute));
        }
        // Stored with seconds fixed at 00, in the same format the confirm button writes.
        recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
    }

    @Override
    public void onGetRepeat(RepeatBean repeat) {
        String weekString = repeat.getRepeatString();
        repeatTv.setText(weekString);
        // The chosen weekdays go straight into the working plan, so picking a repeat alone marks
        // the plan as changed.
        recordPlan.setWeek(repeat.getWeek());
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void showError(String error) {
        // Errors that arrive while the screen is paused are dropped rather than shown.
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, error);
        }
    }

    @Override
    public void onSetRecPlanSucc() {
        // The application context lets the toast outlive the activity that finishes on the next
        // line.
        ToastUtil.showToast(getApplicationContext(), R.string.success);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the one used in onClickRepeat; results that are cancelled or
        // not a RepeatBean leave the weekdays unchanged.
        if (requestCode == 90 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra(RepeatPlanSelectActivity.KEY_REPEAT_BEAN);
            if (serializable != null && serializable instanceof RepeatBean) {
                onGetRepeat((RepeatBean) serializable);
            }
        }
    }
}
