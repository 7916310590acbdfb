/*
 * Edits one MsgPushPlan's start time, end time and repeat weekdays, then returns it to the caller.
 * In modify mode the values come from the plan passed in the launching Intent. In create mode a
 * fresh plan covers all seven days from 00:00 to 23:59. initData fills both the current fields and
 * the pre* snapshot, and every dialog callback writes straight into plan through onGetStartTime,
 * onGetEndTime or onSelected. The toolbar's right action checks the plan and hands it back through
 * mFinish as RESULT_OK. Back compares the current values with the snapshot and asks before
 * discarding changes.
 */
package com.velravik.video.settings.msgpushplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.msgpushplan.listener.OnMultiSelectListener;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlan;
import com.velravik.video.settings.safeguard.model.SafeGuardStatus;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.TimeFormatUtil;
import com.velravik.video.util.WeekUtil;
import com.velravik.video.widget.RepeatDialog;
import com.velravik.video.widget.SimpleToolbar;
import com.velravik.video.widget.TimePickerDialog;

public class TimePlanActivity extends BaseActivity implements OnMultiSelectListener {

    private static final String TAG = "TimePlanActivity";

    /**
     * Keys of the result Bundle built in mFinish; the class-name prefix keeps them apart from
     * other keys a caller may use.
     */
    public static final String KEY_RECORDEPLAN = TimePlanActivity.class.getName() + ".KEY_RECORDEPLAN";
    public static final String KEY_MODE = TimePlanActivity.class.getName() + ".KEY_MODE";

    public static final int REQUEST_PLAN = 92;

    /**
     * initData singles out only MODE_MODIFY; any other value, MODE_CREATE included, takes the
     * create path.
     */
    public static final int MODE_MODIFY = 10001;
    public static final int MODE_CREATE = 10002;

    private int mode;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    /**
     * With start fields at their default 0, a new plan spans 00:00 to 23:59.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;
    /**
     * Values seen when the screen opened; onBackPressed compares the current fields with these to
     * decide whether to ask before leaving.
     */
    private int preStartHour;
    private int preStartMinute;
    private int preEndHour = DEFAULT_END_HOUR;
    private int preEndMinute = DEFAULT_END_MINUTE;
    private int[] preWeek;

    /**
     * In create mode this becomes the new plan's plan number.
     */
    private int thisRecordNo;

    /**
     * The single plan object that every time and weekday callback mutates and that mFinish
     * returns.
     */
    private MsgPushPlan plan;

    /**
     * deviceId 设备ID
     * Plan     需要更新的计划
     *
     * @param activity  Activity
     * @param mDeviceId 设备id
     * @param plan      当前界面的计划
     * @param recordNo  计划号码
     * @param reqcode   请求码
     * @param mode      修改或新建模式
     */
    public static void startActivity(Activity activity, String mDeviceId, MsgPushPlan plan, int recordNo,
                                     int reqcode, int mode) {
        Intent intent = new Intent(activity, TimePlanActivity.class);
        // These extra names must match the ones initData reads back.
        intent.putExtra("mDeviceId", mDeviceId);
        intent.putExtra("plan", plan);
        intent.putExtra("mode", mode);
        intent.putExtra("RecordNo", recordNo);
        // The caller receives the mFinish Bundle in onActivityResult under reqcode.
        activity.startActivityForResult(intent, reqcode);
    }

    private Device device;
    private String mDeivceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_time_plan);
        // Binding must come before initData, which writes to the bound TextViews.
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        mToolbar = (SimpleToolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_alarm_plan_time), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.done), getResources().getColor(R.color.color_009aff));
        mToolbar.setDividerVisible(true);

        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View v) {
                // which 0 is the left back action and 3 is the right "done" text set above.
                if (which == 0) {//左边返回键
                    onBackPressed();
                } else if (which == 3) {
                    // All three parts must be present. initData always fills both time strings, so
                    // in practice this guards the weekday array.
                    if (TextUtils.isEmpty(plan.getStartTime()) || TextUtils.isEmpty(plan.getKeepTime()) ||
                            plan.getWeekday() == null || plan.getWeekday().length == 0) {
                        Toast.makeText(TimePlanActivity.this, R.string.please_complete_time_plan, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Log.e(TAG, "mFinish");
                        mFinish();
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing Intent or device id ends the screen before plan is set.
        if (intent == null) {
            finish();
            return;
        }
        String deviceid = intent.getStringExtra("mDeviceId");
        if (TextUtils.isEmpty(deviceid)) {
            finish();
            return;
        }
        mDeivceId = deviceid;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        // When the extra is absent the default 1 matches neither mode constant, so the screen
        // creates a new plan.
        mode = intent.getIntExtra("mode", 1);

        thisRecordNo = intent.getIntExtra("RecordNo", 0);
        plan = (MsgPushPlan) intent.getSerializableExtra("plan");
        if (mode == MODE_MODIFY) {
            // Hour and minute are parsed from the plan's time strings into both the current and
            // the snapshot fields, so an untouched screen compares equal on back.
            String start = plan.getStartTime();
            startHour = preStartHour = TimeFormatUtil.getHour(start);
            startMinute = preStartMinute = TimeFormatUtil.getMinute(start);
            String end = plan.getKeepTime();
            endHour = preEndHour = TimeFormatUtil.getHour(end);
            endMinute = preEndMinute = TimeFormatUtil.getMinute(end);
            preWeek = plan.getWeekday();
        } else {
            plan = new MsgPushPlan();
            plan.setWeekdayCount(7);
            // Days 1 through 7 select every day; the count of 7 matches the array length.
            int[] defaultWeekly = {1, 2, 3, 4, 5, 6, 7};
            preWeek = defaultWeekly;
            plan.setWeekday(defaultWeekly);
            plan.setPlanNo(thisRecordNo);
        }
        repeatTv.setText(WeekUtil.getWeekFormat(this, plan.getWeekday()));
        // Running both setters fills the labels and plan strings even if the user changes nothing,
        // e.g. "00:00:00" and "23:59:00" for a new plan.
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    /**
     * 最后保存的数据：plan(Weekly),mode
     */
    public void mFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //加入打开关闭状态(默认开)
        plan.setStatus(SafeGuardStatus.OPEN.getValue());
        bundle.putSerializable(KEY_RECORDEPLAN, plan);
        bundle.putInt(KEY_MODE, mode);
        // The caller unpacks the Bundle from the "data" extra, then reads the plan under
        // KEY_RECORDEPLAN and the mode under KEY_MODE.
        intent.putExtra("data", bundle);


        setResult(RESULT_OK, intent);
        Log.e(TAG, "bundle :" + bundle);
        Log.e(TAG, "data :" + intent);
        super.finish();
    }

    /**
     * 设置开始时间
     */
    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int h, int m) {
                onGetStartTime(h, m);
            }
        });
        dialog.show();
        // Preselects the currently chosen start time in the picker.
        dialog.setTime(startHour, startMinute);
        dialog.setMiddleTitle(R.string.start_time);
    }

    /**
     * 设置结束时间
     */
    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int h, int m) {
                onGetEndTime(h, m);
            }
        });
        dialog.show();
        // Preselects the currently chosen end time in the picker.
        dialog.setTime(endHour, endMinute);
        dialog.setMiddleTitle(R.string.end_time);
    }

    /**
     * 设置重复规则
     */
    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        RepeatDialog dialog = new RepeatDialog(this, this);
        // Existing weekdays are preselected; with a null or empty array the dialog opens with none
        // preset.
        if (plan.getWeekday() != null && plan.getWeekday().length > 0) {
            dialog.setSelected(WeekUtil.arraysToList(plan.getWeekday()));
        }
        dialog.show();
    }

    /**
     * 获得开始时间
     */
    public void onGetStartTime(int h, int m) {
        startHour = h;
        startMinute = m;
        startTv.setText(String.format("%02d:%02d", h, m));
        // Times compare as minutes since midnight. Start 22:00 (1320) and end 06:00 (360) put the
        // R.string.morrow label before the end, as do equal times. The end label is rebuilt here
        // because moving the start can flip this test.
        if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        // Stored with zero seconds, e.g. 7 and 5 give "07:05:00".
        plan.setStartTime(String.format("%02d:%02d:%02d", startHour, startMinute, 0));
    }

    /**
     * 获得结束时间
     */
    public void onGetEndTime(int h, int m) {
        endHour = h;
        endMinute = m;
        // Same minutes-since-midnight test as in onGetStartTime, so the end label agrees whichever
        // time changed last.
        if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        // Keep time holds the end clock time in the same format, not a duration.
        plan.setKeepTime(String.format("%02d:%02d:%02d", endHour, endMinute, 0));
    }

    /**
     * 设置选择日期
     */
    @Override
    public void onSelected(int[] selected) {
        repeatTv.setText(WeekUtil.getWeekFormat(this, selected));
        // The selection is stored without checks; an empty one is caught by the done action.
        plan.setWeekday(selected);
    }

    /**
     * 返回时如有改动就提示是否放弃修改
     */
    @Override
    public void onBackPressed() {
        // Only the four time fields and the weekday array count as changes.
        if (preEndMinute == endMinute && preEndHour == endHour
                && preStartMinute == startMinute && preStartHour == startHour
                && isWeekEqual()) {
            super.onBackPressed();
        } else {
            final InfoDialog infoDialog = InfoDialog.create(this);
            infoDialog.hasTitleView(false)
                    .setInfoMessage(R.string.abandan_all)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            if (button == InfoDialog.BUTTON.OK) {
                                // finish() without setResult leaves the default RESULT_CANCELED,
                                // so the caller gets no plan.
                                finish();
                            }
                            // The dialog closes on any button; only OK also leaves the screen.
                            infoDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Order-sensitive comparison: {1,2} and {2,1} count as different, and two null arrays count as
     * equal.
     */
    private boolean isWeekEqual() {
        if (preWeek == null && plan.getWeekday() == null) {
            return true;
        } else if ((preWeek == null && plan.getWeekday() != null)
                || preWeek != null && plan.getWeekday() == null) {
            return false;
        } else if (preWeek.length != plan.getWeekday().length) {
            return false;
        } else {
            for (int i = 0; i < preWeek.length; i++) {
                if (preWeek[i] != plan.getWeekday()[i]) {
                    return false;
                }
            }
            return true;
        }
    }

}
