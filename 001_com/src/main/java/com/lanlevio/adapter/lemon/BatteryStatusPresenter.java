/*
 * Fetches a device's battery level and its firmware version info and pushes both to a
 * firmware-upgrade listener on the Android main thread. fetchBatteryStatus requests one data point
 * whose key depends on whether the cached device passes isDb003Device. The result handler repeats
 * that check to pick which key to read, then reports the level through onProgress. checkFirmware
 * runs a firmware check and then reports the stored info for two types. Each subscription is
 * registered with the base presenter so it can be disposed with it.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.app.beans.DpsModel;
import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.utils.device.DeviceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BatteryStatusPresenter extends BasePresenter {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public String tag = getClass().getSimpleName();
    public RomCheckContract.FirmwareUpgradeListener view;
    /**
     * Context passed to the firmware checker and helper.
     */
    public Context context;

    public BatteryStatusPresenter(RomCheckContract.FirmwareUpgradeListener view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
    }

    public void fetchBatteryStatus(final String deviceId) {
        String[] dpsTypes = new String[]{DpsModel.BATTERY_LVL.getType()};
        if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.d(tag, " getBatteryStatusFromDeviceRegular() --> isDbPcnDevice!");
            dpsTypes = new String[]{DpsModel.BATTERY_LVL_PCN.getType()};
        }
        // A final copy is needed because dpsTypes is reassigned above, and the error lambda can
        // only capture an effectively final variable.
        final String[] finalDpsTypes = dpsTypes;
        // The result and error handlers run on the main thread because they may call into the
        // view.
        Disposable disposable = RxBridge.toV3(DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(10012, deviceId, dpsTypes))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onDeviceDpsResult(deviceId, result),
                        throwable -> onDeviceDpsError(finalDpsTypes, throwable)
                );
        addDisposable(disposable);
    }

    /**
     * A missing body or data point map only logs and returns, so the listener gets no update. The
     * device check is evaluated again here against the cache at result time.
     */
    private void onDeviceDpsResult(final String deviceId, GetDeviceDpsResult result) throws Throwable {
        Log.d(tag, "getBatteryStatusFromDeviceRegular getDeviceDpsResult :" + result.toString());
        GetDeviceDpsResponse.Body body = result.getRespons().body;
        if (body == null || body.dps == null) {
            Log.e(tag, "call: getBatteryStatusFromDeviceRegular result invalid getDeviceDpsResponse.body.dps is null");
            return;
        }

        Map<String, GetDeviceDpsResponse.Dps> dpsMap = body.dps;
        if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.d(tag, "getBatteryStatusFromDeviceRegular onResult PCN");
            Log.d("trace","getBatteryStatusFromDeviceRegular onResult PCN");
            updateBatteryViewPcn(dpsMap);
        } else {
            Log.d(tag, "getBatteryStatusFromDeviceRegular onResult DB001");
            updateBatteryView(dpsMap);
        }
    }

    /**
     * The emitted list is not read; after the check completes, the listener gets the stored info
     * for types 1 and 0 from FirmwaveHelper. On failure it is called with null for both.
     */
    public void checkFirmware(final String deviceId) {
        Disposable d = FirmwaveChecker.checkFirmwave(context,
                UserCache.getCache().getUser().getAccountName(),
                Arrays.asList(deviceId),
                UpgradeTypeUtil.getUpgradeType(deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DevFirmwaveInfo>>() {
                    @Override
                    public void accept(List<DevFirmwaveInfo> devFirmwaveInfos) {
                        if (view != null) {
                            view.onFirmwareVersions(
                                    FirmwaveHelper.getDevFirmwaveInfoByType(context,
                                    UserCache.getCache().getUser().getAccountName(),
                                    deviceId,
                                    1),
                                    FirmwaveHelper.getDevFirmwaveInfoByType(context,
                                    UserCache.getCache().getUser().getAccountName(),
                                    deviceId,
                                    0)
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        android.util.Log.e(tag, "checkFirmware failed: ", throwable);
                        view.onFirmwareVersions(null, null);
                    }
                });
        android.util.Log.d(tag, "checkFirmware: " + d.isDisposed());
        addDisposable(d);
    }

    /**
     * Failures are only logged with the requested keys; the listener is not told, so the view
     * keeps its previous level.
     */
    private void onDeviceDpsError(String[] finalDpsTypes, Throwable throwable) throws Throwable {
        Log.e(tag, "getBatteryStatusFromDeviceRegular getDeviceDps error " + Arrays.toString(finalDpsTypes), throwable);
    }

    /**
     * Reads the PCN battery key. The value is cast to Number, so a non-numeric value throws
     * ClassCastException, and intValue truncates, e.g. 87.6 becomes 87. A missing entry or null
     * value is logged and the listener is not called.
     */
    public final void updateBatteryViewPcn(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.BATTERY_LVL_PCN.getType()) != null) {
            Number batteryLvLDps = (Number) map.get(DpsModel.BATTERY_LVL_PCN.getType()).value;
            if (batteryLvLDps != null) {
                int batteryLevel = batteryLvLDps.intValue();
                RomCheckContract.FirmwareUpgradeListener listener = view;
                if (listener != null) {
                    listener.onProgress(batteryLevel);
                }
            } else {
                Log.e(tag, "updateBatteryViewPcn: showBatteryStatus R_C_O_E_PCN value is null");
            }
        } else {
            Log.w(tag, "updateBatteryViewPcn PCN result map R_C_O_E_PCN = null");
        }
    }

    /**
     * Same steps as updateBatteryViewPcn but for the regular battery key, used for devices that
     * fail the Db003 check.
     */
    public final void updateBatteryView(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.BATTERY_LVL.getType()) != null) {
            Number batteryLvLDps = (Number) map.get(DpsModel.BATTERY_LVL.getType()).value;
            if (batteryLvLDps != null) {
                int batteryLevel = batteryLvLDps.intValue();
                RomCheckContract.FirmwareUpgradeListener listener = view;
                if (listener != null) {
                    listener.onProgress(batteryLevel);
                }
            } else {
                Log.e(tag, "updateBatteryView:Battery R_C_O_E value  is null");
            }
        } else {
            Log.w(tag, "updateBatteryView result map R_C_O_E = null");
        }
    }
}
