package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the device info screen: base info, firmware version, network info and the firmware
 * upgrade check. Every result reaches the view on the main thread.
 */
public class RomUpgradePresenter implements DeviceContracts.DeviceDetailPresenter {

    public final DeviceContracts.DeviceQuery model;
    public final DeviceContracts.DeviceDetailView view;

    public RomUpgradePresenter(DeviceContracts.DeviceQuery model, DeviceContracts.DeviceDetailView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadDeviceInfo(String deviceId) {
        model.getDevice10(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(device -> view.showCover(deviceId), throwable -> { });
        model.getDeviceBaseInfo2(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    view.showFirmware(info.getFactoryName());
                    view.showDeviceModel(info.getProductMode());
                    view.showError(info.getSn());
                    view.showNetInfo(info.getMac());
                    view.showBaseInfo(info);
                }, throwable -> {
                    view.showContent();
                    view.hideProgress();
                    view.hideLoading();
                });
    }

    @Override
    public void loadFirmwareInfo(String deviceId) {
        model.getDeviceName(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showDeviceName, throwable -> view.showSleepState());
    }

    @Override
    public void loadOnlineInfo(String deviceId) {
        model.getNetInfo2(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.showEmpty(response.getIpaddr()), throwable -> view.showLocation(""));
    }

    @Override
    public void checkNewFirmware(String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        Velravik.get().getRomUpgradeCheckService()
                .getRomCheck(1, deviceIds, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a device that needs an upgrade gets the new-firmware callback.
                    if (result != null && result.getRomCheckResult() != null && !result.getRomCheckResult().isEmpty()) {
                        RomCheckEntity entity = result.getRomCheckResult().get(0);
                        if (entity.deviceRomStatus == RomStatus.NEED_UPGRADE) {
                            view.showCredentials(entity.deviceRomCurVer, entity.deviceRomNewVer, entity.deviceRomChangeLog);
                        }
                    }
                }, throwable -> { });
    }
}
