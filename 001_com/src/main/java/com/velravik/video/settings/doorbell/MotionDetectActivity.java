/*
 * Shows and edits one device's motion-detection settings: an on/off toggle, a start and end time,
 * and a set of weekdays. The device id comes in through the intent extra that startActivity sets.
 * Each onResume asks MotionDetectPresenterImpl for the current state and schedule, and the
 * MotionDetectView callbacks then set the toggles, time labels and weekday buttons. Both times are
 * picked in one shared ChooseTimePopupWindow, and mFocusTime tells its callback which field is
 * being edited. Selected weekdays are kept in both records and weeksList, and onClickSave sends
 * the times and weeksList through the presenter.
 */
package com.velravik.video.settings.doorbell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.aqi.AqiUtil;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.aqinight.ChooseTimeCallback;
import com.velravik.video.settings.aqinight.ChooseTimePopupWindow;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickImageView;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;

public class MotionDetectActivity extends BaseActivity implements MotionDetectView {
    /**
     * The key is this class's name plus a suffix, so it cannot clash with other extras in the same
     * intent.
     */
    private static final String KEY_DEVICE_ID = MotionDetectActivity.class.getName() + ".KEY_DEVICE_ID";

    private static final int SELECTED = 1;
    private static final int NO_SELECTED = 2;
    /**
     * Indexed by day number, 1 (Monday) to 7 (Sunday), the same numbers the click handlers pass to
     * setWeekBtn; index 0 is never used. True means the day is selected and its number is in
     * weeksList.
     */
    private boolean[] records = new boolean[8];


    @BindView(R.id.btn_motion_mon)
    Button btnMon;
    @BindView(R.id.btn_motion_tue)
    Button btnTue;
    @BindView(R.id.btn_motion_wed)
    Button btnWed;
    @BindView(R.id.btn_motion_thu)
    Button btnThu;
    @BindView(R.id.btn_motion_fri)
    Button btnFri;
    @BindView(R.id.btn_motion_sat)
    Button btnSat;
    @BindView(R.id.btn_motion_sun)
    Button btnSun;


    /**
     * Values for mFocusTime, set by the two time-row click handlers before the popup opens and
     * read by the popup callback.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;

    @BindView(R.id.activity_motion_detect)
    View mParent;
    @BindView(R.id.motion_detect_title_back)
    ClickImageView titleBack;
    @BindView(R.id.motion_detect_mode_stb)
    SmoothToggleButton detectStb;
    @BindView(R.id.motion_detect_sensitivity_rl)
    RelativeLayout sensitivityRl;
    @BindView(R.id.motion_detect_time_rl)
    RelativeLayout detectTimeRl;
    @BindView(R.id.motion_detect_plan_rl)
    LinearLayout detectPlanRl;
    @BindView(R.id.motion_detect_time_stb)
    SmoothToggleButton motionTimeStb;
    @BindView(R.id.motion_detect_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_motion_detect_end_time)
    TextView tvEndTime;

    //weekList
    private ArrayList<Integer> weeksList = new ArrayList<>();


    private ChooseTimePopupWindow mPop;
    private String mDeivceId;
    /**
     * Stays 0 until a time row is clicked; with 0, neither branch of the popup callback matches
     * and a choice is ignored.
     */
    private int mFocusTime;
    private MotionDetectPresenterImpl motionDetectPresenter;
    /**
     * startTime and endTime hold "HH:MM:SS" text, either as received in onGetMotionTime or as
     * built by formatIntToString.
     */
    private String startTime;
    private String endTime;
    private int[] week;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MotionDetectActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * Closes the screen when no device id was passed; otherwise keeps the id in mDeivceId for
     * every presenter call.
     */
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detect);
        loadIntent();
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view; the listeners below use the bound fields, so they must come after it.
        ButterKnife.bind(this);
        motionDetectPresenter = new MotionDetectPresenterImpl(this);

        // Turning detection off hides the sensitivity, time and plan rows, and turning it on shows
        // them again.
        detectStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isChecked) {
                if (isChecked) {
                    sensitivityRl.setVisibility(View.VISIBLE);
                    detectTimeRl.setVisibility(View.VISIBLE);
                    detectPlanRl.setVisibility(View.VISIBLE);
                } else {
                    sensitivityRl.setVisibility(View.GONE);
                    detectTimeRl.setVisibility(View.GONE);
                    detectPlanRl.setVisibility(View.GONE);
                }
            }
        });
        motionTimeStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isChecked) {

            }
        });

        // One popup serves both the start and end time; its dismiss listener restores the full
        // alpha that the click handlers halved.
        mPop = new ChooseTimePopupWindow(this);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeMainWindowAlpha(1f);
            }
        });
        mPop.setChooseTimeCallback(new ChooseTimeCallback() {
            @Override
            public void onChooseTime(int minutes) {
                // Example: with endTime "18:00:00" (1080 minutes), choosing 1080 or later is
                // refused with a toast, while 1020 shows AqiUtil.minutes2Time(1020) and stores
                // "17:00:00".
                if (mFocusTime == START_TIME) {
                    if (endTime == null) {
                        endTime = "00:00";
                    }
                    // An end of 0 (none known yet, or midnight) accepts any start, as before.
                    int endMinutes = formatStringToInt(endTime);
                    if (endMinutes > 0 && (minutes == endMinutes || minutes > endMinutes)) {
                        ToastUtil.showToast(getApplicationContext(), R.string.air_night_mode_toast);
                        return;
                    }
                    tvStartTime.setText(AqiUtil.minutes2Time(minutes));
                    // Splits minutes into hours and minutes, e.g. 510 becomes {8, 30}, stored as
                    // "08:30:00".
                    int[] intArray = {minutes / 60, minutes % 60};
                    startTime = formatIntToString(intArray);
                } else if (mFocusTime == END_TIME) {
                    // "00:00" has only two parts, so formatStringToInt reads it as 0 and only a
                    // choice of 0 minutes is refused.
                    if (startTime == null) {
                        startTime = "00:00";
                    }
                    // End must be strictly later than start, with no wrap past midnight; e.g. with
                    // start "08:30:00" (510), 510 is refused and 511 is accepted.
                    if (formatStringToInt(startTime) == minutes || formatStringToInt(startTime) > minutes) {
                        ToastUtil.showToast(getApplicationContext(), R.string.air_night_mode_toast);
                        return;
                    }
                    tvEndTime.setText(AqiUtil.minutes2Time(minutes));
                    int[] intArray = {minutes / 60, minutes % 60};
                    endTime = formatIntToString(intArray);

                }
            }
        });

        for (int i = 1; i < 8; i++) {
            records[i] = false;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the values refresh after returning from
        // MotionSensitivityActivity.
        motionDetectPresenter.getMotionDetect(mDeivceId, 1);
        motionDetectPresenter.getDetectTime(mDeivceId, 1);

    }

    @Override
    public void onGetMotionDetectState(int state) {
        // Only 1 means on; any other value turns the toggle off.
        if (state == 1) {
            detectStb.setChecked(true);
        } else {
            detectStb.setChecked(false);
        }

    }

    @Override
    public void onGetMotionTimeState(int state) {
        if (state == 1) {
            motionTimeStb.setChecked(true);
        } else {
            motionTimeStb.setChecked(false);
        }

    }

    @Override
    public void onGetMotionTime(String time_start, String time_end, int[] weeks) {
        // weeksList, records and the button colours are rebuilt from the device's weekdays.
        weeksList.clear();
        // Indexed like records, so slot 0 is null because day numbers start at 1.
        Button[] buttons = {null, btnMon, btnTue, btnWed, btnThu, btnFri, btnSat, btnSun};
        for (int i = 1; i < 8; i++) {
            boolean selected = false;
            for (int week : weeks) {
                if (week == i) {
                    selected = true;
                }
            }
            // Stores the opposite of the wanted state because setWeekBtn flips it. A selected day
            // becomes true and is added to weeksList, so weeksList ends up in ascending order,
            // e.g. weeks {6, 1} gives [1, 6]. Values outside 1 to 7 are ignored.
            records[i] = !selected;
            setWeekBtn(buttons[i], i);
        }
        startTime = time_start;
        endTime = time_end;
        // Device strings are shown as given, while picked times are shown through
        // AqiUtil.minutes2Time.
        tvStartTime.setText(time_start);
        tvEndTime.setText(time_end);

    }



    /**
     * 改变背景透明度
     *
     * @param alpha
     */
    private void changeMainWindowAlpha(float alpha) {
        // Set to 0.5 while the picker is open and back to 1 when it is dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void setWeekBtn(Button button, int index) {
        // Flips the day's state, so a repeated click on the same button toggles it back.
        records[index] = !records[index];
        if (records[index]) {
            // A day is added only when it turns on, so weeksList never holds duplicates. Manual
            // clicks append, so its order follows the clicks, e.g. Friday then Monday gives [5,
            // 1].
            weeksList.add(index);
            button.setBackgroundResource(R.drawable.date_green_circle_btn);
            button.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
        } else {
            // Integer.valueOf makes this remove(Object), removing the day number; a plain int
            // would call remove(int) and remove by position instead.
            weeksList.remove(Integer.valueOf(index));
            button.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            button.setTextColor(getResources().getColor(R.color.dark_grey));
        }
    }

    private int[] listToIntArray(ArrayList<Integer> list) {
        // Copies every element, so the result has the same length as the list.
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    private int formatStringToInt(String string) {
        String[] ss = string.split(":");
        int m = 0;
        int n = 0;
        // Only three-part "HH:MM:SS" text is parsed, and seconds are ignored, e.g. "07:45:00"
        // gives 465; any other shape gives 0. Non-numeric parts make Integer.parseInt throw
        // NumberFormatException.
        if (ss.length == 3) {
            m = Integer.parseInt(ss[0]);
            n = Integer.parseInt(ss[1]);
        }
        return (m * 60 + n);
    }

    private String formatIntToString(int[] location) {
        StringBuilder builder = new StringBuilder();
        // Seconds are always written as "00".
        builder.append(formatTime(location[0])).append(":").append(formatTime(location[1])).append(":").append("00");
        return builder.toString();
    }

    private String formatTime(int time) {
        // Pads 0 to 9 to two digits: 5 becomes "05", while 12 stays "12".
        return (time >= 0 && time <= 9) ? ("0" + time) : ("" + time);
    }

    /**
     * 点击保存
     */
    @OnClick(R.id.motion_title_save)
    void onClickSave() {
        Log.e("MOTION", "start time : " + startTime + " ende time : " + endTime + " weeklist:" + weeksList + " week count :" + weeksList.size());
        // The count passed is weeksList.size(), which equals the length of the array
        // listToIntArray returns.
        motionDetectPresenter.setDetectTime(mDeivceId, 1, startTime, endTime, listToIntArray(weeksList), weeksList.size());
    }


    /**
     * Each weekday handler passes its fixed day number to setWeekBtn; Sunday is 7 and Monday is 1.
     */
    @OnClick(R.id.btn_motion_sun)
    void onClicksunday() {
        setWeekBtn(btnSun, 7);


    }

    @OnClick(R.id.btn_motion_mon)
    void onClickMonday() {
        setWeekBtn(btnMon, 1);

    }

    @OnClick(R.id.btn_motion_tue)
    void onClickTuesday() {
        setWeekBtn(btnTue, 2);


    }

    @OnClick(R.id.btn_motion_wed)
    void onClickWedndday() {

        setWeekBtn(btnWed, 3);

    }

    @OnClick(R.id.btn_motion_thu)
    void onClickThursday() {
        setWeekBtn(btnThu, 4);


    }

    @OnClick(R.id.btn_motion_fri)
    void onClickFriday() {

        setWeekBtn(btnFri, 5);
    }

    @OnClick(R.id.btn_motion_sat)
    void onClickSaturday() {
        setWeekBtn(btnSat, 6);

    }


    /**
     * 点击设置开始时间
     */
    @OnClick(R.id.motion_detect_start_time_rl)
    void OnClickStartTime() {
        mFocusTime = START_TIME;
        mPop.setData(getResources().getString(R.string.air_night_mode_start), 150);
        mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        // Dims the screen to half while the picker shows; the popup's dismiss listener restores
        // it.
        changeMainWindowAlpha(0.5f);
    }

    /**
     * 设置结束时间
     */
    @OnClick(R.id.motion_detect_end_time_rl)
    void OnClickEndTime() {
        mFocusTime = END_TIME;
        mPop.setData(getResources().getString(R.string.air_night_mode_end), 150);
        mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        changeMainWindowAlpha(0.5f);
    }

    /**
     * 设置灵敏度
     */
    @OnClick(R.id.motion_detect_sensitivity_rl)
    void onClickSensitivity() {
        // Opens the sensitivity screen for the same device; onResume reloads this screen when the
        // user comes back.
        MotionSensitivityActivity.startActivity(this, mDeivceId);
    }


    @OnClick(R.id.motion_detect_title_back)
    void onClickTitleBack() {
        finish();
    }
}
