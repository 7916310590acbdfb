/*
 * Android screen that shows one device's details (owner, id, serial, producer, product type,
 * firmware version, MAC) and lets the user start a firmware upgrade. onCreate binds the views,
 * wraps each loadable row in a StatusText, registers a local broadcast receiver, reads the device
 * id from the intent and builds the presenters. onResume asks the presenter for the info, which
 * returns through the view callbacks below. A tap on the firmware row starts a battery check and a
 * 40-second timer. The timer and the broadcast receiver race through static flags on
 * DoorBellMainActivity, and the first to act shows either the upgrade dialog or an error.
 */
package com.belvilix.settings.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.presenter.DeviceRomUpdateImp;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.player.category.ipc.DeviceKeepLiveUtils;
import com.belvilix.player.category.ipc.DeviceKeepLiveUtilsView;
import com.belvilix.settings.product.model.SettingProductModelImpl;
import com.belvilix.settings.product.presenter.SettingIotProductPresenter;
import com.belvilix.settings.product.presenter.SettingIotProductPresenterImpl;
import com.belvilix.tip.MobileStartDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.StatusText;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设备信息界面
 */

public class SettingProductActivity extends DoorBellBaseActivity implements
        DeviceRomUpdateView, SettingProductView, DeviceKeepLiveUtilsView {

    /**
     * The title-bar back button only closes this screen.
     */
    @OnClick(R.id.title_bar_back)
    void onClickBack() {
        finish();
    }

    /**
     * Extra key written by startActivity and read by loadIntent.
     */
    public final static String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    /**
     * Looked up from DeviceCache in loadIntent and used to tell shared devices apart, which never
     * get the upgrade flow.
     */
    private Device device;
    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;
    @BindView(R.id.series_number)
    TextView sn;
    @BindView(R.id.velravik_setting_iot_product_producer)
    TextView producerTv;
    @BindView(R.id.product_type_progress)
    ProgressBar productTypeBar;
    @BindView(R.id.product_producer_progress)
    ProgressBar productProduceBar;
    @BindView(R.id.firmware_version_progress)
    ProgressBar firmwareBar;
    @BindView(R.id.product_producer_reload)
    TextView productProduceReload;
    @BindView(R.id.product_type_reload)
    TextView productTypeReload;
    @BindView(R.id.firmware_reload)
    TextView firmwareReload;
    /**
     * Goes on only for the HuaWei flavor and for devices that are not shared. The log text on the
     * first early return does not match its condition.
     */
    @OnClick(R.id.firmware_version)
    void onClickFirWare() {
        if (!VelravikApplication.isFlavorHuaWei()) {
            Log.d(TAG, "onClickFirWare: flavor is huawei");
            return;
        }
        if (DeviceHelper.isShareDevice(device)) {
            Log.d(TAG, "onClickFirWare: is share device");
            return;
        }
        Log.d(TAG, "onClickFirWare() called");
        showloading();
        // Clears both flags so that neither the timer nor the receiver counts as having fired yet
        // for this attempt.
        DoorBellMainActivity.isNotOnReceive = false;
        DoorBellMainActivity.isOnReceive = false;
        // Cancels any earlier timer so that at most one timeout is pending at a time.
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // After 40 seconds, on the main thread: if no broadcast has set isOnReceive and the
        // loading dialog is still up, isNotOnReceive is set so that a later broadcast is ignored,
        // and the error path runs. hideloading unsubscribes this timer, so a broadcast that
        // arrives first cancels it.
        subscribe = Observable.timer(40, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                LoadingDialog loadingDialog = LoadingDialog.getDialog();
                if (!DoorBellMainActivity.isOnReceive && loadingDialog.isShowing()) {
                    DoorBellMainActivity.isNotOnReceive = true;
                    showError("", "");
                }
            }
        });
        // The outcome comes back through the view callbacks, for example
        // onUpgradeBatteryInfoError, or later through the update broadcast.
        deviceRomUpdatePresenter.checkBatteryAndUpgrade(device.getDeviceId());
    }


    /**
     * The string "succ" marks success, and version must be non-null because equals is called on
     * it. On success the activity stack is cleared after 300 ms. On anything else suspend is
     * re-enabled, the new-version flag is set and a failure toast is shown.
     */
    @Override
    public void openUpdateFail(final String version) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                VelravikApplication.get().deviceIsHasNewVer = false;
                if (!version.equals("succ")) {
                    // neverSuspend is cleared before openSuspend is called.
                    SuspendManager.neverSuspend = false;
                    Log.e(TAG, "hyh openUpdateFail openSuspend");
                    SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
                    VelravikApplication.get().deviceIsHasNewVer = true;
                    ToastUtil.showToast(SettingProductActivity.this, R.string.updata_device_fail_tip_setting);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DoorBellActivityStack.clearAll();
                        }
                    }, 300);
                }

            }
        });
    }

    @Override
    public void registerReceiverUpdateDeviceRom() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Built in onCreate after loadIntent, so mDeviceId is set before any load call.
     */
    SettingIotProductPresenter mPresenter;
    @BindView(R.id.doorbell_setting_mac_text)
    TextView mac;

    /**
     * Both reload buttons call loadInfos, but only the tapped row is put back into its loading
     * state (0). State 1 is used after a value arrives and state 2 on failure.
     */
    @OnClick(R.id.product_producer_reload)
    void onProduceReload() {
        mPresenter.loadInfos(mDeviceId);
        productProduceStatue.setStatusTextShow(productProduceStatue, 0);
    }

    @OnClick(R.id.product_type_reload)
    void onProduceTypeReload() {
        mPresenter.loadInfos(mDeviceId);
        produceTypeStatue.setStatusTextShow(produceTypeStatue, 0);
    }

    @OnClick(R.id.firmware_reload)
    void onFirmwareReload() {
        // Only the firmware row is reset here. Its result comes back through the view callbacks.
        mPresenter.checkFirmwave(mDeviceId);
        firmwareStatue.setStatusTextShow(firmwareStatue, 0);
    }

    @BindView(R.id.firmware_version)
    RelativeLayout firmware_version;

    /**
     * Starts this screen for the given device id, which loadIntent reads back under KEY_DEVICE_ID.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, SettingProductActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    private String mDeviceId;
    @BindView(R.id.velravik_setting_iot_product_producer_deviceid)
    TextView deviceidTv;
    @BindView(R.id.velravik_setting_iot_product_producer_owner)
    TextView ownerTv;
    @BindView(R.id.firmware_version_tip)
    TextView firmwareVersion;
    @BindView(R.id.velravik_setting_iot_product_product_type)
    TextView productTypeTv;
    /**
     * Each StatusText groups one row's progress bar, value text and reload button so that the
     * three can be switched together.
     */
    private StatusText productProduceStatue, produceTypeStatue, firmwareStatue, snStatue, ipAddressStatue;

    private final static String TAG = "SettingProductActivity";


    /**
     * 判断该Activity是否处于暂停状态
     */
    boolean isPause;
    /**
     * Order matters here. Views must be bound before they are used. loadIntent must run before the
     * keep-alive helper is built, because that helper takes mDeviceId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_setting_iot_product);
        ButterKnife.bind(this);

        // Dismisses any shared LoadingDialog still showing from elsewhere. No timer exists yet at
        // this point.
        hideloading();
        titleTv.setText(R.string.dev_info);
        deviceRomUpdatePresenter = autoCleared(new DeviceRomUpdateImp(this));
        productProduceStatue = new StatusText(productProduceBar, producerTv, productProduceReload);
        produceTypeStatue = new StatusText(productTypeBar, productTypeTv, productTypeReload);
        firmwareStatue = new StatusText(firmwareBar, firmwareVersion, firmwareReload);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_SettingProductActivity-db001");
        // The receiver is unregistered in onDestroy.
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), updateDeviceRomBroadCast, intentFilter);
        loadIntent();
        mPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);
        deviceKeepLiveUtils = new DeviceKeepLiveUtils(this, mDeviceId);
        // The FenraVio flavor hides the SDK version and MAC rows.
        if (VelravikApplication.isFlavorFenraVio()) {
            findViewById(R.id.sdk_version_layout).setVisibility(View.GONE);
            findViewById(R.id.device_mac_info_layout).setVisibility(View.GONE);
        }
    }
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.doorbell_sdk_version)
    TextView sdkVersion;
    @BindView(R.id.device_info_title_red_dot)
    ImageView deviceInfoTitleDot;
    /**
     * Refreshes the red dot and reloads all info on every resume, so the values stay current after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The dot is shown only when a newer version is known and the current device is not
        // shared.
        if(VelravikApplication.get().deviceIsHasNewVer && !VelravikApplication.isShareDevice()){
            deviceInfoTitleDot.setVisibility(View.VISIBLE);
        }else {
            deviceInfoTitleDot.setVisibility(View.GONE);
        }
        isPause = false;
        if (VelravikApplication.isFlavorHuaWei()) {
            sdkVersion.setText(VelravikApplication.get().getSdkVersion());
        }
        // Requests the device details and the firmware version each time the screen resumes.
        mPresenter.loadInfos(mDeviceId);
        mPresenter.checkFirmwave(mDeviceId);
        mac.setText(VelravikApplication.get().getMac());
    }


    /**
     * Finishes the screen when there is no intent. Otherwise it fills the owner row with the
     * owner's alias for shared devices and with the logged-in username for the rest.
     */
    private void loadIntent() {

        Intent intent = getIntent();
        if (null != intent) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            device = DeviceCache.getInstance().getDevice(mDeviceId);
            ownerTv.setText(DeviceHelper.isShareDevice(device) ? device.getOwnerAlias()
                    : VelravikApplication.get().getUsername());
            // String concatenation turns a null id into the text "null" instead of throwing.
            deviceidTv.setText(mDeviceId + "");
        } else {
            finish();
        }
    }

    private DeviceKeepLiveUtils deviceKeepLiveUtils;

    /**
     * Sends one keep-alive at once, then starts the helper with 25. releaseKeepAlive stops that
     * timer.
     */
    private void doKeepAlive() {

        if (null != deviceKeepLiveUtils) {

            deviceKeepLiveUtils.sendKeepDeviceLive();
            deviceKeepLiveUtils.keepDeviceLive(25);
        }
    }

    private void releaseKeepAlive() {

        if (null != deviceKeepLiveUtils) {

            deviceKeepLiveUtils.stopDeviceKeepLiveTimer();
        }
    }


    @Override
    public void onGetSN(String sn) {
        this.sn.setText(sn);
    }

    @Override
    public void onGetProductFailed() {
    }

    @Override
    public void onGetProducer(String producer) {
        producerTv.setText(producer);
        productProduceStatue.setStatusTextShow(productProduceStatue, 1);
    }

    @Override
    public void onGetProductType(String productType) {
        productTypeTv.setText(productType);
        produceTypeStatue.setStatusTextShow(produceTypeStatue, 1);
    }

    @Override
    public void onFirmwaveInfo(String msg) {
    }

    private String version;
    /**
     * The string "error" is the failure marker. It disables taps on the firmware row and shows the
     * row's error state. Any other value is stored and displayed.
     */
    @Override
    public void onGetRomVer(String newVer) {
        if (!newVer.equals("error")) {
            version = newVer;
            firmwareVersion.setText(newVer);
            firmwareStatue.setStatusTextShow(firmwareStatue, 1);
        } else {
            firmware_version.setEnabled(false);
            firmwareStatue.setStatusTextShow(firmwareStatue, 2);
        }
    }

    /**
     * One details failure marks the producer, product type and firmware rows as failed.
     */
    @Override
    public void onGetDeviceDetailError(Throwable throwable) {
        produceTypeStatue.setStatusTextShow(produceTypeStatue, 2);
        firmwareStatue.setStatusTextShow(firmwareStatue, 2);
        productProduceStatue.setStatusTextShow(productProduceStatue, 2);
    }


    /**
     * Platform errors show their numeric code. Any other throwable shows its message.
     */
    @Override
    public void onGetRomVerError(Throwable throwable) {
        firmwareStatue.setStatusTextShow(firmwareStatue, 2);
        if (throwable instanceof PlatformApiError) {
            int errorCode = ((PlatformApiError) throwable).getPlatformErrorCode();
            ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_code, errorCode));
        } else {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.something_is_wrong_with_msg, throwable.getMessage()));
        }
    }

    @Override
    public void onGetIpAddress(String ipAddr) {
    }

    @Override
    public void onGetMAC(String mac) {
    }

    @Override
    public void onGetIpFailed(Throwable throwable) {
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int reqId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
    }


    @Override
    public void onGetDeviceDpsWithInfoFail(int reqId, String msg) {
    }

    /**
     * Both parameters are ignored. Because the new-version flag is cleared first, the check that
     * follows always hides the red dot.
     */
    @Override
    public void showError(String version, String info) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                VelravikApplication.get().deviceIsHasNewVer = false;
                if(VelravikApplication.get().deviceIsHasNewVer && !VelravikApplication.isShareDevice()){
                    deviceInfoTitleDot.setVisibility(View.VISIBLE);
                }else {
                    deviceInfoTitleDot.setVisibility(View.GONE);
                }
                Log.e(TAG, "hyh 没有检测到新版本 openSuspend");
                SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
                ToastUtil.showToast(SettingProductActivity.this, R.string.updata_device_fail_check_tip_setting);
            }
        });
    }

    /**
     * Handles the update broadcast sent by the battery check.
     */
    class UpdateDeviceRomBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "UpdateDeviceRomBroadCast onReceive() called with: context = [" + context + "], intent = [" + intent + "],isNotOnReceive=" + DoorBellMainActivity.isNotOnReceive);
            // Once the timeout has fired, late broadcasts are dropped so that the error and the
            // dialog are not both shown.
            if (DoorBellMainActivity.isNotOnReceive) {
                return;
            }
            String updateInfo = intent.getStringExtra("updateIntroduction");
            // Set before the extras are checked, so the pending timer will not report an error
            // even if this broadcast lacks data.
            DoorBellMainActivity.isOnReceive = true;
            String newVer = intent.getStringExtra("version");
            // Both extras are required to offer the upgrade. Without either one, this takes the
            // same error path as a timeout.
            if (updateInfo != null && newVer != null) {
                hideloading();
                showDeviceUpdate(newVer, updateInfo);
            } else {
                showError("", "");
            }
        }
    }

    /**
     * Skipped while paused, so no dialog is attached to a screen that is not in front. A touch
     * outside the dialog dismisses it.
     */
    public void showloading() {

        if (!isPause) {
            LoadingDialog.createDefault(this).show();
            LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
        }
    }

    Subscription subscribe;
    /**
     * Also cancels the 40-second timer, so every path that dismisses the loading dialog stops the
     * timeout as well.
     */
    public void hideloading() {

        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        LoadingDialog dialog = LoadingDialog.getDialog();
        // isDestroyed exists only from API 17, so older versions dismiss without that check.
        if (Build.VERSION.SDK_INT >= 17) {
            if (dialog != null && !isDestroyed())
                dialog.dismiss();
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Stops the loading dialog and the timeout, then shows the message from the battery check.
     */
    @Override
    public void onUpgradeBatteryInfoError(String message) {
        hideloading();
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        ToastUtil.showToast(VelravikApplication.get(),message);
    }

    @Override
    public void showDialog(long time) {

    }

    @Override
    public void showStopVideo() {

    }

    @Override
    public void showVideoTip(long screenType) {

    }

    @Override
    public void showAutoUpgradeDialogIfNeed() {

    }


    /**
     * Read by showloading to avoid showing a dialog while this screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Tears down in this order: unregister the receiver, stop keep-alive, cancel the timer, stop
     * the presenter's check. It then re-enables suspend, unless the user started a ROM upgrade.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: unregisterReceiver updateDeviceRomBroadCast");
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this), updateDeviceRomBroadCast);
        releaseKeepAlive();
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        deviceRomUpdatePresenter.setStopCheck(true);
        Log.e(TAG, "hyh onDestroy openSuspend");
        if (!DoorBellMainActivity.isClickUpdateRom){
            SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
        }
        super.onDestroy();
    }

    /**
     * Never shown for shared devices. The dialog text joins the version string with the update
     * notes.
     */
    public void showDeviceUpdate(final String version, String updateIntroduction) {
        if (DeviceHelper.isShareDevice(device)) {
            return;
        }
        Log.d(TAG, "showDeviceUpdate() called with: version = [" + version + "], updateIntroduction = [" + updateIntroduction + "]");
        MobileStartDialog dialog = MobileStartDialog.create(this)
                .setInfoTitle(R.string.updata_device_tip_title)
                .setInfoContent(getString(R.string.updata_device_tip_info, version) + getString(R.string.updata_device_tip_info_item, updateIntroduction))
                .setokButtonText(R.string.updata_device_ok)
                .setcancelButtonText(R.string.updata_device_cancel)
                .onDialogClick(new MobileStartDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final MobileStartDialog dialog, View v, MobileStartDialog.BUTTON buttonType) {
                        if (buttonType == MobileStartDialog.BUTTON.OK) {
                            // A battery value below 20 blocks the upgrade and leaves the dialog
                            // open (19 is blocked, 20 proceeds).
                            if (VelravikApplication.get().batteryV < 20) {
                                Log.i(TAG, "showDeviceUpdate onDialogClick: battery is too low");
                                ToastUtil.showToast(SettingProductActivity.this, R.string.device_battery_low_tip_update);
                            } else {
                                showloading();
                                // Set before the upgrade starts so that onDestroy will not call
                                // openSuspend during the upgrade.
                                DoorBellMainActivity.isClickUpdateRom = true;
                                deviceRomUpdatePresenter.upDateDeviceRomVision();
                                dialog.dismiss();
                            }
                        } else {
                            // Declining keeps the new-version flag set and re-enables suspend, so
                            // the red dot shows unless the device is shared.
                            VelravikApplication.get().deviceIsHasNewVer = true;
                            SuspendManager.getInstance(device.getDeviceId()).openSuspend();
                            if(VelravikApplication.get().deviceIsHasNewVer && !VelravikApplication.isShareDevice()){
                                deviceInfoTitleDot.setVisibility(View.VISIBLE);
                            }else {
                                deviceInfoTitleDot.setVisibility(View.GONE);
                            }
                            dialog.dismiss();
                        }

                    }
                });
        // Only the two buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    private UpdateDeviceRomBroadCast updateDeviceRomBroadCast = new UpdateDeviceRomBroadCast();
}
