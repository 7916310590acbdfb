/*
 * Lets the user edit one SD recording plan for a device channel: a start and end time chosen in
 * 24-hour dialogs, and repeat weekdays chosen in another screen. loadIntent reads the plan passed
 * in through startActivity and keeps a copy as originPlan, so going back can ask before changes
 * are thrown away; if no plan is passed, it builds a fresh everyday plan. Every picker result goes
 * through onGetStartTime, onGetEndTime or onGetRepeat, which update both the labels and
 * recordPlan. Confirming checks that start is earlier than end and hands the plan to the
 * presenter.
 */
package com.velravik.video.settings.sd_manage.sd_plan;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.settings.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.velravik.video.settings.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SdPlanActivity extends BaseActivity implements SdPlanView {

    /**
     * These defaults give an end of 23:59 when no plan or no readable end time is supplied; the
     * start fields default to 0, which is 00:00.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;

    private static final String KEY_DEVICE_ID = SdPlanActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = SdPlanActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = SdPlanActivity.class.getName() + ".KEY_RECORD_NO";
    private static final String KEY_CHANNEL_NO = SdPlanActivity.class.getName() + ".KEY_CHANNEL_NO";

    private String mDeivceId;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    SdPlanPresenter mPresenter;
    private RecordPlan recordPlan;
    /**
     * Snapshot taken in loadIntent and compared with recordPlan by checkModified; it stays null
     * when a new plan is being created.
     */
    private RecordPlan originPlan;
    /**
     * The record number and channel come from the intent, and each defaults to 1 when absent.
     */
    private int thisRecordNo;
    private int thisChannelNo;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SdPlanActivity.this.onGetStartTime(hourOfDay, minute);
            }
        }, startHour, startMinute, true).show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SdPlanActivity.this.onGetEndTime(hourOfDay, minute);
            }
        }, endHour, endMinute, true).show();

    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        // Request code 90 must match the check in onActivityResult, which applies the chosen
        // weekdays.
        RepeatPlanSelectActivity.startActivityWithoutOnce(SdPlanActivity.this, 90, recordPlan != null ? new RepeatBean(recordPlan.getWeek()) : null);
    }


    @OnClick(R.id.velravik_setting_sd_manage_ensure_iv)
    void onClickEnsure() {

        if (recordPlan == null) {
            ErrorDialog.create(this, R.string.not_valid_params).show();
            return;
        }
        // A plan with no weekdays is saved with the week from RepeatBean.once().
        if (recordPlan.getWeek() == null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }

        // Times are compared as minutes since midnight: 08:30 gives 510 and 22:00 gives 1320, so a
        // range that crosses midnight, such as 22:00 to 06:00, is rejected like any other start
        // after end.
        int startTotal = startHour * 60 + startMinute;
        int endTotal = endHour * 60 + endMinute;
        if (startTotal == endTotal) {
            ErrorDialog.create(this, R.string.air_night_mode_toast).show();
            return;
        } else if (startTotal > endTotal) {
            ErrorDialog.create(this, R.string.air_night_mode_toast1).show();
            return;
        }
        // Written again here with seconds fixed at 00, so hour 7 and minute 5 give "07:05:00";
        // Locale.US keeps the digits ASCII.
        recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
        recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
        // Saving always marks the plan as open and sets the record number taken from the intent.
        recordPlan.setStatus_open(true);
        recordPlan.setRecord_no(thisRecordNo);
        mPresenter.setRecPlan(mDeivceId, thisChannelNo, recordPlan);
    }

    /**
     * The plan extra may be null, which means a new plan; it is sent as a Serializable and read
     * back in loadIntent.
     */
    public static void startActivity(Context context, String deviceId, RecordPlan plan, int recordNo, int channelNo) {
        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLAN, plan);
        intent.putExtra(KEY_RECORD_NO, recordNo);
        intent.putExtra(KEY_CHANNEL_NO, channelNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_plan);
        ButterKnife.bind(this);
        // loadIntent must run after ButterKnife.bind, because it sets text on the bound labels.
        loadIntent();
        mPresenter = new SdPlanPresenterImpl(this);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        // When there are changes, a dialog asks first and only its OK button closes the screen;
        // otherwise the screen closes at once.
        if (checkModified()) {
            new InfoDialog(this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            if (button == InfoDialog.BUTTON.OK) {
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    private boolean checkModified() {
        if (recordPlan == null && originPlan == null) {
            return false;
        }
        // For a new plan originPlan is null, and under the equals contract a non-null plan does
        // not equal null, so such a screen counts as modified.
        return recordPlan != null ? !recordPlan.equals(originPlan) : false;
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
        Serializable object = intent.getSerializableExtra(KEY_PLAN);
        if (object != null) {
            recordPlan = (RecordPlan) object;
            // Times are expected as colon-separated "HH:mm:ss", so "07:05:00" gives hour 7 and
            // minute 5. Only the first two parts are read, and any part that is not all digits
            // leaves that field at its default.
            String[] start = recordPlan.getStart_time().split(":");
            if (start != null && start.length > 1) {
                String startHour = start[0];
                if (TextUtils.isDigitsOnly(startHour)) {
                    this.startHour = Integer.parseInt(startHour);
                }
                String startMinute = start[1];
                if (TextUtils.isDigitsOnly(startMinute)) {
                    this.startMinute = Integer.parseInt(startMinute);
                }
            }

            String[] end = recordPlan.getEnd_time().split(":");
            if (end != null && end.length > 1) {
                String endHour = end[0];
                if (TextUtils.isDigitsOnly(endHour)) {
                    this.endHour = Integer.parseInt(endHour);
                }
                String endMinute = end[1];
                if (TextUtils.isDigitsOnly(endMinute)) {
                    this.endMinute = Integer.parseInt(endMinute);
                }
            }
            // Copied before the onGet calls below, which write formatted times and the week back
            // into recordPlan.
            originPlan = recordPlan.copy();
        }
        thisRecordNo = intent.getIntExtra(KEY_RECORD_NO, 1);
        thisChannelNo = intent.getIntExtra(KEY_CHANNEL_NO, 1);
        if (recordPlan == null) {
            recordPlan = new RecordPlan();
            // A new plan starts on every weekday.
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
        }
        List<Weekday> week = recordPlan.getWeek();
        onGetRepeat(new RepeatBean(week));
        onGetStartTime(this.startHour, this.startMinute);
        onGetEndTime(this.endHour, this.endMinute);
    }

    @Override
    public void onGetStartTime(int hourOfDay, int minute) {
        startHour = hourOfDay;
        startMinute = minute;
        startTv.setText(String.format("%02d:%02d", hourOfDay, minute));
        // Keeps recordPlan in step with the picker, so checkModified sees the change before the
        // plan is confirmed.
        recordPlan.setStart_time(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
    }

    @Override
    public void onGetEndTime(int hourOfDay, int minute) {
        endHour = hourOfDay;
        endMinute = minute;
        endTv.setText(String.format("%02d:%02d", hourOfDay, minute));
        recordPlan.setEnd_time(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
    }

    @Override
    public void onGetRepeat(RepeatBean bean) {
        repeatTv.setText(bean.getRepeatString());
        // Replaces the plan's weekdays with the chosen ones, which checkModified then compares.
        recordPlan.setWeek(bean.getWeek());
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
    public void showError(String msg) {
        // No error dialog is shown while the activity is paused, so such errors are dropped.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, msg).show();
        }
    }

    @Override
    public void onSetRecPlanSucc() {
        ToastUtil.showToast(getApplicationContext(), R.string.success);
        // Closes the edit screen without setting any result for the caller.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Serializable repeatBean = data.getSerializableExtra(RepeatPlanSelectActivity.KEY_REPEAT_BEAN);
                    // Any other result, a cancelled pick, or an extra that is missing or of the
                    // wrong type leaves the current weekdays unchanged.
                    if (repeatBean != null && repeatBean instanceof RepeatBean) {
                        onGetRepeat((RepeatBean) repeatBean);
                    }
                }
            }
        }
    }
}
