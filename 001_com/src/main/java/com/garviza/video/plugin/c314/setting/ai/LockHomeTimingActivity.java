/*
 * Lets the user choose a guard time plan for one device: all day, 08:00–18:30, 20:00–06:30, or a
 * custom plan. The choice is sent through a SafeGuardPreImpl presenter. onCreate reads the device
 * id and detection settings from the intent and asks the presenter for the current detail; the
 * SafeGuardView callbacks below show the outcome by marking one option dot. Each preset click
 * rebuilds originDetail and sends it. On a successful set, originDetail is copied back into
 * safeGuardDetail, so the shown choice and the custom editor follow what was last sent.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.SafeGuardHelper;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LockHomeTimingActivity extends BaseActivity implements SafeGuardView {
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.img_titlebar_left)
    ImageView imgBack;

    @BindView(R.id.img_all)
    ImageView imgAll;
    @BindView(R.id.img_8_18)
    ImageView img8_18;

    @BindView(R.id.img_20_6)
    ImageView img20_6;
    @BindView(R.id.custom_timer_iv)
    ImageView imgCustom;//自定义

    @BindView(R.id.cruise_gap_rl)
    RelativeLayout customRl;//自定义布局


    private String deviceId;
    public static final String INITENTCRUISEPLAN = "intentCruisePlan";
    private Device device;
    /**
     * Detail that preset clicks and the custom editor's result build on before each send; it is
     * seeded from the loaded detail's copy().
     */
    private SafeGuardDetail originDetail;

    private SafeGuardPreImpl safeGuardPre;

    /**
     * Last detail loaded or confirmed by the presenter; the custom editor opens only once this is
     * non-null.
     */
    private SafeGuardDetail safeGuardDetail;
    public static final String HAVE = "HAVE";
    /**
     * Extra key under which the custom editor returns its SafeGuardDetail in onActivityResult.
     */
    public static final String SET_HAVE = "SET_HAVE";
    /**
     * Alarm levels come from the intent and are written into every plan built in originDetailSet.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;

    /**
     * Detection flags from the intent, passed unchanged to every setSafeGuardDetail call.
     */
    private int person_det;
    private int baby_cry_det;
    private int pet_det;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_push);
        ButterKnife.bind(this);
        // The custom row starts dimmed and disabled; only a loaded custom plan or a tap on the
        // custom option enables it.
        customRl.setAlpha(0.2f);
        customRl.setEnabled(false);

        msgTitle.setText(R.string.guard_time_plan);

        deviceId = getIntent().getStringExtra("device_id");

        // Any missing extra falls back to 1, both for the alarm level codes and for the three
        // detection flags.
        motion_dection = AlarmLevel.getAlarmLevel(getIntent().getIntExtra("motion", 1));
        sound_detection = AlarmLevel.getAlarmLevel(getIntent().getIntExtra("sound", 1));
        person_det = getIntent().getIntExtra("person_detection", 1);
        baby_cry_det = getIntent().getIntExtra("baby_cry_detection", 1);
        pet_det = getIntent().getIntExtra("pet_detection", 1);
        // The cached Device is passed to the presenter on each send, not just the id.
        device = DeviceCache.getInstance().getDevice(deviceId);

        safeGuardPre = new SafeGuardPreImpl(this);

        // Requests the stored detail; the callbacks below are where it is shown.
        safeGuardPre.obtainSafeGuardDetail(1, deviceId);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The extra keys must match those read in onCreate; note that s_d is stored as
     * "baby_cry_detection".
     */
    public static void startActivity(Context context, String deviceId, int motion_detection, int sound_detection,
                                     int p_d, int s_d, int pet_d) {
        Intent intent = new Intent(context, LockHomeTimingActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("motion", motion_detection);
        intent.putExtra("sound", sound_detection);
        intent.putExtra("person_detection", p_d);
        intent.putExtra("baby_cry_detection", s_d);
        intent.putExtra("pet_detection", pet_d);

        context.startActivity(intent);
    }

    /**
     * Disabled means half transparent and not clickable, which also stops onPlanTimer from firing.
     */
    private void setCustomLayoutEnable(boolean enable) {
        if (enable) {
            customRl.setAlpha(1f);
            customRl.setEnabled(true);
        } else {
            customRl.setAlpha(0.5f);
            customRl.setEnabled(false);
        }
    }

    /**
     * Opens the plan editor with request code 231 and the loaded detail, only after a detail has
     * arrived; the third argument is always true here because of the null check.
     */
    @OnClick(R.id.cruise_gap_rl)
    void onPlanTimer() {
        // 自定义
        if (deviceId != null && safeGuardDetail != null) {
            LockHomeTimePlanActivity.startActivityWithoutOnce(this, 231, safeGuardDetail != null, safeGuardDetail);
        }
    }

    /**
     * Builds an all-day plan, sends it, and marks the dot right away; if the set fails, onSetError
     * clears every dot.
     */
    @OnClick(R.id.rl_all)
    void onAll() {
        originDetailSet(R.id.rl_all);
        safeGuardPre.setSafeGuardDetail(1, device, originDetail,
                baby_cry_det, person_det, pet_det);
        setImageSelect(R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        setCustomLayoutEnable(false);

    }

    /**
     * Reuses originDetail if present and overwrites its device id, levels and status (OPEN). It
     * then replaces its plan list with one plan, number 1, enabled for all seven weekdays. For
     * example, rl_20_6 gives start 20:00:00 and end 06:30:00, an end earlier than the start. The
     * custom id sets no times.
     */
    private void originDetailSet(int rl_id) {
        if (originDetail == null) {
            originDetail = new SafeGuardDetail();
        }
        originDetail.setDeviceId(deviceId);
        originDetail.setMotionLevel(motion_dection);
        originDetail.setSoundLevel(sound_detection);
        originDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
        GuardPlan guardPlan = new GuardPlan();
        guardPlan.setPlan_num(1);
        guardPlan.setStatus_open(true);

        ArrayList<Weekday> weekdays = new ArrayList<>();
        // i runs 1 to 7, so the list holds seven weekdays, matching setWeek_count(7).
        for (int i = 1; i < 8; i++) {
            Weekday weekday = Weekday.getWeekday(i);
            weekdays.add(weekday);
        }
        guardPlan.setWeek(weekdays);

        guardPlan.setWeek_count(7);
        if (rl_id == R.id.rl_all) {
            guardPlan.setStart_time("00:00:00");
            guardPlan.setEnd_time("24:00:00");
        } else if (rl_id == R.id.rl_8_18) {
            guardPlan.setStart_time("08:00:00");
            guardPlan.setEnd_time("18:30:00");
        } else if (rl_id == R.id.rl_20_6) {
            guardPlan.setStart_time("20:00:00");
            guardPlan.setEnd_time("06:30:00");
        } else if (rl_id == R.id.custom_timer_rl) {
            //不操作
        }
        List<GuardPlan> guardPlans = new ArrayList<>();
        guardPlans.add(guardPlan);
        originDetail.setGuardPlen(guardPlans);
    }

    @OnClick(R.id.rl_8_18)
    void onDayTime() {
        originDetailSet(R.id.rl_8_18);
        safeGuardPre.setSafeGuardDetail(1, device, originDetail,
                baby_cry_det, person_det, pet_det);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        setCustomLayoutEnable(false);

    }

    @OnClick(R.id.rl_20_6)
    void onNight() {
        originDetailSet(R.id.rl_20_6);
        safeGuardPre.setSafeGuardDetail(1, device, originDetail,
                baby_cry_det, person_det, pet_det);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose);
        setCustomLayoutEnable(false);

    }

    /**
     * Takes one drawable per option, in the order all day, 08–18, 20–06, custom.
     */
    private void setImageSelect(int imgIdAll, int imgId8_18, int imgId20_6, int imgIdCustom) {
        imgAll.setImageResource(imgIdAll);
        img8_18.setImageResource(imgId8_18);
        img20_6.setImageResource(imgId20_6);
        imgCustom.setImageResource(imgIdCustom);
    }

    /**
     * Only enables and marks the custom row; nothing is sent until the row is tapped and the
     * editor returns a result.
     */
    @OnClick(R.id.custom_timer_rl)
    void onCustomPlanTimer() {
        // 自定义
        setCustomLayoutEnable(true);
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose);
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a SET_HAVE detail is applied.
        if (resultCode == RESULT_OK) {
            SafeGuardDetail safeGuardDetail = null;
            if (data != null) {
                safeGuardDetail = (SafeGuardDetail) data.getSerializableExtra(SET_HAVE);
                if (safeGuardDetail != null) {
                    // The returned detail becomes originDetail before sending, so onSetSateGuard
                    // copies it into safeGuardDetail on success.
                    originDetail = safeGuardDetail;
                    safeGuardPre.setSafeGuardDetail(1, device, safeGuardDetail,
                            baby_cry_det, person_det, pet_det);
                }
            }
        } else {
            preSetPlan(safeGuardDetail);
        }
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardDetail detail) {
        this.safeGuardDetail = detail;
        originDetail = safeGuardDetail.copy();
        preSetPlan(safeGuardDetail);
    }

    /**
     * Checks in order all day, day time, night, then custom, and the first match wins. A detail
     * that matches none clears every dot and shows the get_lockhome_plan toast. Only the custom
     * case enables the custom row.
     */
    private void preSetPlan(SafeGuardDetail safeGuardDetail) {
        if (SafeGuardHelper.isAllDay(safeGuardDetail)) {
            setImageSelect(R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
            setCustomLayoutEnable(false);
        } else if (SafeGuardHelper.isDayTime(safeGuardDetail)) {
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
            setCustomLayoutEnable(false);
        } else if (SafeGuardHelper.isNight(safeGuardDetail)) {
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose, R.drawable.dot_not_choose);
            setCustomLayoutEnable(false);
        } else if (SafeGuardHelper.isCustom(safeGuardDetail)) {
            setCustomLayoutEnable(true);
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_choose);
        } else {
            setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
            ToastUtil.showToast(this, R.string.get_lockhome_plan);
        }
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus status) {
        safeGuardDetail = originDetail.copy();
        preSetPlan(safeGuardDetail);

        ToastUtil.showToast(this, R.string.set_lockhome_plan_success);
    }

    @Override
    public void onGetError(String msg) {
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        ToastUtil.showToast(this, R.string.get_lockhome_plan);

    }

    @Override
    public void onSetError(String msg) {
        setImageSelect(R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose, R.drawable.dot_not_choose);
        ToastUtil.showToast(this, R.string.set_lockhome_plan);

    }
}
