/*
 * Starts a doorbell firmware upgrade for one device, but only when its stored upgrade status is 1
 * and its first stored firmware record says an upgrade is needed. If the cached device supports
 * the UPGRADE_VIDEO_PT2DEV_ATOM feature, it orders a download of the newest ROM version; otherwise
 * it orders a direct update. The method returns as soon as the order is issued. Only a successful
 * download moves the stored status, to 6.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomDownloadResult;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomUpdateResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class DoorbellPt2DevFirmwaveUpgrader extends FirmwaveUpgrader {
    public boolean atomUpgrade = true;

    @Override
    public boolean upgrade(final Context context, String userName, final String deviceId) {
        // Status 1 is the only state an upgrade starts from; a device left at 4 must first go
        // through FirmwaveUpgrader.confirmAndResetUpgradeFailed, which sets it back to 1.
        int devUpgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        if (devUpgradeStatus != 1) {
            Log.e("FirmwaveUpgrader", "upgrade return devUpgradeStatus=" + devUpgradeStatus);
            return false;
        }
        List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);
        if (devFirmwaveInfos != null && devFirmwaveInfos.size() > 0) {
            // Only the first record is checked; any further records for the device play no part
            // here.
            DevFirmwaveInfo devFirmwaveInfo = devFirmwaveInfos.get(0);
            if (devFirmwaveInfo.isNeedUpgrade()) {

                // The device is looked up in DeviceCache by the same ID. Without the feature, the
                // device is told to update itself directly, and no version is passed.
                if (!DeviceCache.getInstance().getDevice(deviceId).isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
                    // Orders complete asynchronously. The error consumers only log, so a failed
                    // order leaves the stored status at 1.
                    Velravik.get().getDoorbellRomUpgradeService().orderDoorbellUpdateRom(1, deviceId, 0, 1)
                            .subscribe(new Consumer<DoorbellRomUpdateResult>() {
                                @Override
                                public void accept(DoorbellRomUpdateResult doorbellRomUpdateResult) {
                                    Log.e("Firmware", "升级成功");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e("Firmware", "orderDoorbellUpdateRom failed deviceId=" + deviceId + " error=" + throwable);
                                }
                            });
                } else {
                    // The target version is the newest build from the same first record.
                    Velravik.get().getDoorbellRomUpgradeService().orderDoorbellDownloadRom(1, deviceId, devFirmwaveInfo.getNewestFirmwaveInfo()
                            .getRomVersion(), 1)
                            .subscribe(new Consumer<DoorbellRomDownloadResult>() {
                                @Override
                                public void accept(DoorbellRomDownloadResult doorbellRomDownloadResult) {
                                    // PERCENT is static and shared across devices. Setting status
                                    // 6 means later upgrade calls for this device stop at the
                                    // status-1 check.
                                    FirmwaveChecker.PERCENT = 1;
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 6, System.currentTimeMillis());

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e("Firmware", "orderDoorbellDownloadRom failed deviceId=" + deviceId + " error=" + throwable);
                                }
                            });
                }
                // True means an order was sent, not that it succeeded.
                return true;
            }
        }
        // Reached for a null or empty record list, or when the first record needs no upgrade.
        return false;
    }
}
