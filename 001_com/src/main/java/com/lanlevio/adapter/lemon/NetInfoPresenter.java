/*
 * Fetches a device's network details and pushes them to a view. When the product feature reports
 * 4G base support, getDeviceWifiInfo subscribes to a view model's network-info stream and sends
 * each result to applyNetInfo, which fills either the cellular or the Wi-Fi fields depending on
 * the reported status, and sends errors to onNetInfoError. Without that support, getDeviceWifiInfo
 * and getIpInfo each send one device-SDK command and observe the reply on the Android main thread
 * before touching the view. getIpInfo does nothing in 4G mode, because applyNetInfo shows the IP
 * in that mode.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.CellularNetInfo;
import com.garviza.oasis.android.bean.NetSignalLevel;
import com.garviza.oasis.android.bean.NetWorkInfo;
import com.garviza.oasis.android.bean.NetworkBaseStatus;
import com.garviza.oasis.android.bean.WifiNetInfo;
import com.garviza.oasis.android.vm.NetworkInfoViewModel;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class NetInfoPresenter implements DeviceNetworkInfoListener {

    public NetInfoView view;

    public String logTag = "NetInfoPresenterImpl";
    /**
     * Created on the first 4G-mode call and reused afterwards, even when a later call passes
     * another device ID.
     */
    public NetworkInfoViewModel viewModel;

    public NetInfoPresenter(NetInfoView view) {
        this.view = view;
    }

    @Override
    public void getDeviceWifiInfo(String deviceId) {
        // This branch decides between the view-model stream and the direct Wi-Fi command.
        if (ProductFeature.get().isSupport4GBase()) {
            if (viewModel == null) {
                viewModel = new NetworkInfoViewModel(deviceId);
            }
            Disposable disposable = viewModel
                    .getNetWorkInfo()
                    .subscribe(this::applyNetInfo, this::onNetInfoError);
            // The subscription is stored on the view model, so this presenter keeps no handle to
            // it.
            viewModel.saveDisposable(disposable);
        } else {
            // Forces the Wi-Fi layout before the request, because this path never shows cellular
            // data.
            view.updateTrafficVisibility(NetworkBaseStatus.WIFI.getStatus());
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            GetWifiRequest getWifiRequest = new GetWifiRequest();
            // The reply is moved to the main thread so both callbacks can update the view
            // directly.
            Velravik.get()
                    .getDeviceSdk()
                    .command()
                    .getWifi(device.getCmdDeviceInfo(), getWifiRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetWifiResponse>() {
                        @Override
                        public void accept(GetWifiResponse getWifiResponse) {
                            view.showTrafficInfo(getWifiResponse.getEssid());
                            // The RSSI goes to showDataUsage as a percentage and to showWifiStatus
                            // unchanged.
                            view.showDataUsage(SignalLevelCalculator.INSTANCE.wifiSignalPercent(getWifiResponse.getRssi()));
                            view.showWifiStatus(getWifiResponse.getRssi());
                            view.showWifiInfo(getWifiResponse.getBssid());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On failure, only the traffic and Wi-Fi sections are marked failed;
                            // the IP section is left as it was.
                            view.showTrafficFailed();
                            view.showWifiInfoFailed();
                            LogUtil.e("GETWIFI", "throwble " + throwable.toString());
                        }
                    });
        }

    }

    @Override
    public void getIpInfo(String deviceId) {
        // In 4G mode the IP arrives through applyNetInfo, so this returns without touching the
        // view.
        if (ProductFeature.get().isSupport4GBase()) return;
        view.updateTrafficVisibility(NetworkBaseStatus.WIFI.getStatus());
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetNetInfoRequest getNetInfoRequest = new GetNetInfoRequest();
        // Like the Wi-Fi command, the reply is observed on the main thread before the IP is shown
        // or marked failed.
        Velravik.get()
                .getDeviceSdk()
                .command()
                .getNetInfo(device.getCmdDeviceInfo(), getNetInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetNetInfoResponse>() {
                    @Override
                    public void accept(GetNetInfoResponse getNetInfoResponse) {
                        view.showIpAddress(getNetInfoResponse.getIpaddr());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showIpFailed();
                    }
                });
    }

    /**
     * Runs for each emission of the view-model stream. It sets the layout from the status first,
     * then reads only the info object that matches the branch taken.
     */
    private void applyNetInfo(NetWorkInfo netWorkInfo) throws Throwable {
        view.updateTrafficVisibility(netWorkInfo.getStatus());

        WifiNetInfo wifiNetInfo = netWorkInfo.getWifiNetInfo();
        CellularNetInfo cellularNetInfo = netWorkInfo.getCellularNetInfo();
        // The branch uses the same status value that was just passed to updateTrafficVisibility.
        if (NetworkBaseStatus.Companion.isUsingTraffic(netWorkInfo.getStatus())) {
            view.showCarrier(cellularNetInfo.getSpnType());
            // A quality derived from the reported level is preferred; RSRP and SINR are combined
            // only when that quality is missing.
            int signalQuality = NetSignalLevel.Companion.getQuality(
                    netWorkInfo.getCellularNetInfo().getSignalLevel());
            final int finalLevel;
            // -1: no quality reported, derive it from RSRP and SINR
            if (signalQuality == -1){
                int level = SignalLevelCalculator.INSTANCE.combineSignalLevel(cellularNetInfo.getRsrp(), cellularNetInfo.getSinr());
                finalLevel = level;
            } else {
                finalLevel = signalQuality;
            }
            view.showSignalStrength(finalLevel);
            // In the cellular layout the IP is passed to showWifiName, not showIpAddress.
            view.showWifiName(cellularNetInfo.getIp());
        } else {
            view.showTrafficInfo(wifiNetInfo.getEssid());
            view.showDataUsage(SignalLevelCalculator.INSTANCE.wifiSignalPercent(wifiNetInfo.getRssi()));
            view.showWifiStatus(wifiNetInfo.getRssi());
            view.showWifiInfo(wifiNetInfo.getBssid());
            // Only the Wi-Fi branch shows the IP through showIpAddress.
            view.showIpAddress(wifiNetInfo.getIp());
        }
    }

    /**
     * Error path for the view-model stream. It logs the failure, falls back to the Wi-Fi layout
     * and marks traffic, Wi-Fi, IP and overall network info as failed.
     */
    private void onNetInfoError(Throwable throwable) throws Throwable {
        Log.e(logTag, "networkInfoViewModel getDeviceWifiInfo error: ", throwable);
        view.updateTrafficVisibility(NetworkBaseStatus.WIFI.getStatus());
        view.showTrafficFailed();
        view.showWifiInfoFailed();
        view.showIpFailed();
        view.showNetworkInfoFailed();
    }
}
