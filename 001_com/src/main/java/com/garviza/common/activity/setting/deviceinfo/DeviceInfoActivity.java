/*
 * Shows one device's identity, firmware, owner and network details on a settings screen, and lets
 * the user copy IDs, reload failed rows, open the network and PIN QR screens, and respond to
 * firmware updates. onCreate inflates the binding, reads the device id from the intent, sets up
 * the rows and creates a presenter that reports back through the DeviceDetailView methods here,
 * filling or failing each row. onResume looks the device up in DeviceCache, sets rows to loading,
 * starts presenter loads and firmware checks, and queries network info when 4G is available. Row
 * state doubles as control state: the firmware row's display-only flag gates the update dialog,
 * and the network change row's alpha decides whether a tap opens NetChangeActivity.
 */
package com.garviza.common.activity.setting.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.deviceinfo.change.NetChangeActivity;
import com.garviza.common.activity.setting.pinqrcode.DevPinQrCodeActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.update.UdhFwCheckResult;
import com.garviza.common.databinding.ActivitySettingDeviceInfoBinding;
import com.garviza.common.dialog.FirmwareUpdateDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.viewmodel.FwUpgradeViewModel;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.NetWorkInfo;
import com.garviza.oasis.android.bean.NetworkBaseStatus;
import com.garviza.oasis.android.vm.NetworkInfoViewModel;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.ClipboardUtil;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DeviceContracts;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DisposableHelper;
import com.lanlevio.adapter.lemon.DeviceInfoModelImpl;
import com.lanlevio.adapter.lemon.LiveVideoPresenterImpl;
import com.lanlevio.adapter.lemon.RomUpgradePresenter;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.CmdConstance;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * @desc : 设备信息Activity
 */

public class DeviceInfoActivity extends BaseActivity implements DeviceContracts.DeviceDetailView {

    /**
     * Set in onCreate before any row is touched; every row update in this class goes through it.
     */
    public ActivitySettingDeviceInfoBinding binding;
    /**
     * Created in onCreate after initView. onResume and the reload handlers call it, and it reports
     * results back through the view methods of this class.
     */
    public DeviceContracts.DeviceDetailPresenter presenter;

    /**
     * Read from the "device_id" extra. It is the key for DeviceCache, the presenter,
     * DeviceCapabilityCache, the local-mode check and both view models, and stays null if the
     * extra is absent.
     */
    public String deviceId;
    /**
     * Re-read from DeviceCache on every onResume; the reload handlers do nothing while it is null.
     */
    public Device device;
    /**
     * Created lazily by loadNetWorkInfo and reused on later calls.
     */
    public NetworkInfoViewModel netInfoViewModel;
    /**
     * Latest network info received by loadNetWorkInfo; its status decides whether the device is
     * using mobile traffic.
     */
    public NetWorkInfo netWorkInfo;
    /**
     * Created lazily by refreshFirmwareRedPoint for the current deviceId.
     */
    public FwUpgradeViewModel fwUpgradeViewModel;
    /**
     * Holds only the most recently created dialog, so onDestroy can dismiss it if it is still
     * showing.
     */
    public FirmwareUpdateDialog firmwareUpdateDialog;
    /**
     * Disposed before each new firmware check and again in onDestroy, so at most one check result
     * is pending.
     */
    public Disposable fwCheckDisposable;
    /**
     * Stored by showBaseInfo and passed to DevPinQrCodeActivity; it stays null until base info
     * arrives.
     */
    public String bindUrl;

    /**
     * Puts the id under the same "device_id" key that readDeviceIdFromIntent reads and that
     * openNetChange passes on.
     */
    public static void startActivity(Context activity, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceInfoActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Must run before initView and onResume, because both use deviceId. With no intent at all, the
     * activity asks to finish.
     */
    public final void readDeviceIdFromIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("device_id");
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingDeviceInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The id is read first because the row setup and presenter loads after it depend on
        // deviceId.
        readDeviceIdFromIntent();
        initView();
        // The presenter is created after the views exist, because its callbacks write to binding
        // rows.
        presenter = createPresenter();
        setNeedUpdateWidthView(binding.deviceInfoMain);
        bindViewListeners();
    }

    /**
     * 初始化界面: 标题, 每行的默认title
     */
    public void initView() {
        binding.titlebar.titleTextview.setText(R.string.dev_info);
        // The product name comes from ProductFeature rather than from the device, so it is set
        // once here instead of on each resume.
        binding.itemProductMarketingName.setStatusText(ProductFeature.get().getProductName(this));
        // Marked loaded here, but onResume resets it to LOADING until showFirmware or showContent
        // arrives.
        binding.itemProducer.setState(NormalSettingItem.State.LOADED);
        //设置复制图标
        binding.itemDeviceId.setRightIconImageView(R.drawable.ic_copy);
        binding.itemSn.setRightIconImageView(R.drawable.ic_copy);
        // Each copy icon copies whatever text the row displays at the moment of the tap, not a
        // separately fetched value.
        binding.itemDeviceId.getRightIconImageView().setOnClickListener(this::onFirstItemCopyClick);
        binding.itemSn.getRightIconImageView().setOnClickListener(this::onSecondItemCopyClick);
        // The FenraVio flavor hides these rows at first. showNetInfo can show the MAC row again
        // later.
        if (DataApplication.isFlavorFenraVio()) {
            binding.itemMac.setVisibility(View.GONE);
            binding.itemSdk.setVisibility(View.GONE);
            binding.itemHardwareInfo.setVisibility(View.GONE);
        }

        // Hardware info is fetched once per creation, keyed by the application-level device id
        // rather than this screen's deviceId. The listener's first callback is handled as a
        // failure and hides the row; the second carries the JSON payload.
        AppHelper.getSmartHomeManager2().getDeviceInfo(VelravikApplication.get().getHuaweiDeviceId(), new DeviceEventListener() {
            @Override
            public void onDeviceAdded(int code, String message, String data) {
                binding.itemHardwareInfo.setVisibility(View.GONE);
                Log.i(TAG, " getDeviceVersionInfo onFailure  errMsg : " + message.toString());
            }

            @Override
            public void onDeviceRemoved(int code, String message, String data) {
                try {
                    Log.i(TAG, "onSuccess() " + data);
                    // Expects data shaped like {"devInfo":{"hiv":...}}. A missing object or key,
                    // malformed text or null data throws, and the catch hides the row.
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("devInfo");
                    String hiv = jsonObject.getString("hiv");
                    binding.itemHardwareInfo.setStatusText(hiv);
                    binding.itemHardwareInfo.setVisibility(View.VISIBLE);
                    Log.i(TAG, "getDeviceVersionInfo onSuccess hiv = " + hiv);
                } catch (Exception e) {
                    binding.itemHardwareInfo.setVisibility(View.GONE);
                    Log.i(TAG, " getDeviceVersionInfo  onSuccess errMsg : is not proper JSON " + e.toString());
                }
            }
        });
    }

    /**
     * Copies the device ID row's displayed text and confirms with a toast.
     */
    private void onFirstItemCopyClick(View view) {
        ClipboardUtil.copyText(this, binding.itemDeviceId.getStatusTextView().getText().toString());
        ToastHelper.showShortRes(this, R.string.text_copied);
    }

    /**
     * Copies the serial number row's displayed text and confirms with a toast.
     */
    private void onSecondItemCopyClick(View view) {
        ClipboardUtil.copyText(this, binding.itemSn.getStatusTextView().getText().toString());
        ToastHelper.showShortRes(this, R.string.text_copied);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending firmware check so its callback cannot touch the binding after
        // destroy. The dialog is dismissed so its window does not outlive the activity.
        DisposableHelper.INSTANCE.dispose(fwCheckDisposable);
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            firmwareUpdateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从本地缓存中获取设备信息
        device = DeviceCache.getInstance().getDevice(deviceId);
        // Without a cached device, the SN, type and firmware rows go straight to FAILED, and no
        // load, owner, network or version setup runs.
        if (device == null) {
            binding.itemSn.setState(NormalSettingItem.State.FAILED);
            binding.itemProductType.setState(NormalSettingItem.State.FAILED);
            binding.itemFirmware.setState(NormalSettingItem.State.FAILED);
            return;
        }
        if (DataApplication.isFlavorHuaWei()) {
            Log.d(TAG, "onResume: " + "ProductFeature.get().isShareDevice()" + ProductFeature.get().isShareDevice());
            Log.d(TAG, "onResume: " + "device.getOwnerAlias()" + device.getOwnerAlias());
            Log.d(TAG, "onResume: " + "VelravikApplication.get().getUsername()" + VelravikApplication.get().getUsername());
            // Shared devices show the owner's alias, and otherwise the signed-in username is
            // shown; the two branches ask different sources whether the device is shared.
            binding.itemOwner.setStatusText(ProductFeature.get().isShareDevice() ? device.getOwnerAlias() : VelravikApplication.get().getUsername());
        } else {
            binding.itemOwner.setStatusText(!VelravikApplication.get().isMine() ? device.getOwnerAlias() : VelravikApplication.get().getUsername());
        }
        LogUtil.e("lll", "sn :" + device.getSn());
        // Rows are set to LOADING before the requests start, so a later success or failure
        // callback replaces the loading state.
        binding.itemSn.setState(NormalSettingItem.State.LOADING);
        binding.itemProductType.setState(NormalSettingItem.State.LOADING);
        binding.itemProducer.setState(NormalSettingItem.State.LOADING);
        binding.itemFirmware.setState(NormalSettingItem.State.LOADING);
        presenter.loadDeviceInfo(deviceId);
        // May trigger presenter.checkNewFirmware for owned, online, non-doorbell products.
        queryDeviceStatus();
        presenter.loadFirmwareInfo(deviceId);
        // Doorbells with the new auto-update scheme get their red point from the view model check
        // instead, since queryDeviceStatus skips doorbells.
        if (ProductFeature.get().isDoorBellDev() && ProductFeature.get().isSupportAutoUpdateNew()) {
            refreshFirmwareRedPoint();
        }
        // Offline devices get no online-info request, and the net info row is inert. Where network
        // change is supported and the user owns the device, the net change row is shown but not
        // actionable.
        if (device == null || OnlineType.OFFLINE.equals(device.getOnlineType())) {
            showLocation("");
            binding.normalNetInfo.setActionable(false);
            if (ProductFeature.get().isSuppNetworkChange() && ProductFeature.get().isOwnerDevice()) {
                binding.tvNetChange.setActionable(false);
                binding.tvNetChange.setVisibility(View.VISIBLE);
            } else {
                binding.tvNetChange.setVisibility(View.GONE);
            }
        } else {
            presenter.loadOnlineInfo(deviceId);
            binding.normalNetInfo.setActionable(true);
            if (ProductFeature.get().isSuppNetworkChange() && ProductFeature.get().isOwnerDevice()) {
                binding.tvNetChange.setActionable(true);
                binding.tvNetChange.setVisibility(View.VISIBLE);
            } else {
                binding.tvNetChange.setVisibility(View.GONE);
            }
        }
        if (DataApplication.isFlavorHuaWei()) {
            // In this flavor the MAC comes from the application object; the FenraVio flavor gets
            // it through showNetInfo instead.
            binding.itemMac.setStatusText(VelravikApplication.get().getMac());
        }

        binding.itemSdk.setStatusText(VelravikApplication.get().getSdkVersion());
        binding.itemPluginInfo.setStatusText(VelravikApplication.get().getVersionName());
        Log.i(TAG, " getBCApplicationId :" + VelravikApplication.get().getBCApplicationId());
        Log.i(TAG, "  getPackageName :" + VelravikApplication.get().getPackageName());
        // The plugin version row appears only when the application id differs from the package
        // name.
        if (!TextUtils.equals(VelravikApplication.get().getBCApplicationId(), VelravikApplication.get().getPackageName())) {
            binding.itemPluginInfo.setVisibility(View.VISIBLE);
        } else {
            binding.itemPluginInfo.setVisibility(View.GONE);
        }
        //局域网模式下禁用网络相关操作
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            Log.i(TAG, "local mode set");
            binding.normalNetInfo.setActionable(false);
            binding.normalNetInfo.setClickable(false);
            binding.tvNetChange.setClickable(false);
            binding.tvNetChange.setActionable(false);
            binding.normalNetInfo.setAlpha(0.4f);
            binding.tvNetChange.setAlpha(0.4f);
        }
        // For 4G-capable devices, a stored talk flag dims net change right away. loadNetWorkInfo
        // then recomputes both the flag and the alpha from live status.
        if (DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId)) {
            if (DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)) {
                binding.tvNetChange.setActionable(false);
                binding.tvNetChange.setAlpha(0.4f);
            }
            loadNetWorkInfo(null, null);
        }
    }

    /**
     * Clears the red point first, so an offline device, a non-owner or a failed check leaves it
     * hidden. Only an owned device starts a check, and its result lands in
     * applyFirmwareCheckResult or onFirmwareCheckError.
     */
    public final void refreshFirmwareRedPoint() {
        DisposableHelper.INSTANCE.dispose(fwCheckDisposable);
        binding.itemFirmware.postRedPointVisible(false);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null || device.getOnlineType() == OnlineType.OFFLINE) {
            Log.d(TAG, "refreshFirmwareUpgradeRedPoint: device offline");
            return;
        }
        if (fwUpgradeViewModel == null) {
            fwUpgradeViewModel = new FwUpgradeViewModel(deviceId);
        }
        if (device.isMy()) {
            fwCheckDisposable = fwUpgradeViewModel.checkFWUpdate(FwUpgradeViewModel.Companion.clientTypeFor(DataApplication.isFlavorHuaWei()))
                    .subscribe(this::applyFirmwareCheckResult, this::onFirmwareCheckError);
        }
    }

    @Override
    public void showSaveSuccess() {
    }

    @Override
    public void showDeleteSuccess() {
        // Puts the firmware row back into its loading state.
        binding.itemFirmware.setState(NormalSettingItem.State.LOADING);
    }

    @Override
    public void showDeviceName(String deviceRomCurVer) {
        Log.i("DeviceInfoActivity", "onFirmwaveInfo deviceRomCurVer: " + deviceRomCurVer);
        // Formats the current firmware version through the cur_rom_ver string and marks the row
        // loaded.
        binding.itemFirmware.setStatusTextAndMarkLoaded(getString(R.string.cur_rom_ver, deviceRomCurVer));
    }

    @Override
    public void showSleepState() {
        // Marks the firmware row failed, which lets its reload listener retry through
        // reloadFirmwareStatus.
        binding.itemFirmware.setState(NormalSettingItem.State.FAILED);
    }

    @Override
    public void showCredentials(String currentVersion, String newVersion, String releaseNotes) {
        // Called when newer firmware exists; a tap on the firmware row then opens the update
        // dialog with these versions. Without auto-upgrade support, the red point and tappable
        // state are set at once; otherwise onAutoUpdateStatus decides both from the device's
        // setting.
        Log.d(TAG, "onHasNewFirmware: currentVersion: " + currentVersion + " newVersion: " + newVersion);
        boolean isSupportAutoUpgrade = ProductFeature.get().isAutoUpdateSupported() || ProductFeature.get().isSupportAutoUpdateNew();
        binding.itemFirmware.setOnClickListener(v -> showFirmwareUpdateDialog(currentVersion, newVersion, releaseNotes, isSupportAutoUpgrade, v));

        if (!isSupportAutoUpgrade) {
            binding.itemFirmware.postRedPointVisible(true);
            binding.itemFirmware.setDisplayOnly(false);
        } else {
            requestAutoUpdateStatus(this::onAutoUpdateStatus);
        }
    }

    @Override
    public void showFirmware(String model) {
        if (DataApplication.isFlavorHuaWei()) {
            // One flavor shows a fixed manufacturer string resource in place of the reported
            // value.
            binding.itemProducer.setStatusTextAndMarkLoaded(getResources().getString(R.string.manufacturer_company));
        } else {
            binding.itemProducer.setStatusTextAndMarkLoaded(model);
        }
    }

    @Override
    public void showEmpty(String address) {
    }

    @Override
    public void showCover(String avatarUrl) {
        // The value shown in the device ID row, and copied by its icon, arrives through this
        // parameter.
        binding.itemDeviceId.setStatusText(avatarUrl);
    }

    public void closeActivity() {
        this.finish();
    }

    public void reloadSnInfo() {
        // This and the next two reload handlers call the same loadDeviceInfo, and each marks only
        // its own row LOADING; none does anything before onResume has found the device.
        if (device != null) {
            presenter.loadDeviceInfo(deviceId);
            binding.itemSn.setState(NormalSettingItem.State.LOADING);
        }
    }

    public void reloadManufacturer() {
        if (device != null) {
            presenter.loadDeviceInfo(deviceId);
            binding.itemProducer.setState(NormalSettingItem.State.LOADING);
        }
    }

    public void reloadDeviceName() {
        if (device != null) {
            presenter.loadDeviceInfo(deviceId);
            binding.itemProductType.setState(NormalSettingItem.State.LOADING);
        }
    }

    public void reloadFirmwareStatus() {
        if (device != null) {
            // Re-requests firmware info; a new version check is not started here.
            presenter.loadFirmwareInfo(deviceId);
            binding.itemFirmware.setState(NormalSettingItem.State.LOADING);
        }
    }

    public void openNetChange() {
        // Alpha is the disabled marker. Anything other than fully opaque (local mode, mobile
        // traffic, talk flag) shows a toast instead of opening the screen. The exact float compare
        // holds because this class only ever sets the alpha to 1f or 0.4f.
        if (binding.tvNetChange.getAlpha() != 1f) {
            ToastHelper.showShortRes(this, R.string.unsupport_change_wifi);
        } else {
            Intent intent = new Intent(this, NetChangeActivity.class);
            intent.putExtra("device_id", deviceId);
            startActivity(intent);
        }
    }

    public void openNetInfo() {
        // Opens the network info screen for this device regardless of the row's actionable state.
        NetInfoActivity.startActivity(this, deviceId);
    }

    @Override
    public void showDeviceModel(String deviceModel) {
        // Fills the product type row and marks it loaded.
        binding.itemProductType.setStatusTextAndMarkLoaded(deviceModel);
    }

    public void openPinQrCode() {
        // Passes whatever bind URL showBaseInfo last stored, which may still be null.
        DevPinQrCodeActivity.start(this, deviceId, bindUrl);
    }

    @Override
    public void showLocation(String location) {
    }

    @Override
    public void showBaseInfo(DeviceBaseInfo result) {
        if (result != null) {
            // The URL is stored even when empty; only the row's visibility depends on it being
            // non-empty.
            String bindUrl = result.getBindUrl();
            this.bindUrl = bindUrl;
            // The PIN QR row appears only in the FenraVio flavor and only with a non-empty bind URL.
            // A null result leaves the row unchanged.
            if (bindUrl != null && !bindUrl.isEmpty() && DataApplication.isFlavorFenraVio()) {
                binding.devicePinQrcode.setVisibility(View.VISIBLE);
            } else {
                binding.devicePinQrcode.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String sn) {
        LogUtil.e("lll", "sn :" + sn);
        // Receives the serial number. The row hides when the value is empty or equal to the device
        // id; for example, sn "A1" with deviceId "A1" hides it. The copy icon is shown again
        // because hideLoading hides it on failure.
        binding.itemSn.setVisibility(TextUtils.isEmpty(sn) || sn.equals(deviceId) ? View.GONE : View.VISIBLE);
        binding.itemSn.setStatusTextAndMarkLoaded(sn);
        binding.itemSn.getRightIconImageView().setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Failure path for the manufacturer row.
        binding.itemProducer.setState(NormalSettingItem.State.FAILED);
    }

    @Override
    public void hideProgress() {
        // Failure path for the product type row.
        binding.itemProductType.setState(NormalSettingItem.State.FAILED);
    }

    @Override
    public void hideLoading() {
        // Failure path for the SN row; the copy icon is hidden so no failure text can be copied.
        binding.itemSn.setState(NormalSettingItem.State.FAILED);
        binding.itemSn.getRightIconImageView().setVisibility(View.GONE);
    }

    @Override
    public void showNetInfo(String autoInfo) {
        // The MAC row shows only in the FenraVio flavor and only when there is a non-empty value.
        if (!TextUtils.isEmpty(autoInfo) && DataApplication.isFlavorFenraVio()) {
            binding.itemMac.setVisibility(View.VISIBLE);
            binding.itemMac.setStatusText(autoInfo);
        }
    }

    public RomUpgradePresenter createPresenter() {
        // The presenter gets this activity as its view, which is how the display callbacks above
        // are reached.
        return new RomUpgradePresenter(new DeviceInfoModelImpl(), this);
    }

    private void onAutoUpdateStatus(Integer status) {
        Log.d(TAG, "getAutoUpdateStatus = " + status);

        // The enabled value's meaning flips with the scheme. For example, under the old scheme a
        // status of 0 gives enable=false, which hides the red point and makes the row
        // display-only, so showFirmwareUpdateDialog then returns early.
        boolean enable = false;
        if (ProductFeature.get().isSupportAutoUpdateNew()) {
            //存在该字段，且为0，表示处于开启状态
            enable = status == 0;
        } else {
            //存在该字段，且为1，表示处于开启状态
            enable = status == 1;
        }
        binding.itemFirmware.postRedPointVisible(enable);
        binding.itemFirmware.setDisplayOnly(!enable);
    }

    private void showFirmwareUpdateDialog(String currentVersion,
                                          String newVersion, String releaseNotes,
                                          boolean isSupportAutoUpdate, View view) {
        // The display-only flag gates the dialog, so a tap does nothing until showCredentials or
        // onAutoUpdateStatus enables the row.
        if (binding.itemFirmware.getDisplayOnly()) {
            return;
        }
        // Each tap builds a new dialog; the field keeps only the latest one for onDestroy.
        firmwareUpdateDialog = DialogHelper.INSTANCE.createFirmwareUpdateDialog(
                this,
                currentVersion,
                newVersion,
                releaseNotes,
                isSupportAutoUpdate,
                () -> onUpgradeConfirmed(newVersion),
                () -> onUpgradeRejected(newVersion));
        if (!firmwareUpdateDialog.isShowing()) {
            firmwareUpdateDialog.show();
        }
    }

    /**
     * Returns Unit because the dialog takes Kotlin function callbacks. It opens auto-update
     * settings with the target version and the flag set to true.
     */
    private Unit onUpgradeConfirmed(String version) {
        LiveVideoPresenterImpl.openAutoUpdateSettings(this, true, deviceId, version);
        return Unit.INSTANCE;
    }

    /**
     * Returns the firmware row to its inert state: no red point and taps ignored.
     */
    private void resetFirmwareSwitch() {
        binding.itemFirmware.postRedPointVisible(false);
        binding.itemFirmware.setDisplayOnly(true);
    }

    private Unit onUpgradeRejected(String version) {
        // Same settings call with the flag set to false; resetFirmwareSwitch runs as its callback.
        LiveVideoPresenterImpl.openAutoUpdateSettingsWithCallback(this, false, deviceId, version, this::resetFirmwareSwitch);
        return Unit.INSTANCE;
    }

    /**
     * Uses one of two transports, chosen by the auto-update scheme. The new scheme asks the
     * platform service, observes on the main thread and ties disposal to addDisposed. The old
     * scheme sends a device command with no thread switch here.
     */
    public final void requestAutoUpdateStatus(final Consumer<Integer> consumer) {
        if (ProductFeature.get().isSupportAutoUpdateNew()) {
            addDisposed(Velravik.get()
                    .getPlatformDeviceService()
                    .getAutoUpdateStatus(21012, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> consumer.accept(result.getStatus()),
                            throwable -> Log.e(TAG, "getAutoUpdateStatus: throwable = <" + throwable + '>')
                    ));
        } else {
            DeviceCommandUtils.fetchAutoUpdateStatus(deviceId, new CmdListener() {
                @Override
                public void onCmdFinished(CmdConstance cmd, Object data) {
                    // Non-Integer payloads are dropped, so the consumer is never called for them.
                    if (data instanceof Integer) {
                        try {
                            consumer.accept((Integer) data);
                        } catch (Throwable throwable) {
                            Log.e(TAG, "getAutoUpdateStatus onCmdSuccess: " + throwable);
                        }
                    }
                }

                @Override
                public void onCmdUpdate(CmdConstance cmd, Object updateData) {
                    // Treated as a failure; it is only logged, and the consumer is not called.
                    Log.e(TAG, "getAutoUpdateStatus onFail: " + updateData);
                }
            });
        }
    }

    private void onFirmwareCheckError(Throwable throwable) {
        // A failed check leaves the red point hidden.
        binding.itemFirmware.postRedPointVisible(false);
    }

    private void applyFirmwareCheckResult(UdhFwCheckResult result) {
        // The red point mirrors whether the check found newer firmware.
        binding.itemFirmware.postRedPointVisible(result.getHasNewFirmware());
    }

    /**
     * Each call adds a new subscription; onResume calls it once per resume for 4G devices and
     * passes null for both callbacks. The traffic state is written to DeviceCapabilityCache's talk
     * flag, which the next onResume reads.
     */
    public final void loadNetWorkInfo(@Nullable Consumer<NetWorkInfo> consumer,
                                      @Nullable Consumer<Throwable> failureConsumer) {
        if (netInfoViewModel == null) {
            netInfoViewModel = new NetworkInfoViewModel(deviceId);
        }
        addDisposed(netInfoViewModel.getNetWorkInfo()
                .subscribe(
                        netWorkInfo -> {
                            this.netWorkInfo = netWorkInfo;
                            DeviceCapabilityCache.INSTANCE.setTalkEnabled(deviceId, NetworkBaseStatus.Companion.isUsingTraffic(netWorkInfo.getStatus()));
                            // When not on traffic, net change becomes actionable and, outside
                            // local mode, fully opaque. On traffic it is dimmed, so openNetChange
                            // shows the toast even though the row stays enabled.
                            if (!NetworkBaseStatus.Companion.isUsingTraffic(this.netWorkInfo.getStatus())) {
                                binding.tvNetChange.setActionable(true);
                                if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
                                    binding.tvNetChange.setAlpha(1f);
                                }
                            } else {
                                binding.tvNetChange.setAlpha(0.4f);
                                binding.tvNetChange.setEnabled(true);
                            }
                            if (consumer != null) {
                                consumer.accept(netWorkInfo);
                            }
                        },
                        throwable -> {
                            // Errors are only logged unless the caller passed a failure consumer.
                            Log.e(TAG, "getNetStatus: ", throwable);
                            if (failureConsumer != null) {
                                failureConsumer.accept(throwable);
                            }
                        }
                )
        );
    }

    /**
     * The presenter firmware check runs only for non-doorbell products with either auto-update
     * scheme, when the user owns the device and it is online. It reads the device field, so it
     * must run after onResume loads it.
     */
    public void queryDeviceStatus() {
        final ProductFeature productFeature = ProductFeature.get();
        boolean isDoorBellSupportAutoUpdate = false;
        if (productFeature.isSupportAutoUpdateNew() || productFeature.isAutoUpdateSupported()) {
            isDoorBellSupportAutoUpdate = true;
        }
        //非门铃才获取固件状态
        if (!productFeature.isDoorBellDev() && isDoorBellSupportAutoUpdate) {
            //分享用户无权访问
            if (productFeature.isOwnerDevice()) {
                if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
                    presenter.checkNewFirmware(deviceId);
                }
            }
        }

    }

    /**
     * Called at the end of onCreate. The firmware row's tap listener is not set here;
     * showCredentials installs it once newer firmware is reported.
     */
    public final void bindViewListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.itemSn.setOnReloadClickListener(this::onSnReloadClick);
        binding.itemProducer.setOnReloadClickListener(this::onManufacturerReloadClick);
        binding.itemProductType.setOnReloadClickListener(this::onDeviceNameReloadClick);
        binding.itemFirmware.setOnReloadClickListener(this::onFirmwareReloadClick);
        binding.tvNetChange.setOnClickListener(this::onNetChangeClick);
        binding.normalNetInfo.setOnClickListener(this::onNetInfoClick);
        binding.devicePinQrcode.setOnClickListener(this::onPinQrClick);
    }

    private void onNetInfoClick(View view) {
        openNetInfo();
    }

    private void onPinQrClick(View view) {
        openPinQrCode();
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    private void onSnReloadClick(View view) {
        reloadSnInfo();
    }

    private void onManufacturerReloadClick(View view) {
        reloadManufacturer();
    }

    private void onDeviceNameReloadClick(View view) {
        reloadDeviceName();
    }

    private void onFirmwareReloadClick(View view) {
        //设备固件更新
        reloadFirmwareStatus();
    }

    /**
     * Routes the tap to openNetChange, which checks the row's alpha before opening anything.
     */
    private void onNetChangeClick(View view) {
        openNetChange();
    }
}
