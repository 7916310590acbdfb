/*
 * Shows and controls one thermostat-style device, looked up in DeviceCache by the id passed in the
 * intent. On create it binds the views, wires the dial and the option popup to a
 * TempPresenterImpl, and asks which commands the device supports. The presenter answers through
 * the onSupported callbacks, which store the option lists and reveal the matching buttons, and it
 * later pushes live state through the onUpdate callbacks. Each user choice updates the screen
 * first and then goes to the presenter as a control call carrying both the old and the new value.
 * Polling runs between onResume and onPause, and onPause copies the latest state back into the
 * device's TemperatureExtendData.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Mode;
import com.velravik.video.temperature.model.Scene;
import com.velravik.video.temperature.model.Switch;
import com.velravik.video.temperature.model.Temp;
import com.velravik.video.temperature.model.TempOpt;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.temperature.presenter.TempPresenterImpl;
import com.velravik.video.temperature.timetask.TemperatureTimeTaskListActivity;
import com.velravik.video.temperature.view.TempViewSupportInterface;
import com.velravik.video.temperature.view.TempViewUpdateInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TemperatureMainActivity extends BaseActivity implements TempViewUpdateInterface, TempViewSupportInterface {

    public static final String TEMP_UNIT_KEY = "TEMP_UNIT";
    public static final int TEMP_UNIT_REQUEST_CODE = 1;
    /**
     * Fixed gap passed to the dial with every temperature redraw and saved as the dead temperature
     * in onPause.
     */
    private static final float DEAD_TEMP = 2f;
    @BindView(R.id.activity_temperature_main)
    RelativeLayout activityTemperatureMain;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.temperature_title_setting)
    ImageView imgSet;
    @BindView(R.id.temperature_title_share)
    ImageView imgShare;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.temperature)
    TemperatureViewGroup temperature;
    @BindView(R.id.tv_indoor_temp)
    TextView tvIndoorTemp;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_scene)
    TextView tvScene;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    private TempPresenterImpl mPresenter;
    private TempOptsWindow tempOptsWindow;
    private Device mDevice;
    /**
     * Current state, set by the presenter's updates or by the user's choices; each stays null
     * until it is reported or until a supported list with a single entry selects it.
     */
    private Switch mSwitch;
    private Mode mMode;
    private Fan mFan;
    private Scene mScene;
    /**
     * Ranges and current setpoints from onSupportedTemp; mAerationTemp is assigned the same object
     * as mHeatTemp, so an aeration update also changes the current value held for heating.
     */
    private Temp mHeatTemp;
    private Temp mCoolTemp;
    private Temp mAerationTemp;
    private Unit mUnit;
    /**
     * Options the device supports, filled by the onSupported callbacks and used to build the
     * popups; each stays null until it is reported with at least one entry.
     */
    private List<Switch> mSwitchList;
    private List<Mode> mModeList;
    private List<Fan> mFanList;
    private List<Scene> mSceneList;
    private List<Unit> mUnitList;
    /**
     * Reveals the option buttons one at a time: what values 0 to 3 select mode, fan, scene and
     * schedule. The senders post them 0, 100, 200 and 300 ms apart, so the slide-in animations
     * play in sequence. The handler is created with the activity on the main thread, so its
     * messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tvMode.setVisibility(View.VISIBLE);
                anim(tvMode);
            } else if (msg.what == 1) {
                tvFan.setVisibility(View.VISIBLE);
                anim(tvFan);
            } else if (msg.what == 2) {
                tvScene.setVisibility(View.VISIBLE);
                anim(tvScene);
            } else if (msg.what == 3) {
                tvSchedule.setVisibility(View.VISIBLE);
                anim(tvSchedule);
            }
        }
    };


    /**
     * init reads the id back under the same "Device_Id" key and looks the device up in
     * DeviceCache.
     */
    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, TemperatureMainActivity.class);
        intent.putExtra("Device_Id", devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_main);
        // Views must be bound before init, because init sets listeners and text on them.
        ButterKnife.bind(this);
        init();
        // The answers arrive asynchronously through the onSupported callbacks, which fill the
        // option lists.
        mPresenter.requestSupportedCmd(mDevice.getDeviceId());
        tvMiddle.setText(mDevice.getAlias());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated state requests run only while the screen is visible; onPause cancels them, so
        // each resume starts them again.
        mPresenter.requestPer3Seconds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops first, then the current screen state is written into the cached Device's
        // extend data.
        mPresenter.cancelRequest();
        // The cast expects the extend data to be a TemperatureExtendData or null; when it is null,
        // a new one is created and attached to the device.
        TemperatureExtendData data = (TemperatureExtendData) mDevice.getExtendData();
        if (data == null) {
            data = new TemperatureExtendData();
            mDevice.setExtendData(data);
        }

        List<TemperatureUnit> units = new ArrayList<>();
        // Any unit other than F, including null, is saved as centigrade.
        data.setUnit(mUnit == Unit.F ? TemperatureUnit.FAHRENHEIT : TemperatureUnit.CENTIGRADE);
        if (mUnitList != null) {
            for (Unit u : mUnitList) {
                units.add(u == Unit.F ? TemperatureUnit.FAHRENHEIT : TemperatureUnit.CENTIGRADE);
            }
            // Units not yet received leave the cached list as it is.
            data.setUnitList(units);
        }
        // The heat and cool ranges are written only after onSupportedTemp has supplied them.
        if (mHeatTemp != null) {
            data.setCurTemperatureHeat(mHeatTemp.current);
            data.setMaxTemperatureHeat(mHeatTemp.max);
            data.setMinTemperatureHeat(mHeatTemp.min);
        }
        if (mCoolTemp != null) {
            data.setCurTemperatureCold(mCoolTemp.current);
            data.setMaxTemperatureCold(mCoolTemp.max);
            data.setMinTemperatureCold(mCoolTemp.min);
        }
        // The transforms turn a null mode or fan into null, a null scene into EXIT_SCENE and a
        // null switch into CLOSE.
        data.setMode(TemperatureTransform.appMode2SdkMode(mMode));
        data.setSpeed(TemperatureTransform.appWind2SdkWind(mFan));
        data.setPowerStatus(TemperatureTransform.appSwitch2SdkSwitch(mSwitch));
        data.setSceneMode(TemperatureTransform.appScene2SdkScene(mScene));
        data.setDeadTemperature(DEAD_TEMP);
        // The step length is taken from the heating range only.
        if (mHeatTemp != null) {
            data.setStepLength(mHeatTemp.step);
        }
    }

    private void init() {
        // The activity serves as both the update view and the support view of the presenter.
        mPresenter = new TempPresenterImpl(this, this);
        mDevice = DeviceCache.getInstance().getDevice(getIntent().getStringExtra("Device_Id"));
        tvMiddle.setText(mDevice.getAlias());
        mPresenter.installDevice(mDevice);
        // A switch tap updates the screen at once, then sends the change with both the previous
        // and the new state.
        temperature.setOnClickSwitchListener(new TemperatureViewGroup.OnClickSwitchListener() {

            @Override
            public void onClickSwitch(Switch before, Switch after) {
                onUpdateSwitch(after);
                mPresenter.controlSwitch(9101, before, after);
            }
        });
        // A dial change sends the old setpoint together with the new one, and HEAT_COOL sends both
        // pairs. Other modes, such as AERATION, send nothing. The old values are read from
        // mHeatTemp and mCoolTemp, so onSupportedTemp must already have set them.
        temperature.setOnTempChangeListener(new TemperatureViewGroup.OnTempChangeListener() {

            @Override
            public void onTempChange(Mode mode, float temp, float temp2) {
                if (mode == Mode.HEAT) {
                    mPresenter.controlHeatOrCool(9106, mHeatTemp.current, temp);
                } else if (mode == Mode.COOL) {
                    mPresenter.controlHeatOrCool(9107, mCoolTemp.current, temp);
                } else if (mode == Mode.HEAT_COOL) {
                    mPresenter.controlHeatAndCool(9108, mHeatTemp.current, temp, mCoolTemp.current, temp2);
                }
            }
        });
        tempOptsWindow = new TempOptsWindow(this);
        // Restores the full window opacity that the show*Popup methods lower to 0.5.
        tempOptsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
        // The popup returns the enum name stored in each TempOpt. That name is matched against the
        // mode names, then the fan names, then the scene names, and a name in none of these lists
        // is ignored. For example, "COOL" remembers the current mode as from, shows COOL, then
        // calls controlMode with both.
        tempOptsWindow.setOnSelectFunctionListener(new TempOptsWindow.OnSelectFunctionListener() {

            @Override
            public void onSelectFunction(String name) {
                if (Arrays.asList(new String[]{Mode.HEAT.name(), Mode.COOL.name(), Mode.HEAT_COOL.name(), Mode.AERATION.name()}).contains(name)) {
                    Mode from = mMode;
                    Mode to = Mode.valueOf(name);
                    onUpdateMode(to);
                    mPresenter.controlMode(9102, from, to);
                } else if (Arrays.asList(new String[]{Fan.AUTO.name(), Fan.HIGH.name(), Fan.MIDDLE.name(), Fan.LOW.name(), Fan.OPEN.name()}).contains(name)) {
                    Fan from = mFan;
                    Fan to = Fan.valueOf(name);
                    onUpdateFan(to);
                    mPresenter.controlFan(9103, from, to);
                } else if (Arrays.asList(new String[]{Scene.ECT.name(), Scene.AWAY.name(), Scene.EXIT_SCENE.name()}).contains(name)) {
                    Scene from = mScene;
                    Scene to = Scene.valueOf(name);
                    onUpdateScene(to);
                    mPresenter.controlScene(9104, from, to);
                }
            }
        });
        // The share button is shown only for devices that DeviceHelper counts as the user's own.
        if (DeviceHelper.isMyDevice(mDevice)) {
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgShare.setVisibility(View.GONE);
        }
    }

    /**
     * The mode, fan and scene buttons can be used only while the power is on; the schedule button
     * is left as it is.
     */
    private void setOptsEnable(boolean enable) {
        tvMode.setEnabled(enable);
        tvFan.setEnabled(enable);
        tvScene.setEnabled(enable);
    }

    /**
     * Sets the alpha of the whole window: 0.5 while a popup is open and 1 after it closes.
     */
    private void dim(float dim) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = dim; // 0.0f 全透明 -> 1.0f 全不透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * One handler serves all the bound buttons and dispatches on the view id.
     */
    @OnClick({R.id.iv_left, R.id.temperature_title_setting, R.id.temperature_title_share,
            R.id.tv_fan, R.id.tv_mode, R.id.tv_scene, R.id.tv_schedule})
    public void onClick(View view) {
        if (view.getId() == ivLeft.getId()) {
            finish();
        } else if (view.getId() == tvMode.getId()) {
            showModePopup(mMode);
        } else if (view.getId() == tvFan.getId()) {
            showFanPopup(mFan);
        } else if (view.getId() == tvScene.getId()) {
            showScenePopup(mScene);
        } else if (view.getId() == tvSchedule.getId()) {
            // Schedules are refused with a toast while the mode is AERATION.
            if (mMode == Mode.AERATION) {
                Toast.makeText(getApplicationContext(), R.string.not_support_time_tip, Toast.LENGTH_SHORT).show();
            } else {
                TemperatureTimeTaskListActivity.startActivity(this, 18999, mDevice.getDeviceId());
            }
        } else if (view.getId() == imgSet.getId()) {
            SettingActivity.toSettingActivity(this, mDevice.getDeviceId());
        } else if (view.getId() == imgShare.getId()) {
            // 分享设备
            QrScanActivity.startActivity(this, mDevice.getDeviceId(),
                    new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
        }
    }

    /**
     * Shows the popup at the bottom and fills it with every supported mode, marking the one equal
     * to currentMode as selected. Each option carries the enum name that onSelectFunction parses
     * back. This needs mModeList, which onSupportedMode sets.
     */
    private void showModePopup(Mode currentMode) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Mode mode : mModeList) {
            if (mode == currentMode) {
                opts.add(new TempOpt(getResources().getString(mode.getResId()), true, mode.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(mode.getResId()), false, mode.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_mode0), opts);
    }

    /**
     * Works like showModePopup, using the supported fan list and the fan title.
     */
    private void showFanPopup(Fan currentFan) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Fan fan : mFanList) {
            if (fan == currentFan) {
                opts.add(new TempOpt(getResources().getString(fan.getResId()), true, fan.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(fan.getResId()), false, fan.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_fan0), opts);
    }

    /**
     * Works like showModePopup, using the supported scene list and the scene title.
     */
    private void showScenePopup(Scene currentScene) {
        dim(0.5f);
        tempOptsWindow.showAtLocation(activityTemperatureMain, Gravity.BOTTOM, 0, 0);
        List<TempOpt> opts = new ArrayList<>();
        for (Scene scene : mSceneList) {
            if (scene == currentScene) {
                opts.add(new TempOpt(getResources().getString(scene.getResId()), true, scene.name()));
            } else {
                opts.add(new TempOpt(getResources().getString(scene.getResId()), false, scene.name()));
            }
        }
        tempOptsWindow.resetData(getResources().getString(R.string.temp_scene0), opts);
    }

    /**
     * Called both by the presenter and by the switch listener, so local taps and device reports
     * take the same path.
     */
    @Override
    public void onUpdateSwitch(Switch powerSwitch) {
        mSwitch = powerSwitch;
        temperature.setSwitch(mSwitch);
        setOptsEnable(mSwitch == Switch.ON);
    }

    @Override
    public void onUpdateMode(Mode mode) {
        mMode = mode;
        // mode must not be null here, because its resource id is read.
        tvMode.setText(getResources().getString(mMode.getResId()));
    }

    @Override
    public void onUpdateFan(Fan fan) {
        mFan = fan;
        tvFan.setText(getResources().getString(mFan.getResId()));
    }

    @Override
    public void onUpdateScene(Scene scene) {
        mScene = scene;
        tvScene.setText(getResources().getString(mScene.getResId()));
        // The icon above the scene text follows the scene; any other value keeps the current icon.
        if (mScene == Scene.ECT) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ect), null, null);
        } else if (mScene == Scene.AWAY) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.away), null, null);
        } else if (mScene == Scene.EXIT_SCENE) {
            tvScene.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sce), null, null);
        }
    }

    @Override
    public void onUpdateUnit(Unit unit) {
        // The unit is only stored here; it takes effect on the next temperature update, and those
        // updates are skipped while the unit is null.
        mUnit = unit;
    }

    /**
     * Does nothing until both a unit and a heating range are known; otherwise it sets the new
     * current value and redraws the dial for heating only.
     */
    private void onUpdateHeat(float temp) {
        if (mUnit == null) {
            return;
        }
        if (mHeatTemp == null) {
            return;
        }
        mHeatTemp.current = temp;
        temperature.setTemp(Mode.HEAT, mHeatTemp, null, DEAD_TEMP, mUnit);
    }

    /**
     * Routes a single setpoint by the current mode. In HEAT_COOL, or with no mode, the value is
     * dropped, because that case arrives through onUpdateHeatAndCool.
     */
    @Override
    public void onUpdateHeatOrCool(float temp) {
        if (mMode == Mode.HEAT) {
            onUpdateHeat(temp);
        } else if (mMode == Mode.COOL) {
            onUpdateCool(temp);
        } else if (mMode == Mode.AERATION) {
            onUpdateAeration(temp);
        }
    }

    /**
     * Checks mHeatTemp because mAerationTemp is the same object, assigned to it in
     * onSupportedTemp.
     */
    private void onUpdateAeration(float temp) {
        if (mUnit == null) {
            return;
        }
        if (mHeatTemp == null) {
            return;
        }
        mAerationTemp.current = temp;
        temperature.setTemp(Mode.AERATION, mAerationTemp, null, DEAD_TEMP, mUnit);
    }

    private void onUpdateCool(float temp) {
        if (mUnit == null) {
            return;
        }
        if (mCoolTemp == null) {
            return;
        }
        mCoolTemp.current = temp;
        temperature.setTemp(Mode.COOL, mCoolTemp, null, DEAD_TEMP, mUnit);
    }

    @Override
    public void onUpdateHeatAndCool(float heatTemp, float coolTemp) {
        // Both setpoints change together, and only while the mode is HEAT_COOL; each guard returns
        // before anything has been modified.
        if (mUnit == null) {
            return;
        }
        if (mHeatTemp == null || mCoolTemp == null) {
            return;
        }
        if (mMode != Mode.HEAT_COOL) {
            return;
        }
        mHeatTemp.current = heatTemp;
        mCoolTemp.current = coolTemp;
        temperature.setTemp(Mode.HEAT_COOL, mHeatTemp, mCoolTemp, DEAD_TEMP, mUnit);
    }

    /**
     * The label slides in the first time it gets text; later readings only replace the text.
     */
    @Override
    public void onUpdateIndoorTemp(float temp) {
        if (mUnit == null) {
            return;
        }
        if (TextUtils.isEmpty(tvIndoorTemp.getText())) {
            tvIndoorTemp.setText(getResources().getString(R.string.temp_indoor,
                    MathUtil.formatTemp(mUnit, temp)));
            anim(tvIndoorTemp);
        } else {
            tvIndoorTemp.setText(getResources().getString(R.string.temp_indoor,
                    MathUtil.formatTemp(mUnit, temp)));
        }
    }

    @Override
    public void onSupportedSwitch(List<Switch> switchList) {
        // A null or empty list hides the power switch; with exactly one entry, that state becomes
        // the current one.
        if (switchList == null || switchList.size() <= 0) {
            temperature.showSwitch(false);
            return;
        }
        mSwitchList = switchList;
        temperature.showSwitch(true);
        if (mSwitchList.size() == 1) {
            mSwitch = mSwitchList.get(0);
        }
    }

    @Override
    public void onSupportedMode(List<Mode> modeList) {
        // With no supported modes, the screen falls back to COOL and hides the mode button, so
        // dial changes and onPause treat the device as cooling.
        if (modeList == null || modeList.size() <= 0) {
            mMode = Mode.COOL;
            tvMode.setVisibility(View.GONE);
            return;
        }
        mModeList = modeList;
        // Message 0 with no delay reveals the mode button first.
        handler.sendEmptyMessageDelayed(0, 0);
        if (mModeList.size() == 1) {
            mMode = mModeList.get(0);
        }
    }

    private void anim(View view) {
        // The view slides up from half its own height below its place into position while fading
        // in over 500 ms; fill-after keeps it at the final state.
        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(true);
        animSet.setDuration(500L);
        animSet.addAnimation(transAnim);
        animSet.addAnimation(alphaAnim);
        view.setAnimation(animSet);
    }

    @Override
    public void onSupportedFan(List<Fan> fanList) {
        if (fanList == null || fanList.size() <= 0) {
            tvFan.setVisibility(View.GONE);
            return;
        }
        mFanList = fanList;
        // The fan button is revealed 100 ms after the mode button.
        handler.sendEmptyMessageDelayed(1, 100);
        if (mFanList.size() == 1) {
            mFan = mFanList.get(0);
        }
    }

    @Override
    public void onSupportedScene(List<Scene> sceneList) {
        if (sceneList == null || sceneList.size() <= 0) {
            tvScene.setVisibility(View.GONE);
            return;
        }
        mSceneList = sceneList;
        // The scene button is revealed 200 ms after the mode button.
        handler.sendEmptyMessageDelayed(2, 200);
        if (mSceneList.size() == 1) {
            mScene = mSceneList.get(0);
        }
    }

    @Override
    public void onSupportedUnit(List<Unit> unitList) {
        // A null or empty list leaves mUnit and mUnitList unchanged, so temperature updates stay
        // skipped until a unit arrives through onUpdateUnit.
        if (unitList == null || unitList.size() <= 0) {
            return;
        }
        mUnitList = unitList;
        if (mUnitList.size() == 1) {
            mUnit = mUnitList.get(0);
        }
    }

    @Override
    public void onSupportedIndoorTemp(boolean support) {
        tvIndoorTemp.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSupportedTemp(Temp heatTemp, Temp coolTemp) {
        mHeatTemp = heatTemp;
        mCoolTemp = coolTemp;
        // Aeration shares the heating range object rather than getting its own.
        mAerationTemp = heatTemp;
    }

    @Override
    public void onSupportedTiming(boolean support) {
        if (support) {
            // The schedule button appears last, 300 ms after the request.
            handler.sendEmptyMessageDelayed(3, 300);
        } else {
            tvSchedule.setVisibility(View.GONE);
        }
    }
}
