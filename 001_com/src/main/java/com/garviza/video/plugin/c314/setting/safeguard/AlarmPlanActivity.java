/*
 * Edits one guard plan's start time, end time and repeat days, then hands the plan back to the
 * caller as the activity result. loadIntent reads the plan from the launching intent and splits
 * its time strings into the four int time fields. It then pushes those fields through
 * onGetStartTime and onGetEndTime, which update both the labels and recordPlan. The time pickers,
 * the week selector (request 0x5b) and the ensure button all write into the same recordPlan. The
 * overridden finish always returns that plan with RESULT_OK and the list position, while back
 * presses compare recordPlan with originPlan and ask before discarding edits.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.bean.GuardPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.repeat.selectweek.SelectWeekActivity;
import com.zendanor.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 智能守护时间控制界面
 */
public class AlarmPlanActivity extends BaseActivity {

    /**
     * End time used when the incoming plan gives none; with the start fields left at 0, a new plan
     * spans 00:00 to 23:59 of one day.
     */
    private static final int DEFAULT_END_HOUR = 23;

    private static final int DEFAULT_END_MINUTE = 59;

    /**
     * Result extra keys are prefixed with the class name; finish puts the edited plan and its list
     * position under these.
     */
    public static final String KEY_RECORDEPLAN = AlarmPlanActivity.class.getName() + ".KEY_RECORDEPLAN";
    public static final String KEY_LIST_POSITION = AlarmPlanActivity.class.getName() + ".KEY_LIST_POSITION";
    public static final int REQUEST_PLAN = 0x5c;
    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    /**
     * recordPlan is the plan being edited and returned, and originPlan holds its state on entry,
     * used by checkModified and put back when changes are abandoned.
     */
    private GuardPlan recordPlan;
    private GuardPlan originPlan;
    private GuardPlan recordPlanAcrossDay;
    private int thisChannelNo;
    private int thisRecordNo;
    private int thisListPosition;
    private String mDeivceId;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        // With unsaved edits the user must confirm; OK restores originPlan into recordPlan before
        // finish, because finish always returns recordPlan as the result.
        if (this.checkModified()) {
            InfoDialog infoDialog = new InfoDialog(this);
            infoDialog.hasTitleView(false);
            infoDialog.setInfoMessage(R.string.abandon_all_changes);
            infoDialog.onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View tempView, InfoDialog.BUTTON button) {
                    dialog.dismiss();
                    if (button == InfoDialog.BUTTON.OK) {
                        recordPlan = originPlan;
                        finish();
                    }
                }
            });
            infoDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 判断设置是否被修改
     */
    private boolean checkModified() {
        // Relies on GuardPlan.equals; with no incoming plan originPlan stays null, so by the
        // equals contract a fresh plan always counts as modified.
        return !recordPlan.equals(originPlan);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same confirm-and-finish path as the title back
        // button.
        this.onClickBack();
    }

    /**
     * Current times in 24-hour values; they seed the picker dialogs and are the source of the
     * strings written into recordPlan.
     */
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {

        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetStartTime(hourOfDay, minute);
            }
        };
        // The final true selects 24-hour mode; the dialog opens on the current start time and its
        // result goes through onGetStartTime.
        new TimePickerDialog(this, listener, startHour, startMinute, true).show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {

        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetEndTime(hourOfDay, minute);
            }
        };
        // Opens on the current end time; the picked value flows through onGetEndTime, which also
        // recomputes the next-day label.
        new TimePickerDialog(this, listener, endHour, endMinute, true).show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        RepeatBean repeatBean = null;
        if (recordPlan != null) {
            // Passes the plan's current days so the selector starts from them; the chosen days
            // come back in onActivityResult under request code 0x5b.
            repeatBean = new RepeatBean(recordPlan.getWeek());
        }
        SelectWeekActivity.startActivity(this, 0x5b, repeatBean);
    }

    @OnClick(R.id.title_ensure)
    void onClickEnsure() {
        // 验证是否设置完整

        if (recordPlan == null) {
            //参数不全
            ErrorDialog.create(this, R.string.not_valid_params).show();
            return;
        }

        // A plan with no days falls back to the RepeatBean.once() days before it is returned.
        if (recordPlan.getWeek() == null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }

        // Times are stored zero-padded as "HH:mm:00", so 7 and 5 give "07:05:00"; the plan is then
        // forced open and numbered with the RecordNo extra before finish returns it.
        recordPlan.setStart_time(String.format("%02d:%02d:%02d", startHour, startMinute, 0));
        recordPlan.setEnd_time(String.format("%02d:%02d:%02d", endHour, endMinute, 0));
        recordPlan.setStatus_open(true);//新增一定为打开状态
        recordPlan.setPlan_num(thisRecordNo);

        finish();

    }

    /**
     * 启动本activity的便捷方法
     */
    public static void startActivity(Activity activity, String deviceid, GuardPlan plan, int listPosition, int recordNo, int channelNo, int requestCode) {
        // These extra keys must match the ones read in loadIntent; the result reaches the caller's
        // onActivityResult under requestCode.
        Intent intent = new Intent(activity, AlarmPlanActivity.class);
        intent.putExtra("mDeviceId", deviceid);
        intent.putExtra("plan", plan);
        intent.putExtra("listPosition", listPosition);
        intent.putExtra("RecordNo", recordNo);
        intent.putExtra("channelNo", channelNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarm_plan);
        ButterKnife.bind(this);
        // loadIntent runs after ButterKnife.bind because onGetRepeat, onGetStartTime and
        // onGetEndTime write to the bound text views.
        this.loadIntent();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        String deviceId = intent.getStringExtra("mDeviceId");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        this.mDeivceId = deviceId;
        this.device = DeviceCache.getInstance().getDevice(mDeivceId);

        // Defaults when extras are absent: plan number 2, channel 1, list position 1.
        this.thisRecordNo = intent.getIntExtra("RecordNo", 2);
        this.thisChannelNo = intent.getIntExtra("channelNo", 1);
        this.thisListPosition = intent.getIntExtra("listPosition", 1);

        Serializable serializable = intent.getSerializableExtra("plan");
        if (serializable != null) {
            recordPlan = (GuardPlan) serializable;
            originPlan = recordPlan;
            // "08:30:00" splits into ["08","30","00"], giving startHour 8 and startMinute 30; a
            // part that is not all digits leaves the field at its prior value, which is 0 for the
            // start.
            String[] temp = recordPlan.getStart_time().split(":");
            if (temp != null && temp.length > 1) {
                if (TextUtils.isDigitsOnly(temp[0])) {
                    this.startHour = Integer.parseInt(temp[0]);
                }
                if (TextUtils.isDigitsOnly(temp[1])) {
                    this.startMinute = Integer.parseInt(temp[1]);
                }
            }
            // Same parsing for the end time; an unparsable part keeps the 23:59 default.
            String[] endtemp = recordPlan.getEnd_time().split(":");
            if (endtemp != null && endtemp.length > 1) {
                if (TextUtils.isDigitsOnly(endtemp[0])) {
                    this.endHour = Integer.parseInt(endtemp[0]);
                }
                if (TextUtils.isDigitsOnly(endtemp[1])) {
                    this.endMinute = Integer.parseInt(endtemp[1]);
                }
            }
            // originPlan is reassigned to recordPlan.copy(), and checkModified compares against
            // that; before this line both fields name the same object.
            this.originPlan = recordPlan.copy();
        }
        if (recordPlan == null) {
            // Without an incoming plan, a new one is built for every day and switched on.
            this.recordPlan = new GuardPlan();
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
            recordPlan.setStatus_open(true);
        }
        List<Weekday> weekdayList = recordPlan.getWeek();
        // Replaying the loaded days and times through the setters fills the labels and rewrites
        // recordPlan's time strings in "HH:mm:00" form.
        this.onGetRepeat(new RepeatBean(weekdayList));

        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x5b is the request code used by onClickRepeat; a cancel, a missing intent or a payload
        // that is not a RepeatBean leaves the days unchanged.
        if (requestCode == 0x5b) {
            // 如果是确定修改了星期
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra(RepeatPlanSelectActivity.KEY_REPEAT_BEAN);
                    if (serializable != null && serializable instanceof RepeatBean) {
                        RepeatBean bean = (RepeatBean) serializable;
                        this.onGetRepeat(bean);
                    }
                }
            }
        }
    }

    public void onGetStartTime(int hour, int minute) {
        this.startHour = hour;
        this.startMinute = minute;
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));
        //如果开始时间不早于结束时间，则结束时间显示为次日
        if (ProductFeature.get().isSupportMulitLocalRecordPlan() && startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        recordPlan.setStart_time(String.format("%02d:%02d:%02d", startHour, startMinute, 0));
    }

    public void onGetEndTime(int hour, int minute) {
        this.endHour = hour;
        this.endMinute = minute;
        // Same comparison as in onGetStartTime, since changing either end can move the range
        // across midnight.
        if (ProductFeature.get().isSupportMulitLocalRecordPlan() && startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        recordPlan.setEnd_time(String.format("%02d:%02d:%02d", endHour, endMinute, 0));
    }


    public void onGetRepeat(RepeatBean repeatBean) {
        String repeatString = repeatBean.getRepeatString();
        repeatTv.setText(repeatString);
        // Label and stored days are updated together, so the text always describes recordPlan's
        // week.
        recordPlan.setWeek(repeatBean.getWeek());
    }

    public void showError(String message) {
        // No dialog is shown while the activity is paused.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, message).show();
        }
    }

    private Device device;

    @Override
    public void finish() {
        // Every exit, including back and abandon, reports RESULT_OK with recordPlan and the list
        // position from the intent; the caller can tell edits from no edits only by the returned
        // plan.
        Intent intent = new Intent();
        intent.putExtra(KEY_RECORDEPLAN, recordPlan);
        intent.putExtra(KEY_LIST_POSITION, thisListPosition);
        this.setResult(RESULT_OK, intent);
        super.finish();
    }
}
