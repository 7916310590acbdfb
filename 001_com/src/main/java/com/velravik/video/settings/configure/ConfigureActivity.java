/*
 * Settings screen for one device, showing rows that each open a more specific settings screen.
 * Static launchers choose by product type which rows to show: power, SD, time, disk and network.
 * They pass these as boolean extras next to the device id. onCreate reads the extras, sets row
 * visibility, then uses an LED presenter to fetch the function list and, when supported, the LED
 * state, and wires the toggle back to it. On each onResume, a device that supports ICR has its IR
 * night state fetched; the reply is shown and kept for the IR row's click.
 */
package com.velravik.video.settings.configure;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.velravik.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.velravik.video.settings.configure.presenter.LedPresenterImpl;
import com.velravik.video.settings.configure.view.IRNightView;
import com.velravik.video.settings.configure.view.Ledview;
import com.velravik.video.settings.init.InitDeviceActivity;
import com.velravik.video.settings.msgpushplan.MsgPushPlanActivity;
import com.velravik.video.settings.network.SettingNetworkActivity;
import com.velravik.video.settings.powerfreq.PowerFrequencyActivity;
import com.velravik.video.settings.sd_manage.SdManageActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.time.VideoDeviceTimeSettingActivity;
import com.zendanor.video.util.ToastUtil;
import com.galvotra.toggle.SmoothToggleButton;

public class ConfigureActivity extends BaseActivity implements ConfigureView, Ledview, IRNightView {

    /**
     * Extra keys are built from the class name, so each is unique to this screen.
     */
    public static final String KEY_DEVICE_ID = ConfigureActivity.class.getName() + ".KEY_DEVICE_ID";

    public static final String KEY_hasPower = ConfigureActivity.class.getName() + ".KEY_hasPower";
    public static final String KEY_hasSDCard = ConfigureActivity.class.getName() + ".KEY_hasSDCard";
    public static final String KEY_hasTime = ConfigureActivity.class.getName() + ".KEY_hasTime";
    public static final String KEY_hasDisk = ConfigureActivity.class.getName() + ".KEY_hasDisk";
    public static final String KEY_hasNet = ConfigureActivity.class.getName() + ".KEY_hasNet";

    /**
     * These defaults are overwritten in loadIntent: the five row flags from extras (absent means
     * true) and hasLed from the device's LED feature.
     */
    boolean hasPower = true;
    boolean hasSDcard = true;
    boolean hasTime = true;
    boolean hasDisk = true;
    boolean hasNet = true;
    boolean hasLed = true;


    private String mDeivceId;

    private Device mDevice;

    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;

    @BindView(R.id.velravik_setting_net_rl)
    RelativeLayout netRl;

    @BindView(R.id.velravik_setting_time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.velravik_setting_power_rl)
    RelativeLayout powerRl;
    @BindView(R.id.velravik_setting_sd_rl)
    RelativeLayout sdRl;
    @BindView(R.id.velravik_setting_init_rl)
    RelativeLayout initRl;
    @BindView(R.id.velravik_setting_disk_rl)
    RelativeLayout diskRl;
    @BindView(R.id.velravik_setting_led_rl)
    RelativeLayout ledRl;
    @BindView(R.id.velravik_setting_led_stb)
    SmoothToggleButton ledbtn;
    @BindView(R.id.tv_ir_value)
    TextView tvIRvalue;
    @BindView(R.id.ir_night_rl)
    RelativeLayout IRnightRl;
    @BindView(R.id.velravik_setting_safeguard_plan_rl)
    RelativeLayout safePlanRl;

    /**
     * irNightMode is null until onGetIRState has delivered a state, so taps before the first reply
     * do nothing.
     */
    @OnClick(R.id.ir_night_rl)
    void onClickIRnight() {
        if (irNightMode != null) IRNightActivity.startActivity(this, mDeivceId,
                irNightMode.intVal());
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_setting_net_rl)
    void onClickNet() {
        SettingNetworkActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_time_rl)
    void onClickTime() {
        // Video devices get their own time screen; every other device uses the general one.
        Device device = DeviceCache.getInstance().getDevice(mDeivceId);
        if (DeviceHelper.isVideoDevice(device)) {
            VideoDeviceTimeSettingActivity.startActivity(ConfigureActivity.this, mDeivceId);
        } else {
            TimeSettingActivity.startActivity(ConfigureActivity.this, mDeivceId);
        }
    }

    @OnClick(R.id.velravik_setting_power_rl)
    void onClickPower() {
        PowerFrequencyActivity.startActivity(ConfigureActivity.this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_sd_rl)
    void onClickSd() {
        SdManageActivity.startActivity(ConfigureActivity.this, mDeivceId);
    }



    @OnClick(R.id.velravik_setting_init_rl)
    void onClickInit() {
        InitDeviceActivity.startActivity(this, mDeivceId);
    }

    /**
     * The disk row opens the same screen as the SD row.
     */
    @OnClick(R.id.velravik_setting_disk_rl)
    void onClickDisk() {
        SdManageActivity.startActivity(ConfigureActivity.this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_safeguard_plan_rl)
    void onClickPlan() {
        MsgPushPlanActivity.startActivity(this, mDeivceId, 1);
    }

    private LedPresenter ledPresenter;

    private IRNightPresenterImpl irNightPresenter;

    /**
     * Last IR state from the presenter; null until the first onGetIRState.
     */
    private IRNightMode irNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        ButterKnife.bind(this);
        // loadIntent must come before initViews, because initViews reads the flags and mDevice
        // that it sets.
        loadIntent();
        initViews();
        ledPresenter = new LedPresenterImpl(this);
        ledPresenter.getFuncList(mDeivceId);
        Device device = DeviceCache.getInstance().getDevice(mDeivceId);
        // The LED state is only requested when the device supports LED control, the same test that
        // hides the LED row.
        if (DeviceFeatureHelper.isSupportLedSwitchControl(device))
            ledPresenter.getLedStatus(mDeivceId);
        ledbtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0; onGetLedStatus and onSetLedStatus map
                // status 1 back to checked.
                if (isChecked) {
                    ledPresenter.setLedStatus(mDeivceId, 1);
                } else {
                    ledPresenter.setLedStatus(mDeivceId, 0);
                }
            }
        });

        // Created last in onCreate, which still comes before onResume, where it is first used.
        irNightPresenter = new IRNightPresenterImpl(this);
    }


    private void initViews() {
        powerRl.setVisibility(hasPower ? View.VISIBLE : View.GONE);
        sdRl.setVisibility(hasSDcard ? View.VISIBLE : View.GONE);
        timeRl.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        netRl.setVisibility(hasNet ? View.VISIBLE : View.GONE);
        diskRl.setVisibility(hasDisk ? View.VISIBLE : View.GONE);
        ledRl.setVisibility(hasLed ? View.VISIBLE : View.GONE);
        if (DeviceHelper.isMyDevice(mDevice)) {
            safePlanRl.setVisibility(View.VISIBLE);
        } else {
            safePlanRl.setVisibility(View.VISIBLE);
        }
        // When mDevice is null, the IR row keeps its layout visibility.
        if (mDevice != null) {
            IRnightRl.setVisibility(mDevice.isSupportIcr() ? View.VISIBLE : View.GONE);
        }

    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        mDeivceId = intent.getStringExtra(KEY_DEVICE_ID);
        mDevice = checkDeviceNotNull(mDeivceId);
        hasPower = intent.getBooleanExtra(KEY_hasPower, true);
        hasSDcard = intent.getBooleanExtra(KEY_hasSDCard, true);
        hasTime = intent.getBooleanExtra(KEY_hasTime, true);
        hasDisk = intent.getBooleanExtra(KEY_hasDisk, true);
        hasNet = intent.getBooleanExtra(KEY_hasNet, true);
        // The LED flag comes from the cached device's features, not from an extra.
        hasLed = DeviceFeatureHelper.isSupportLedSwitchControl(DeviceCache.getInstance().getDevice
                (mDeivceId));
        // Overrides the time extra, so the time row is shown whatever the launcher passed.
        hasTime = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after IRNightActivity closes, so the IR
        // label is fetched again.
        if (mDevice.isSupportIcr()) {
            irNightPresenter.getIRState(mDeivceId);
            ToastUtil.showToast(getApplicationContext(), R.string.loading);
        }
    }

    /**
     * IPC launcher: the SD row follows the device's SD support, the time flag is true unless the
     * device is suspended, and power, disk and network stay on.
     */
    public static void startActivity(Context context, String deviceId, Bundle bundle) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        startActivity(context, deviceId, bundle, true, DeviceFeatureHelper.isSupportSD(device),
                !DeviceFeatureHelper.isSuspend(device), true, true);
    }

    /**
     * NVR launcher: every row except SD is on.
     */
    public static void startActivityNVR(Context context, String deviceId, Bundle bundle) {
        startActivity(context, deviceId, bundle, true, false, true, true, true);
    }

    /**
     * Doorbell and garage launcher: SD and disk are off; power, time and network are on.
     */
    public static void startActivityDoorOrGarage(Context context, String deviceId, Bundle bundle) {
        startActivity(context, deviceId, bundle, true, false, true, false, true);
    }

    /**
     * IoT launcher: only time and network are on.
     */
    public static void startActivityIot(Context context, String deviceId, Bundle bundle) {
        startActivity(context, deviceId, bundle, false, false, true, false, true);
    }

    /**
     * Packs the five flags under their KEY_ constants and delegates to the ContentValues launcher.
     */
    public static
    void startActivity(Context context, String deviceId, Bundle bundle, boolean hasPower, boolean
            hasSDCard, boolean hasTime, boolean hasDisk, boolean hasNet) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(KEY_hasPower, hasPower);
        contentValue.put(KEY_hasSDCard, hasSDCard);
        contentValue.put(KEY_hasTime, hasTime);
        contentValue.put(KEY_hasDisk, hasDisk);
        contentValue.put(KEY_hasNet, hasNet);
        startActivity(context, deviceId, contentValue, bundle);

    }

    public static
    void startActivity(Context context, String deviceId, ContentValues contentValues, Bundle
            bundle) {
        Intent intent = new Intent();
        intent.setClass(context, ConfigureActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        if (null != contentValues) {
            for (String key : contentValues.keySet()) {
                // Each value is cast to boolean, so contentValues must hold only non-null Boolean
                // values.
                intent.putExtra(key, (boolean) contentValues.get(key));
            }
        }
        // The options bundle, such as a shared element transition, is only passed on API 21 and
        // above; otherwise a plain start is used.
        if (null != bundle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toConfigureActivity(final Activity activity, String deviceId) {
        toThis(activity, deviceId, null);
    }

    private static void toThis(final Activity
                                       activity, String deviceId, TextView
                                       txtVideoName) {
        Device localDevice = DeviceCache.getInstance().getDevice(deviceId);
        // The device must be in the cache with at least one product type; the first one picks the
        // launcher.
        ProductType localDeviceType = localDevice.getProductTypes().get(0);
        Bundle opts = null;
        // A shared element transition on the given title view, named "configure_title", is built
        // only when a view is passed and the API is 21 or above; toConfigureActivity passes null
        // and gets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && txtVideoName != null) {
            opts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, txtVideoName,
                    "configure_title").toBundle();
        }

        // IPC, then NVR, then doorbell or visual garage door; any other type falls through to the
        // IoT launcher.
        if (localDeviceType == ProductType.IPC) {//ipc
            ConfigureActivity.startActivity(activity, deviceId, opts);
        } else if (localDeviceType == ProductType.NVR) {//nvr
            ConfigureActivity.startActivityNVR(activity, deviceId, opts);
        } else if (localDeviceType == ProductType.DOORBELL || localDeviceType == ProductType
                .VISUAL_GARAGE_DOOR) {
            ConfigureActivity.startActivityDoorOrGarage(activity, deviceId, opts);
        } else
            ConfigureActivity.startActivityIot(activity, deviceId, opts);
    }

    public static
    void toConfigureActivityByAnimation(final Activity activity,
                                        String deviceId, TextView txtVideoName) {
        toThis(activity, deviceId, txtVideoName);
    }

    @Override
    public void onGetLedStatus(int status) {
        // Only status 1 counts as on; any other value leaves the toggle off.
        ledbtn.setChecked(status == 1);
    }

    @Override
    public void onSetLedStatus(int status) {
        ledbtn.setChecked(status == 1);
    }

    @Override
    public void onGetIRState(IRNightMode mode) {
        irNightMode = mode;
        // Any mode other than ON or OFF is shown as auto.
        if (mode == IRNightMode.ON) {
            tvIRvalue.setText(R.string.on);
        } else if (mode == IRNightMode.OFF) {
            tvIRvalue.setText(R.string.off);
        } else {
            tvIRvalue.setText(R.string.auto);
        }
    }

    @Override
    public void onSetTRState(IRNightMode mode) {
    }

    @Override
    public void onError(String msg) {
        // The message argument is ignored; a generic failure text is shown.
        ToastUtil.showToast(getApplicationContext(), this.getString(R.string.set_fail));
    }
}
