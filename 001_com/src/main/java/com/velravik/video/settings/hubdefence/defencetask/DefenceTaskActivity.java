/*
 * Screen for adding or editing one entry in a list of hub defence time tasks. The intent supplies
 * the device id, the full task list, and the index of the entry to edit, or -1 to add one. Time
 * pickers and the repeat-selection screen feed results through onGetStartTime, onGetEndTime and
 * onGetRepeat, which update both the labels and recordPlan. On confirm the window is validated and
 * recordPlan is put into the list, which goes whole to the presenter; success or error returns
 * through the DefenceTaskView callbacks. Back navigation asks for confirmation when recordPlan
 * differs from the snapshot taken on entry.
 */
package com.velravik.video.settings.hubdefence.defencetask;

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
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.repeat.RepeatPlanSelectActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设防任务时间设置界面
 */
public class DefenceTaskActivity extends BaseActivity implements DefenceTaskView{

    /**
     * Extra keys are prefixed with the class name so they stay distinct from other screens'
     * extras; startActivity writes them and loadIntent reads them back.
     */
    private static final String KEY_DEVICE_ID = DefenceTaskActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = DefenceTaskActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = DefenceTaskActivity.class.getName() + ".KEY_RECORD_NO";

    /**
     * 默认结束时间小时
     */
    private static final int DEFAULT_END_HOUR = 23;

    /**
     * 默认结束时间分钟
     */
    private static final int DEFAULT_END_MINUTE = 59;

    /**
     * onCreate looks this id up in DeviceCache to reach its hub device, which is what the
     * presenter controls.
     */
    private String mDeivceId;
    DefenceTaskPresenter mPresenter;
    /**
     * 开始时间hour
     */
    private int startHour;

    /**
     * 开始时间minute
     */
    private int startMinute;

    /**
     * 结束时间hour
     */
    private int endHour = DEFAULT_END_HOUR;

    /**
     * 结束时间minute
     */
    private int endMinute = DEFAULT_END_MINUTE;

    /**
     * Index of the edited task in timeTasks, or -1 for a new task; after the first confirm of a
     * new task it holds the appended index, so a second confirm replaces that entry instead of
     * appending again.
     */
    private int numModify;
    /**
     * Working copy of the whole task list; confirm sends every task, not only recordPlan.
     */
    ArrayList<HubDefenceTimeTask> timeTasks = new ArrayList<HubDefenceTimeTask>();

    /**
     * 当前修改的计划
     */
    private HubDefenceTimeTask recordPlan;

    /**
     * 刚进入页面的计划
     */
    private HubDefenceTimeTask originPlan;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        // Opens in 24-hour mode (last argument true) on the current start time; the picked value
        // goes through onGetStartTime.
        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetStartTime(hourOfDay, minute);
            }
        }, startHour, startMinute, true);
        tpd.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetEndTime(hourOfDay, minute);
            }
        }, endHour, endMinute, true);
        tpd.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        // Request code 90 is matched in onActivityResult; the plan's current weekdays preselect
        // the repeat screen, or null is passed when there is no plan.
        RepeatPlanSelectActivity.startActivityWithoutOnce(this, 90, recordPlan != null ? new RepeatBean(recordPlan.getWeekdays()) : null);
    }

    @OnClick(R.id.velravik_setting_sd_manage_ensure_iv)
    void onClickEnsure() {
        if(recordPlan==null)
        {
            ErrorDialog.create(this, R.string.not_valid_params).show();
            return;
        }
        // A plan without weekdays is saved as a one-time task.
        if(recordPlan.getWeekdays()==null)
        {
            recordPlan.setWeekdays(RepeatBean.once().getWeek());
        }

        // Times are compared as minutes since midnight, e.g. 08:30 gives 8*60+30 = 510 and 23:59
        // gives 1439.
        int startMinutes = startHour*60+startMinute;
        int endMinutes = endHour*60+endMinute;

        // The window must have positive length within one day: equal times and a start after the
        // end are rejected with different messages before recordPlan or the list is touched.
        if(startMinutes==endMinutes)
        {
            ErrorDialog.create(this, R.string.air_night_mode_toast).show();
            return;
        }
        else if(startMinutes>endMinutes)
        {
            ErrorDialog.create(this, R.string.air_night_mode_toast1).show();
            return;
        }

        recordPlan.setStartMinutes(startMinutes);
        recordPlan.setEndMinutes(endMinutes);
        recordPlan.setTaskEnable(true);
        if( numModify==-1)
        {
            timeTasks.add(recordPlan);
            numModify = timeTasks.size() - 1;
        }
        else
        {
            // Editing replaces the entry at its original index, so the list order stays the same.
            timeTasks.set(numModify,recordPlan);
        }
        // On success onSetRecPlanSucc closes this screen; on failure the list already holds the
        // changed task, so pressing confirm again sends it once more.
        mPresenter.controlDenfenceTime(1,timeTasks);
    }

    /**
     * Pass the index to edit, or -1 to create a task; the list travels as a Serializable extra, so
     * the given List must be serializable for the cast to succeed.
     */
    public static void startActivity(Context context , String deviceId, List<HubDefenceTimeTask> plan, int recordNo) {
        Intent intent = new Intent(context, DefenceTaskActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLAN, (Serializable) plan);
        intent.putExtra(KEY_RECORD_NO, recordNo);
        context.startActivity(intent);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        // With unsaved changes a dialog appears; only its OK button closes the screen, any other
        // button just dismisses the dialog.
        if(checkModified()){
            new InfoDialog(this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view,
                                                  InfoDialog.BUTTON button) {
                            infoDialog.dismiss();
                            if (button == InfoDialog.BUTTON.OK) {
                                finish();
                            }
                        }
                    })
                    .show();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back runs the same unsaved-changes check as the title-bar back button.
        onClickBack();
    }

    /**
     * Compares recordPlan with the originPlan snapshot taken in loadIntent using equals; with no
     * recordPlan there is nothing to compare and no change is reported.
     */
    private boolean checkModified() {
        if (recordPlan == null && originPlan == null) {
            return false;
        }
        if(recordPlan != null){
            return !recordPlan.equals(originPlan);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defence_task);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because loadIntent calls the onGet methods, which write
        // into the bound TextViews.
        loadIntent();
        // The device is read from DeviceCache, then its hub id is looked up again so the presenter
        // gets the hub Device.
        mPresenter=new DefenceTaskPreseneterImpl(
               this,
                DeviceCache.getInstance().getDevice(
                        DeviceCache.getInstance().getDevice(mDeivceId).getHubDeviceId()));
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
        numModify = intent.getIntExtra(KEY_RECORD_NO,-1);

        // Every task is added to timeTasks so the list sent on confirm keeps the other tasks as
        // they were.
        List<HubDefenceTimeTask> plans = (List<HubDefenceTimeTask>) intent.getSerializableExtra(KEY_PLAN);
        if (plans != null) {
            for(int i=0;i<plans.size();i++)
            {
                timeTasks.add(plans.get(i));
            }
            if(numModify!=-1)
            {
                recordPlan=plans.get(numModify);
                // Stored minute counts are split back into hour and minute, e.g. 510 gives 510/60
                // = 8 and 510%60 = 30.
                startHour = recordPlan.getStartMinutes() / 60;
                startMinute = recordPlan.getStartMinutes() % 60;
                endHour = recordPlan.getEndMinutes() / 60;
                endMinute = recordPlan.getEndMinutes() % 60;
                // The snapshot is taken before the setters below run, so it reflects the task as
                // it arrived.
                originPlan = recordPlan.copy();
            }
        }
        // A new task starts with every weekday, a 00:00 start and the default 23:59 end.
        if (recordPlan == null) {
            recordPlan = new HubDefenceTimeTask();
            recordPlan.setWeekdays(RepeatBean.everyday().getWeek());
        }
        // Calling the three setters fills the labels and also writes the values back into
        // recordPlan, so fields and plan agree from the start.
        List<Weekday> week = recordPlan.getWeekdays();
        onGetRepeat(new RepeatBean(week));
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    @Override
    public void onGetStartTime(final int hour, final int minute) {
        startHour = hour;
        startMinute = minute;
        // Zero-padded 24-hour text, e.g. 7 and 5 give 07:05.
        startTv.setText(String.format("%02d:%02d", hour, minute));
        recordPlan.setStartMinutes(hour * 60 + minute);
    }

    @Override
    public void onGetEndTime(final int hour, final int minute) {
        endHour = hour;
        endMinute = minute;
        endTv.setText(String.format("%02d:%02d", hour, minute));
        recordPlan.setEndMinutes(hour * 60 + minute);
    }

    @Override
    public void onGetRepeat(RepeatBean repeatBean) {
        String repeatString = repeatBean.getRepeatString();
        repeatTv.setText(repeatString);
        recordPlan.setWeekdays(repeatBean.getWeek());
    }
    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showLoading(){
        loading();
    }

    @Override
    public void showError(String message) {
        // Errors arriving while the screen is paused are dropped instead of shown in a dialog.
        if(isActivityPaused()){
            return ;
        }
        ErrorDialog.create(this, message).show();
    }
    @Override
    public void onSetRecPlanSucc() {
        // The toast uses the application context, which outlives this activity as it finishes
        // right after.
        ToastUtil.showToast(this.getApplicationContext(),R.string.success);
        DefenceTaskActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 90:
                // Only an OK result carrying a RepeatBean updates the repeat; a cancelled
                // selection leaves the weekdays unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    Serializable serializable = data.getSerializableExtra(RepeatPlanSelectActivity.KEY_REPEAT_BEAN);
                    if (serializable != null && serializable instanceof RepeatBean) {
                        onGetRepeat((RepeatBean) serializable);
                    }
                }
                break;
        }
    }
}
