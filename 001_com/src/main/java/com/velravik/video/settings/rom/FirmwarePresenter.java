/*
 * Drives the firmware and battery sections of a device settings screen. Each public call starts
 * one asynchronous request, moves the result to the Android main thread and pushes values to the
 * FirmwareView given at construction. checkFirmware runs a firmware check, then reads two firmware
 * records back from FirmwaveHelper. checkDeviceBatteryInfo reads one battery data point chosen by
 * device type and routes it through updateBatteryViewPcn or updateBatteryView. Failures are only
 * logged, and each subscription is handed to autoClear from BasePresenter.
 */
package com.velravik.video.settings.rom;

import android.util.Log;
import com.velravik.sdk.rxhelper.RxBridge;

import app.HQApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.db001.DeviceInfoService;
import com.garviza.doorbell.model.DpsModel;
import com.garviza.db001.GetDeviceDpsResponse;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 固件更新
 */

public class FirmwarePresenter extends BasePresenter {

    private FirmwareView view;
    private String TAG = getClass().getSimpleName();

    public FirmwarePresenter(FirmwareView view) {
        super(view);
        this.view = view;
    }

    /**
     * Asks FirmwaveChecker to check this one device, using the current account name and the
     * upgrade type from UpgradeTypeUtil. The emitted list is not read: the callback reads the type
     * 1 and type 0 records for the same device from FirmwaveHelper and passes them to
     * onFirmwaveInfo in that order.
     */
    public void checkFirmware(final String deviceId) {
        Disposable subscription = FirmwaveChecker.checkFirmwave(HQApplication.get(),
                UserCache.getCache().getUser().getAccountName(), Arrays.asList(deviceId),
                UpgradeTypeUtil.getUpgradeType(deviceId)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DevFirmwaveInfo>>() {
                    @Override
                    public void accept(List<DevFirmwaveInfo> devFirmwaveInfos) {
                        if (view != null) {
                            view.onFirmwaveInfo(FirmwaveHelper.getDevFirmwaveInfoByType(HQApplication.get(),
                                    UserCache.getCache().getUser().getAccountName(),
                                    deviceId, 1), FirmwaveHelper.getDevFirmwaveInfoByType(HQApplication.get(),
                                    UserCache.getCache().getUser().getAccountName(),
                                    deviceId, 0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are only logged; the view gets no callback, so it keeps whatever it
                    // showed before.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "checkFirmware failed: ", throwable);
                    }
                });

        Log.d(TAG, "checkFirmware: "+ subscription.isDisposed());
        autoClear(subscription);
    }


    /**
     * 获取设备电量信息
     *
     * @param deviceId deviceId
     */
    public void checkDeviceBatteryInfo(String deviceId) {
        // Defaults to the BATTERY_LVL data point, and asks for BATTERY_LVL_PCN instead when
        // DeviceHelper.isDb003Device is true for the cached device, so exactly one id is requested
        // either way.
        String[] dpsIds = {DpsModel.BATTERY_LVL.getType()};
        if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(deviceId))) {
            com.garviza.foundation.logger.Log.d(TAG, " getBatteryStatusFromDeviceRegular() --> isDbPcnDevice!");

            dpsIds = new String[]{DpsModel.BATTERY_LVL_PCN.getType()};
        }
        // dpsIds may be reassigned above, so it is not effectively final and the error lambda
        // cannot capture it; this copy gives the lambda a reference it may capture for logging the
        // requested ids.
        String[] dpsIdsCopy = dpsIds;

        // Requests the chosen data point from DeviceInfoService with the fixed argument 10012,
        // wrapped by RxBridge.toV3 so the RxJava 3 scheduler and Disposable below apply.
        Disposable subscription = RxBridge.toV3(DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(10012, deviceId, dpsIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getDeviceDpsResult -> {
                    com.garviza.foundation.logger.Log.d(TAG, "getBatteryStatusFromDeviceRegular getDeviceDpsResult :" + getDeviceDpsResult.toString());
                    GetDeviceDpsResponse getDeviceDpsResponse = getDeviceDpsResult.getRespons();
                    // A response with no body or no dps map is logged, and nothing reaches the
                    // view.
                    if (getDeviceDpsResponse.body != null && getDeviceDpsResponse.body.dps != null) {
                        Map<String, GetDeviceDpsResponse.Dps> dpsMap = getDeviceDpsResponse.body.dps;
                        // The device type is looked up again in DeviceCache at response time to
                        // decide which key to read from the map.
                        if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(deviceId))) {
                            com.garviza.foundation.logger.Log.d(TAG, "getBatteryStatusFromDeviceRegular onResult PCN");
                            com.garviza.foundation.logger.Log.d("hyh", "getBatteryStatusFromDeviceRegular onResult PCN");
                            updateBatteryViewPcn(dpsMap);
                        } else {
                            com.garviza.foundation.logger.Log.d(TAG, "getBatteryStatusFromDeviceRegular onResult DB001");
                            updateBatteryView(dpsMap);
                        }
                    } else {
                        com.garviza.foundation.logger.Log.e(TAG, "call: getBatteryStatusFromDeviceRegular result invalid getDeviceDpsResponse.body.dps is null");
                    }
                }, throwable -> {
                    com.garviza.foundation.logger.Log.e(TAG, "getBatteryStatusFromDeviceRegular getDeviceDps error " + Arrays.toString(dpsIdsCopy), throwable);
                });

        autoClear(subscription);
    }

    /**
     * Reads BATTERY_LVL_PCN, casts its value to Number and passes the truncated int to
     * showBatteryStatus, so 87.9 becomes 87. A missing entry logs a warning and a null value logs
     * an error; in both cases the view is not called.
     */
    private void updateBatteryViewPcn(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        if (dpsMap.get(DpsModel.BATTERY_LVL_PCN.getType()) != null) {
            Number batteryLevelPcn = (Number) dpsMap.get(DpsModel.BATTERY_LVL_PCN.getType()).value;
            if (batteryLevelPcn != null) {
                int batteryStatus = batteryLevelPcn.intValue();
                if (null != view) {
                    view.showBatteryStatus(batteryStatus);
                }
            } else {
                com.garviza.foundation.logger.Log.e(TAG, "updateBatteryViewPcn: showBatteryStatus R_C_O_E_PCN value is null");
            }
        } else {
            com.garviza.foundation.logger.Log.w(TAG, "updateBatteryViewPcn PCN result map R_C_O_E_PCN = null");
        }
    }

    /**
     * Same flow as updateBatteryViewPcn, but for the BATTERY_LVL key read for every other device.
     */
    private void updateBatteryView(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        if (dpsMap.get(DpsModel.BATTERY_LVL.getType()) != null) {
            Number batteryLevel = (Number) dpsMap.get(DpsModel.BATTERY_LVL.getType()).value;
            if (batteryLevel != null) {
                int batteryStatus = batteryLevel.intValue();
                if (null != view) {
                    view.showBatteryStatus(batteryStatus);
                }
            } else {
                com.garviza.foundation.logger.Log.e(TAG, "updateBatteryView:Battery R_C_O_E value  is null");
            }
        } else {
            com.garviza.foundation.logger.Log.w(TAG, "updateBatteryView result map R_C_O_E = null");
        }
    }
}
