/*
 * Drives the motion detection settings screen for one device. On resume it asks the data point
 * presenter for the detection plan entry (PCN or non-PCN code, by device kind) and, where
 * supported, the shooting interval. getDeviceDpsSuccess parses the plan JSON into the switch,
 * sensitivity and stay time rows and fills the shared pirPlan. User edits change pirPlan and send
 * it through the PIR presenter; a successful write copies it to pirPlanP, and a failed write
 * restores from that copy and redraws. Each row's status helper gets 0 when a reload starts, 1
 * when data arrives and 2 on failure.
 */
package com.belvilix.settings.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.model.PirDayPlans;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DevicePirPresenter;
import com.belvilix.settings.presenter.DevicePirPresenterImpl;
import com.belvilix.tip.AlarmDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.belvilix.widget.StatusSwitch;
import com.belvilix.widget.StatusText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人体移动侦测
 */
public class PhysicsMoveActivity extends DoorBellBaseActivity implements DeviceDpsView, DevicePirView, GetDeviceOnlineTypeView {
    private static final String TAG = PhysicsMoveActivity.class.getSimpleName();

    @BindView(R.id.shooting_interval)
    RelativeLayout ShootingInterval;      // 选择拍摄间隔按钮背景

    @BindView(R.id.tv_shooting_interval)
    TextView tvShootingInterval;          // 拍摄间隔title

    @BindView(R.id.tvShootingIntervalValue)
    TextView tvShootingIntervalValue;     // 选择拍摄的间隔值

    @BindView(R.id.progress_shooting_interval)
    ProgressBar pbShootingInterval;       // 拍摄间隔进度条

    @BindView(R.id.reload_shooting_interval)
    TextView shootingIntervalReLoad;      // 选择拍摄的间隔reload

    @BindView(R.id.velravik_socket_title_text)
    TextView title;

    @BindView(R.id.physics_move_switch)
    Switch physicsMoveS;

    @BindView(R.id.item_id)
    LinearLayout item;

    @BindView(R.id.sensitivity_move)
    RelativeLayout sensitivityL;

    @BindView(R.id.sensitivity_move_text)
    TextView sensitivityTv;

    @BindView(R.id.the_stay_time_move)
    LinearLayout stayTime;

    @BindView(R.id.doorbell_tinkle_inside_text)
    TextView timeTv;

    @BindView(R.id.sensitivity_move_reload)
    TextView sensitivityTvReload;

    @BindView(R.id.progress_sensitivity_move)
    ProgressBar sensitivityTvPro;

    @BindView(R.id.progress_physics_move)
    ProgressBar physicsMoveTvPro;

    @BindView(R.id.physics_move_reload)
    TextView physicsMoveTvReload;

    @BindView(R.id.doorbell_tinkle_inside_reload)
    TextView timeTvReload;

    @BindView(R.id.progress_doorbell_tinkle_inside)
    ProgressBar timeTvPro;

    private static final String EXTRA_DEVICE_ID = "device_id";

    private String device_id;

    private StatusSwitch physicsMoveStatue;

    private StatusText sensitivityStatue;

    private StatusText timeStatue;

    private DevicePirPresenter devicePirPresenter;

    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;

    private DeviceDpsPresenter deviceDpsPresenter;

    private Device mDevice;

    private StatusText shootIntervalStatue;

    /**
     * Stays -1 until a reading arrives; afterwards it holds the device value plus 6 and is passed
     * as is to the interval picker screen.
     */
    private int mShootIntervalTimes = -1;   // PIR间隔时间

    int setType;

    /**
     * Plan edited by the dialog and the switch and sent on each change; it is also rebuilt from
     * every plan reading.
     */
    PirPlan pirPlan = new PirPlan();

    /**
     * Last plan known to be on the device, kept as a clone so edits to pirPlan leave it intact;
     * restored when a write fails.
     */
    private PirPlan pirPlanP = new PirPlan();

    /**
     * True only around setChecked calls made from code, so the switch listener skips them instead
     * of writing a plan back.
     */
    private boolean mIgnoreSwitchChange = false;

    int status;

    /**
     * Counts SUSPEND replies and doubles as the message code sent for the next one: 0, then 1,
     * then 2, which equals ONLINE and ends the retries.
     */
    int waiTime = WAITTIME_INIT;

    public static final int WAITTIME_INIT = 0;

    public static final int WAITTIME_ONE = 1;

    public static final int ONLINE = 2;

    public static final int WAITTIME_OFFINE = 3;

    public static final int IRSTATUS = 3;

    public static final int LEDSTATUS = 4;

    public static final int GET = 4;

    /**
     * Online-type retry loop. Starting from waiTime 0, a SUSPEND reply sends message 0, which sets
     * waiTime to 1 and queries again after 1000 ms; a second SUSPEND sends 1, which sets 2 and
     * queries again; a third sends 2, handled as ONLINE, which resets to 0 without a query. So at
     * most two delayed re-queries follow a run of SUSPEND replies; an OFFLINE or OTHER reply also
     * resets and shows the offline toast.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAITTIME_INIT:
                    waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case WAITTIME_ONE:
                    waiTime = 2;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case GET:
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
                    break;
                case ONLINE:
                    waiTime = WAITTIME_INIT;
                    break;
                case WAITTIME_OFFINE:
                    waiTime = WAITTIME_INIT;
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);
                    break;
                default:
                    break;

            }
        }
    };

    //reload 人形侦测开关
    @OnClick(R.id.physics_move_reload)
    void onProduceReload() {
        // Re-reads the whole plan entry, since the switch, sensitivity and stay time all come from
        // it; the reply refills all three rows, not only this one.
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P_PCN.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P.getType()});
        }
        this.physicsMoveStatue.setStatusSwitchShow(this.physicsMoveStatue, 0);
    }

    //reload 选择拍摄的间隔
    @OnClick(R.id.reload_shooting_interval)
    void onShootingIntervalReLoad() {
        // Requests only the interval entry; getDeviceDpsSuccess then finds no plan entry and
        // returns after updating this row, leaving the other rows as they are.
        Log.e(TAG , "onShootingIntervalReLoad: ");
        deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.PIR_INTERVAL_DURATION.getType()});
        this.shootIntervalStatue.setStatusTextShow(this.shootIntervalStatue, 0);
    }

    //reload 侦测灵敏度
    @OnClick(R.id.sensitivity_move_reload)
    void onProduceTypeReload() {
        // Same plan request as the switch reload, since sensitivity is stored inside the plan
        // entry.
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P_PCN.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P.getType()});
        }
        this.sensitivityStatue.setStatusTextShow(this.sensitivityStatue, 0);
    }

    //reload 存回放时间
    @OnClick(R.id.doorbell_tinkle_inside_reload)
    void onFirmwareReload() {
        // Stay time also lives in the plan entry, so the same plan request is sent.
        if (DeviceHelper.isDbPcnDevice(mDevice)) {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P_PCN.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(123654, device_id, new String[]{DpsModel.D_P_W_P.getType()});
        }
        this.timeStatue.setStatusTextShow(this.timeStatue, 0);
    }

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    //选择侦测灵敏度
    @OnClick(R.id.sensitivity_move)
    void onAlevl() {
        // The dialog opens on the option derived from the stored sensitivity through
        // getSelectIndex; on confirm it writes the new value into pirPlan and sends it at once.
        // The label changes before the device answers, and setDevicePirFail reverts it if the
        // write fails.
        AlarmDialog.create(this, getResources().getString(R.string.sensitivity_move))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        int set = alarmLevel.getIntVal();
                        com.garviza.foundation.logger.Log.d(TAG, "onEnsure();选中值 =  " + set);
                        // PCN devices take a raw sensitivity rather than a level: option 1 is sent
                        // as 50, 2 as 35 and 3 as 25. getSelectIndex and setSensitivityText map
                        // these back by range, so 25 returns option 3. Other devices get the level
                        // 1 to 3 itself.
                        if (DeviceHelper.isDbPcnDevice(mDevice)) {
                            if (set == 1) {
                                set = 50;
                            } else if (set == 2) {
                                set = 35;
                            } else if (set == 3) {
                                set = 25;
                            }
                        }
                        com.garviza.foundation.logger.Log.d(TAG, "onEnsure();设置值 =  " + set);
                        pirPlan.setSensitivity(set);
                        setSensitivityText(set);
                        toSetPirStatus();
                    }
                })
                .selectWhich(getSelectIndex(pirPlan.getSensitivity()))
                .show();
    }

    // 回放记录存储方式
    @OnClick(R.id.the_stay_time_move)
    void onStay() {
        // Hands the current plan and device id to the recording mode screen; nothing here reads a
        // result back, and the onResume query refreshes the rows when this screen returns.
        Intent intent = new Intent(this, RecordingModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("pirplan", pirPlan);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.shooting_interval)
    public void clickShootingInterval() {
        Log.e(TAG, "ShootingInterval");
        Intent intent = new Intent(this, ShootingIntervalActivity.class);
        // Sends -1 if no interval reading has arrived yet, for instance when the device lacks the
        // interval or the query failed.
        intent.putExtra("shoot_interval_key", mShootIntervalTimes);
        startActivity(intent);
    }

    //侦测灵敏/选中值转换软件设置
    private int getSelectIndex(int setSensitivity) {
        com.garviza.foundation.logger.Log.d(TAG, "getSelectIndex();value = " + setSensitivity);
        int sensitivties = setSensitivity;
        // Inverse of the PCN mapping in onAlevl, by range so values other than 25, 35 and 50 still
        // land on an option: up to 30 is option 3, 31 to 40 is option 2, above 40 is option 1. For
        // other devices the stored value already is the option.
        if (DeviceHelper.isDbPcnDevice(this.mDevice)) {
            com.garviza.foundation.logger.Log.d(TAG, "getSelectIndex();isDbPcnDevice! ");
            if (sensitivties <= 30) {
                sensitivties = 3;
                com.garviza.foundation.logger.Log.d(TAG, "getSelectIndex();返回2");
                return sensitivties;
            } else if (sensitivties <= 40) {
                sensitivties = 2;
                com.garviza.foundation.logger.Log.d(TAG, "getSelectIndex();返回1");
                return sensitivties;
            } else {
                sensitivties = 1;
                com.garviza.foundation.logger.Log.d(TAG, "getSelectIndex();返回0");
                return sensitivties;
            }
        } else {
            return sensitivties;
        }
    }

    //侦测灵敏度/值转换成Text
    private void setSensitivityText(int setSensitivity) {
        com.garviza.foundation.logger.Log.d(TAG, "setSensitivityText();value = " + setSensitivity);
        // Levels 1 to 3 pick their label; any other value leaves the text unchanged.
        switch (setSensitivity) {
            case 1:
                this.sensitivityTv.setText(R.string.the__sensitivity_one);
                break;
            case 2:
                this.sensitivityTv.setText(R.string.the__sensitivity_two);
                break;
            case 3:
                this.sensitivityTv.setText(R.string.the__sensitivity_three);
                break;
        }
        // For PCN devices the range check runs after the switch and overrides it, since raw values
        // such as 35 never match cases 1 to 3; a raw value of 30 or less reads as level three.
        if (DeviceHelper.isDbPcnDevice(this.mDevice)) {
            com.garviza.foundation.logger.Log.d(TAG, "setSensitivityText();isDbPcnDevice.");
            if (setSensitivity <= 30) {
                this.sensitivityTv.setText(R.string.the__sensitivity_three);
            } else if (setSensitivity <= 40) {
                this.sensitivityTv.setText(R.string.the__sensitivity_two);
            } else {
                this.sensitivityTv.setText(R.string.the__sensitivity_one);
            }
        }
    }

    //存回放时间/值转换成Text
    private void setStayTimeText(int setStayTime) {
        // Stay time 0 and the values 5, 10 and 15 share two labels; any other value leaves the
        // previous text in place.
        switch (setStayTime) {
            case 0:
                this.timeTv.setText(R.string.the_stay_time_move_one_action);
                break;
            case 5:
            case 10:
            case 15:
                this.timeTv.setText(R.string.the_stay_time_move_one_five);
                break;
        }
    }

    //存选择拍摄的间隔/值转换成Text
    private void setShootingIntervalValue(GetDeviceDpsResponse.Dps dps) {
        // Called twice per reading in getDeviceDpsSuccess, the second time possibly with null,
        // which this guard turns into a no-op.
        if (dps == null || dps.value == null) {
            return;
        }
        // The value is cast to Double, so the entry must arrive as a floating-point number; the
        // device value is offset by 6, so a reading of 14 gives 20 and the 20 s label.
        mShootIntervalTimes = ((Double) dps.value).intValue() + 6;
        Log.e(TAG, "setShootingIntervalValue: 获取到的mShootIntervalTimes值为：" + mShootIntervalTimes);
        // Only 20, 40 and 60 have labels; any other sum shows the 20 s label while
        // mShootIntervalTimes keeps the real sum for the picker.
        switch (mShootIntervalTimes) {
            case 20:
                tvShootingIntervalValue.setText(R.string.interval_duration_20s);
                break;
            case 40:
                tvShootingIntervalValue.setText(R.string.interval_duration_40s);
                break;
            case 60:
                tvShootingIntervalValue.setText(R.string.interval_duration_60s);
                break;
            default:
                tvShootingIntervalValue.setText(R.string.interval_duration_20s);
                break;
        }
    }

    /**
     * Entry point for other screens; the id put here is the only source of device_id in onCreate.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PhysicsMoveActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_physics_move);

        ButterKnife.bind(this);

        title.setText(R.string.mobile_humanoid_detection);

        // Each row's progress bar, value view and reload text are handed to one helper, which the
        // state calls elsewhere drive.
        this.physicsMoveStatue = new StatusSwitch(this.physicsMoveTvPro, this.physicsMoveS, this.physicsMoveTvReload);

        this.sensitivityStatue = new StatusText(this.sensitivityTvPro, this.sensitivityTv, this.sensitivityTvReload);

        this.timeStatue = new StatusText(this.timeTvPro, this.timeTv, this.timeTvReload);

        this.shootIntervalStatue = new StatusText(this.pbShootingInterval, this.tvShootingIntervalValue, this.shootingIntervalReLoad);

        this.device_id = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // Without an id the screen shows an error and requests closing.
        if (device_id == null) {
            com.garviza.foundation.logger.Log.e(TAG, "onCreate() device_id == null");
            ToastUtil.showToast(this, com.velravik.cloud.R.string.net_error_msg);
            PhysicsMoveActivity.this.finish();
        } else {
            mDevice = DeviceCache.getInstance().getDevice(this.device_id);
            getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
            deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
            devicePirPresenter = autoCleared(new DevicePirPresenterImpl(this));
        }
        //根据设备信息确认是否显示拍摄间隔选择按钮
        ShootingInterval.setVisibility(DeviceHelper.isSupportShootInterval(mDevice) ? View.VISIBLE : View.GONE);

        // Turning the switch on writes all seven days as enabled, and turning it off writes all
        // seven as disabled. Changes made by setChecked in code are ignored, so only user toggles
        // send the plan to the device.
        this.physicsMoveS.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mIgnoreSwitchChange) {
                return;
            }
            if (isChecked) {
                this.item.setVisibility(View.VISIBLE);
                pirPlan.setWeek(new int[]{1, 1, 1, 1, 1, 1, 1});
                toSetPirStatus();
            } else {
                pirPlan.setWeek(new int[]{0, 0, 0, 0, 0, 0, 0});
                this.item.setVisibility(View.GONE);
                toSetPirStatus();
            }
        });
    }

    /**
     * 配置状态
     */
    private void toSetPirStatus() {
        // Sends the whole plan (week, sensitivity, stay time), not just the changed field; the
        // reply arrives through setDevicePirSuccess or setDevicePirFail.
        devicePirPresenter.setPirStatus(device_id, pirPlan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 查询当前dps
        deviceDpsPresenter.getDeviceDps(122, device_id, getDpsCodes());
    }

    /**
     * 组装需要查询的dps code
     */
    private String[] getDpsCodes() {
        // The plan code comes first in every request; the interval code is added only for devices
        // that support it, so the array has one or two entries.
        List<String>codes = new ArrayList<>();
        // 人体侦测
        codes.add(DeviceHelper.isDbPcnDevice(mDevice) ? DpsModel.D_P_W_P_PCN.getType() : DpsModel.D_P_W_P.getType());
        // 获取拍摄间隔时间
        if (DeviceHelper.isSupportShootInterval(mDevice)) {
            codes.add(DpsModel.PIR_INTERVAL_DURATION.getType());
        }
        String[] dpsCode = new String[codes.size()];
        for (int i = 0; i < codes.size(); i++) {
            dpsCode[i] = codes.get(i);
        }
        return dpsCode;
    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        com.garviza.foundation.logger.Log.d(TAG, "getDeviceDpsSuccess() called with: map = [" + dpsMap + "]");
        // A missing interval entry yields null here, which every later use of shootingIntervalDps
        // tolerates.
        GetDeviceDpsResponse.Dps shootingIntervalDps = dpsMap.get(DpsModel.PIR_INTERVAL_DURATION.getType());
        // The interval entry is optional; when present it is shown at once.
        if (shootingIntervalDps != null) {
            this.setShootingIntervalValue(shootingIntervalDps);
            this.shootIntervalStatue.setStatusTextShow(this.shootIntervalStatue, 1);
        }

        // Defaults kept when the plan gives no sector data: switch off, sensitivity 1, stay time
        // 0.
        boolean isOpen = false;
        int setSensitivity = 1, setStay_time = 0;

        // PCN plans carry one flat status, sensitivity and stay time. If the device is PCN but the
        // PCN entry is absent, control falls to the non-PCN branch, which then looks for the
        // non-PCN entry.
        if (DeviceHelper.isDbPcnDevice(this.mDevice) && dpsMap.get(DpsModel.D_P_W_P_PCN.getType())!=null) {
            PirDayPlans pirDayPlans = (new Gson()).fromJson((String) dpsMap.get(DpsModel.D_P_W_P_PCN.getType()).value, PirDayPlans.class);
            isOpen = pirDayPlans.status == 1;
            setSensitivity = pirDayPlans.sensitivity;
            setStay_time = pirDayPlans.stay_time;
        } else {
            // With no plan entry at all, the switch row is marked failed only when the interval
            // entry is also missing; an interval-only reply, as from the interval reload, returns
            // here with the plan rows untouched.
            if(dpsMap.get(DpsModel.D_P_W_P.getType())==null){
                if (shootingIntervalDps == null) {
                    this.physicsMoveStatue.setStatusSwitchShow(this.physicsMoveStatue, 2);
                }
                return;
            }
            PirDayPlans pirDayPlans = (new Gson()).fromJson((String) dpsMap.get(DpsModel.D_P_W_P.getType()).value, PirDayPlans.class);
            // Non-PCN plans list days; detection counts as on if any day has status 1.
            for (int i = 0; i < pirDayPlans.dayplans.size(); i++) {
                if (pirDayPlans.dayplans.get(i).status == 1) {
                    isOpen = true;
                    break;
                }
            }
            // Sensitivity and stay time come only from the first day's first time plan's first
            // sector, and only when detection is on; otherwise the defaults stay.
            if (isOpen && pirDayPlans.dayplans.get(0).timeplans != null && !pirDayPlans.dayplans.get(0).timeplans.isEmpty()) {
                if (pirDayPlans.dayplans.get(0).timeplans.get(0).sectors != null && !pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.isEmpty()) {
                    setSensitivity = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).sensitivity;
                    setStay_time = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).stay_time;
                }
            }
        }

        com.garviza.foundation.logger.Log.d(TAG, "isOpen = " + isOpen + ";setSensitivity = " + setSensitivity + ";setStay_time = " + setStay_time);
        // The per-day plan is collapsed into all seven days on or all off, so a partial schedule
        // read here goes back to the device as all days on with the next edit.
        this.pirPlan.setWeek(isOpen ? new int[]{1, 1, 1, 1, 1, 1, 1} : new int[]{0, 0, 0, 0, 0, 0, 0});
        this.pirPlan.setSensitivity(setSensitivity);
        this.pirPlan.setStay_time(setStay_time);
        try {
            // Snapshots the reading as the restore point for setDevicePirFail; if clone throws,
            // the previous snapshot stays.
            this.pirPlanP = this.pirPlan.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarded so that showing the read state does not trigger the listener and write the plan
        // back.
        mIgnoreSwitchChange = true;
        this.physicsMoveS.setChecked(isOpen);
        mIgnoreSwitchChange = false;
        this.item.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        this.setSensitivityText(setSensitivity);
        this.setStayTimeText(setStay_time);
        // Repeats the interval update made above; when the entry is null it returns at once.
        this.setShootingIntervalValue(shootingIntervalDps);

        // All four rows are marked loaded, including the interval row when the reply had no
        // interval entry.
        this.sensitivityStatue.setStatusTextShow(this.sensitivityStatue, 1);
        this.timeStatue.setStatusTextShow(this.timeStatue, 1);
        this.physicsMoveStatue.setStatusSwitchShow(this.physicsMoveStatue, 1);
        this.shootIntervalStatue.setStatusTextShow(this.shootIntervalStatue, 1);
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int connect_type, Map<String, GetDeviceDpsResponse.Dps> map) {
    }

    @Override
    public void getDeviceDpsFail(String e) {
        // One failed query marks all four rows failed, whatever the request asked for, single-row
        // reloads included.
        this.physicsMoveStatue.setStatusSwitchShow(this.physicsMoveStatue, 2);
        this.sensitivityStatue.setStatusTextShow(this.sensitivityStatue, 2);
        this.timeStatue.setStatusTextShow(this.timeStatue, 2);
        this.shootIntervalStatue.setStatusTextShow(this.shootIntervalStatue, 2);
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int connect_type, String e) {
    }

    @Override
    public void setDeviceDpsSuccess(int errorCode) {
        // Only logs; this screen writes settings through toSetPirStatus, not through a data point
        // write.
        com.garviza.foundation.logger.Log.d(TAG, "setDeviceDpsSuccess() called with: code = [" + errorCode + "]");
    }

    @Override
    public void setDeviceDpsFail(String e) {
        com.garviza.foundation.logger.Log.d(TAG, "setDeviceDpsFail() called with: e = [" + e + "]");
    }

    @Override
    public void getDevicePirSuccess(int status) {
        // Only logs; nothing in this screen requests a PIR read, so its plan comes from
        // getDeviceDpsSuccess.
        com.garviza.foundation.logger.Log.d(TAG, "getDevicePirSuccess() called with: status = [" + status + "]");
    }

    @Override
    public void getDevicePirFail(String e) {
        com.garviza.foundation.logger.Log.d(TAG, "getDevicePirFail() called with: e = [" + e + "]");
    }

    @Override
    public void setDevicePirSuccess(int status) {
        com.garviza.foundation.logger.Log.d(TAG, "setDevicePirSuccess() called with: status = [" + status + "]");
        // The written plan becomes the one restored on a later failure; a copy is kept so later
        // edits do not change it.
        try {
            this.pirPlanP = this.pirPlan.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDevicePirFail(String e) {
        com.garviza.foundation.logger.Log.d(TAG, "setDevicePirFail() called with: e = [" + e + "]");
        ToastUtil.showToast(this, R.string.set_fail);
        // Restores the plan and redraws sensitivity, stay time, the switch and the detail section.
        // Detection counts as on when any day is 1.
        try {
            this.pirPlan = this.pirPlanP.clone();
        } catch (Exception ex) {
            // If cloning throws, pirPlan and pirPlanP become the same object, so a later edit also
            // changes the restore point.
            this.pirPlan = this.pirPlanP;
        }
        this.setSensitivityText(this.pirPlan.getSensitivity());
        this.setStayTimeText(this.pirPlan.getStay_time());
        boolean isOpen = false;
        for (int i = 0; i < this.pirPlan.getWeek().length; i++) {
            if (this.pirPlan.getWeek()[i] == 1) {
                isOpen = true;
            }
        }
        if (isOpen) {
            this.item.setVisibility(View.VISIBLE);
        } else {
            this.item.setVisibility(View.GONE);
        }
        mIgnoreSwitchChange = true;
        this.physicsMoveS.setChecked(isOpen);
        mIgnoreSwitchChange = false;
    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        // OFFLINE and OTHER both end the retry loop with a toast; SUSPEND sends waiTime itself as
        // the message code, which the handler turns into the next delayed query or, at 2, the
        // reset.
        switch (onlineType) {
            case OTHER:
            case OFFLINE:
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            case ONLINE:
                UIhandler.sendEmptyMessage(ONLINE);
                break;
            case SUSPEND:
                UIhandler.sendEmptyMessage(waiTime);
                break;
        }
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed GET so no online-type query is sent after the screen is gone.
        UIhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
