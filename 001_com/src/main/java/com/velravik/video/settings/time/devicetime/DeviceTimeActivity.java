/*
 * Lets the user edit a device's date and time and hands the chosen parts back to the caller as an
 * activity result. The caller passes the device time in seconds. loadIntent converts it to
 * milliseconds, splits it into year, month, day, hour and minute fields, and shows them. The date
 * and time dialogs write into those fields. The overridden finish packs the fields into the result
 * intent, so leaving through it, including by the title back button, returns RESULT_OK with the
 * current values.
 */
package com.velravik.video.settings.time.devicetime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.belvilix.util.DateTimeUtil;

import java.util.Calendar;

public class DeviceTimeActivity extends BaseActivity implements DeviceTimeView, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static final String KEY_DEVICE_ID = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_DEVICE_TIME = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_TIME";

    /**
     * Started for a result with request code 0; timeInSecond is in seconds, not milliseconds.
     */
    public static void startActivity(Activity activity, String deviceId, long timeInSecond) {
        Intent intent = new Intent(activity, DeviceTimeActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_TIME, timeInSecond);
        activity.startActivityForResult(intent, 0);
    }
    @BindView(R.id.velravik_setting_device_time_date_tv)
    TextView dateTv;//日期
    @BindView(R.id.velravik_setting_device_time_time_tv)
    TextView timeTv;//时间

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.velravik_setting_device_time_date_rl)
    void onClickDate(){
        int curYear = DateTimeUtil.getYear(time);
        int curMonth = DateTimeUtil.getMonth(time);
        int curDay = DateTimeUtil.getDayOfMonth(time);
        // The dialog starts from the time passed in, not from an earlier pick, and
        // DatePickerDialog expects a zero-based month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, curYear, curMonth, curDay);
        datePickerDialog.show();
    }

    @OnClick(R.id.velravik_setting_device_time_time_rl)
    void onClickTime(){
        int curHour = DateTimeUtil.getHour(time);
        int curMinute = DateTimeUtil.getMinute(time);
        // The last argument asks for a 24-hour clock.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, curHour,curMinute,true);
        timePickerDialog.show();
    }
    private String mDeivceId;
    /**
     * Device time in milliseconds; it is set once in loadIntent and only read by the dialogs after
     * that.
     */
    private long time;
   
    /**
     * The edited date and time parts start from time and change with each dialog pick; finish
     * returns them.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_time);
        ButterKnife.bind(this);
        loadIntent();
    }
    private void loadIntent() {
        Intent intent = getIntent();
        // super.finish() skips the overridden finish, so no result extras are set and the caller
        // gets the default canceled result.
        if (intent == null) {
            super.finish();
            return;
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            super.finish();
            return;
        }
        mDeivceId = deviceId;
        time = intent.getLongExtra(KEY_DEVICE_TIME,0);
        // Converts seconds to milliseconds, e.g. 90 becomes 90000; a missing extra gives 0, the
        // epoch.
        time = time*1000;
        year = DateTimeUtil.getYear(time);
        month = DateTimeUtil.getMonth(time);
        day = DateTimeUtil.getDayOfMonth(time);
        hour = DateTimeUtil.getHour(time);
        minute = DateTimeUtil.getMinute(time);
        // onGetTime reads the year, month and day fields, so those fields must be filled before it
        // runs.
        onGetDate(year,month,day);
        onGetTime(hour,minute);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    
        onGetDate(year,monthOfYear,dayOfMonth);
    
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        onGetTime(hourOfDay,minute);
    }

    @Override
    public void onGetDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current clock; only
        // the date part is formatted.
        c.set(year,month,day);
        String date = DateTimeUtil.getTimeString(c.getTimeInMillis(),"yyyy-MM-dd");
        dateTv.setText(date);
    }

    @Override
    public void onGetTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Uses the stored date fields rather than parameters, so a date picked earlier is kept
        // together with the new hour and minute.
        c.set(year,month,day,hour,minute);
        timeTv.setText(DateTimeUtil.getTimeString(c.getTimeInMillis(),"HH:mm"));
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("year",year);
        data.putExtra("month",month);
        data.putExtra("day",day);
        data.putExtra("hour",hour);
        data.putExtra("minute",minute);
        // The result also carries this class's name under "from".
        data.putExtra("from",getClass().getName());
        setResult(RESULT_OK,data);
        super.finish();
    }


}
