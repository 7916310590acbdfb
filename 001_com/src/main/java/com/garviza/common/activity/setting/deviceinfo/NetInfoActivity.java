/*
 * Shows a device's network details as setting items that move between LOADING, loaded and FAILED
 * states. onResume asks the presenter for Wi-Fi and IP data unless the device is offline or
 * unknown, and the presenter answers through the NetInfoView callbacks near the end of the class.
 * The presenter comes from a one-shot static factory if one was set, and otherwise from
 * NetInfoPresenter. Tapping the carrier item opens carrier management, first fetching switch-SIM
 * support through NetBaseViewModel if it has not been fetched yet. Two layouts, Wi-Fi and
 * cellular, are shown one at a time according to the reported status code.
 */
package com.garviza.common.activity.setting.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.arch.mvp.Detachable;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityNetInfoBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.NetworkBaseCarrier;
import com.garviza.oasis.android.bean.NetworkBaseResponse;
import com.garviza.oasis.android.bean.NetworkBaseStatus;
import com.garviza.oasis.android.bean.SupportSwitchSim;
import com.garviza.oasis.android.vm.NetBaseViewModel;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.CarrierTextProvider;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceNetworkInfoListener;
import com.lanlevio.adapter.lemon.NetInfoPresenter;
import com.lanlevio.adapter.lemon.NetInfoView;
import com.lanlevio.adapter.lemon.PresenterFactory;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 设备信息
 *
 */

public class NetInfoActivity extends BaseActivity implements NetInfoView {

    /**
     * Receives getDeviceWifiInfo and getIpInfo requests; its results come back through the
     * NetInfoView methods implemented below.
     */
    public DeviceNetworkInfoListener presenter;
    /**
     * Created lazily on the first getNetBaseInfo call for the current deviceId, then reused.
     */
    public NetBaseViewModel viewModel;
    public String deviceId;
    public ActivityNetInfoBinding binding;
    /**
     * Written only by showTrafficInfo, with the same text shown in the Wi-Fi name item.
     */
    public String ipAddress;

    /**
     * Set either in onCreate, on the path without a factory when 4G is available, or on first use
     * in showCarrier.
     */
    public CarrierTextProvider carrierFormatter;

    /**
     * Three states: null means support has not been fetched yet, which makes openCarrierManage
     * fetch before navigating.
     */
    public Boolean isSwitchSimSupport;

    public PresenterFactory presenterFactory;
    /**
     * One-shot handoff: set before the activity starts, then read and cleared in onCreate, so a
     * later instance falls back to NetInfoPresenter.
     */
    public static PresenterFactory sPendingPresenterFactory;

    /**
     * True only when the reported status maps to SUPPROT_SWITCH_SPN. The callback receives an
     * empty string that carries no data.
     */
    private void handleNetBaseResponse(Consumer<String> onLoaded,NetworkBaseResponse response) throws Throwable{
        isSwitchSimSupport =
                SupportSwitchSim.Companion.getStatus(response.isSupportSwitchSim())
                        == SupportSwitchSim.SUPPROT_SWITCH_SPN;
        if (onLoaded != null){
            onLoaded.accept("");
        }
    }
    /**
     * With a null consumer the error is only logged.
     */
    private void handleNetBaseError(Consumer<Throwable> onError,Throwable e) throws Throwable{
        Log.e(TAG, "getNetWorkInfo lteNetInfo error: ", e);
        if (onError != null){
            onError.accept(e);
        }
    }
    /**
     * Ends the loading indicator that openCarrierManage started, then shows a short toast.
     */
    private void showNetBaseInfoError(Throwable e) throws Throwable{
        cancelLoading();
        ToastHelper.showShortRes(this, R.string.get_net_base_info_error);
    }
    /**
     * Runs after handleNetBaseResponse has assigned isSwitchSimSupport, so a non-null value is
     * passed on.
     */
    private void openCarrierManageAfterLoad(String s) throws Throwable{
        cancelLoading();
        AppHelper.getSmartHomeManager2().toNetBaseCarrierManageActivity(this,deviceId,isSwitchSimSupport);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNetInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.titleTextview.setText(R.string.dev_net_info);

        // Must come before presenter creation and the 4G capability check, because both use
        // deviceId.
        readDeviceIdFromIntent();

        // For shared devices the carrier item is display-only.
        binding.itemSimCarrier.setDisplayOnly(ProductFeature.get().isShareDevice());
        // Only the Wi-Fi and IP items start as LOADING; the carrier and 4G items keep their
        // initial state until a callback or reload changes it.
        binding.itemBssid.setState(NormalSettingItem.State.LOADING);
        binding.itemIp.setState(NormalSettingItem.State.LOADING);
        binding.itemRssi.setState(NormalSettingItem.State.LOADING);
        binding.itemWifiName.setState(NormalSettingItem.State.LOADING);
        binding.itemWifiQuality.setState(NormalSettingItem.State.LOADING);

        // Determine presenter and carrier provider
        if (sPendingPresenterFactory != null) {
            // The factory is cleared right after use so the static reference does not carry over
            // to the next instance.
            presenterFactory = sPendingPresenterFactory;
            sPendingPresenterFactory = null;
            presenter = presenterFactory.createPresenter(this, deviceId);
        } else {
            // carrierFormatter is created here only on the path without a factory, and only when 4G is
            // available for this device. Otherwise it is created on first use in showCarrier.
            if (DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId)) {
                carrierFormatter = new CarrierTextProvider(this);
            }
            presenter = new NetInfoPresenter(this);
        }
        // Only presenters that implement Detachable are registered through addDetachable.
        if (presenter instanceof Detachable) {
            addDetachable((Detachable) presenter);
        }

        setNeedUpdateWidthView(binding.mainBody);

        bindClickListeners();
    }
    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClicked);
        binding.itemWifiName.setOnReloadClickListener(this::onTrafficReloadClicked);
        binding.itemWifiQuality.setOnReloadClickListener(this::onDataUsageReloadClicked);
        binding.itemRssi.setOnReloadClickListener(this::onWifiStatusReloadClicked);
        binding.itemIp.setOnReloadClickListener(this::onIpReloadClicked);
        binding.itemSimCarrier.setOnClickListener(this::onCarrierClicked);
        binding.itemSimCarrier.setOnReloadClickListener(this::onCarrierReloadClicked);
        binding.item4gStrength.setOnReloadClickListener(this::onSignalReloadClicked);
        binding.item4gIp.setOnReloadClickListener(this::onWifiNameReloadClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches. An offline or uncached
        // device gets empty texts marked loaded instead of loading indicators, and no request is
        // sent.
        Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice == null || OnlineType.OFFLINE.equals(mDevice.getOnlineType())) {
            showWifiInfo("");
            showIpAddress("");
            showTrafficInfo("");
            binding.itemWifiQuality.setStatusTextAndMarkLoaded("");
            binding.itemRssi.setStatusTextAndMarkLoaded("");
        } else {
            presenter.getDeviceWifiInfo(deviceId);
            presenter.getIpInfo(deviceId);
        }
    }

    /**
     * deviceId comes from the "device_id" extra that startActivity puts; finish() is requested
     * when the intent or the id is missing.
     */
    public final void readDeviceIdFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        this.deviceId = deviceId;
    }

    public void exitPage() {
        finish();
    }

    @Override
    public void updateTrafficVisibility(int statusCode) {
        // Exactly one of the two layouts is visible: the 4G layout when the code counts as using
        // traffic, the Wi-Fi layout otherwise.
        if (NetworkBaseStatus.Companion.isUsingTraffic(statusCode)) {
            binding.layoutWifiStatus.setVisibility(View.GONE);
            binding.layout4gStatus.setVisibility(View.VISIBLE);
        } else {
            binding.layoutWifiStatus.setVisibility(View.VISIBLE);
            binding.layout4gStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 设备信息是否支持切卡
     *
     * @param callback 获取成功回调
     * @param errCallback 获取失败回调
     */
    public final void getNetBaseInfo(@Nullable Consumer<String> callback,@Nullable Consumer<Throwable> errCallback) {
        // Each call adds a new subscription that is tracked through addDisposed; the result
        // updates isSwitchSimSupport before either callback runs.
        if (viewModel == null) {
            viewModel = new NetBaseViewModel(deviceId);
        }
        addDisposed(viewModel.getNetBaseStatus()
                .subscribe(response -> handleNetBaseResponse(callback, response),
                        e -> handleNetBaseError(errCallback,e)
                ));

    }

    private void onBackClicked(View view) {
        exitPage();
    }

    private void onTrafficReloadClicked(View view) {
        reloadTrafficInfo();
    }

    private void onDataUsageReloadClicked(View view) {
        reloadDataUsage();
    }

    private void onWifiStatusReloadClicked(View view) {
        reloadWifiStatus();
    }

    private void onIpReloadClicked(View view) {
        reloadIpInfo();
    }

    private void onCarrierClicked(View view) {
        openCarrierManage();
    }

    private void onCarrierReloadClicked(View view) {
        reloadCarrierInfo();
    }

    private void onSignalReloadClicked(View view) {
        reloadSignalInfo();
    }

    private void onWifiNameReloadClicked(View view) {
        reloadWifiName();
    }

    public static void setPendingPresenterFactory(PresenterFactory factory) {
        sPendingPresenterFactory = factory;
    }

    public static void startActivity(Context fromActivity, String deviceId) {
        Intent intent = new Intent(fromActivity, NetInfoActivity.class);
        intent.putExtra("device_id", deviceId);
        fromActivity.startActivity(intent);
    }

    /**
     * Each reload method that calls getDeviceWifiInfo sends the same request and marks only its
     * own item as LOADING.
     */
    public void reloadTrafficInfo() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.itemWifiName.setState(NormalSettingItem.State.LOADING);
    }

    public void reloadDataUsage() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.itemWifiQuality.setState(NormalSettingItem.State.LOADING);
    }

    public void reloadWifiStatus() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.itemRssi.setState(NormalSettingItem.State.LOADING);
    }

    /**
     * Only the IP item is refreshed through the separate getIpInfo request.
     */
    public void reloadIpInfo() {
        presenter.getIpInfo(deviceId);
        binding.itemIp.setState(NormalSettingItem.State.LOADING);
    }

    /**
     * On the first tap it shows loading, fetches support and then navigates, or toasts on failure.
     * Later taps reuse the cached value without refetching.
     */
    public final void openCarrierManage() {
        if (isSwitchSimSupport == null) {
            showLoadingCommon(true);
            getNetBaseInfo(
                    s-> openCarrierManageAfterLoad(s),
                    e -> showNetBaseInfoError(e));

        } else {
            AppHelper.getSmartHomeManager2().toNetBaseCarrierManageActivity(this,deviceId,isSwitchSimSupport);
        }
    }

    public void reloadCarrierInfo() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.itemSimCarrier.setState(NormalSettingItem.State.LOADING);
    }

    public void reloadSignalInfo() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.item4gStrength.setState(NormalSettingItem.State.LOADING);
    }

    public void reloadWifiName() {
        presenter.getDeviceWifiInfo(deviceId);
        binding.item4gIp.setState(NormalSettingItem.State.LOADING);
    }

    @Override
    public void showDataUsage(int dataUsage) {
        // Numbers are shown with a trailing space, so 75 becomes "75 ".
        binding.itemWifiQuality.setStatusTextAndMarkLoaded(dataUsage + " ");
    }

    @Override
    public void showTrafficInfo(String text) {
        // The same text is also kept in ipAddress.
        binding.itemWifiName.setStatusTextAndMarkLoaded(text);
        ipAddress = text;
    }

    @Override
    public void showTrafficFailed() {
        // A traffic failure marks the three Wi-Fi detail items as failed; the BSSID and IP items
        // keep their state.
        binding.itemWifiName.setState(NormalSettingItem.State.FAILED);
        binding.itemWifiQuality.setState(NormalSettingItem.State.FAILED);
        binding.itemRssi.setState(NormalSettingItem.State.FAILED);
    }

    @Override
    public void showWifiStatus(int strength) {
        binding.itemRssi.setStatusTextAndMarkLoaded(strength + " ");
    }

    @Override
    public void showIpAddress(String text) {
        binding.itemIp.setStatusTextAndMarkLoaded(text);
    }

    @Override
    public void showIpFailed() {
        binding.itemIp.setState(NormalSettingItem.State.FAILED);
    }


    @Override
    public void showCarrier(int code) {
        // The code is mapped through NetworkBaseCarrier before being turned into display text.
        if (carrierFormatter == null) {
            carrierFormatter = new CarrierTextProvider(this);
        }
        binding.itemSimCarrier.setState(NormalSettingItem.State.LOADED);
        binding.itemSimCarrier.setStatusText(carrierFormatter.getCarrierName(NetworkBaseCarrier.Companion.getStatus(code)));
    }

    @Override
    public void showSignalStrength(int strength) {
        // Shown as strength followed by a space, for example 20 becomes "20 ".
        binding.item4gStrength.setState(NormalSettingItem.State.LOADED);
        binding.item4gStrength.setStatusText(strength + " ");
    }


    @Override
    public void showWifiName(String wifiName) {
        binding.item4gIp.setState(NormalSettingItem.State.LOADED);
        binding.item4gIp.setStatusText(wifiName);
    }


    @Override
    public void showNetworkInfoFailed() {
        // Marks the three cellular items failed together, matching how their reloads all go
        // through getDeviceWifiInfo.
        binding.item4gStrength.setState(NormalSettingItem.State.FAILED);
        binding.item4gIp.setState(NormalSettingItem.State.FAILED);
        binding.itemSimCarrier.setState(NormalSettingItem.State.FAILED);
    }


    @Override
    public void showWifiInfo(String wifiInfo) {
        // Fills the BSSID item; onResume calls this with an empty string for offline devices.
        binding.itemBssid.setStatusTextAndMarkLoaded(wifiInfo);
    }



    @Override
    public void showWifiInfoFailed() {
        binding.itemBssid.setState(NormalSettingItem.State.FAILED);
    }

}
