/*
 * Turns a doorbell ROM check from the SDK into one firmware record per device, and keeps a
 * per-device upgrade status and timestamp through FirmUpgradeDao. For each entity, the first
 * switch moves the shared PERCENT progress value. saveFirmwaveInfo then builds and stores the
 * record. The second switch compares the reported RomStatus with the stored status to set the next
 * status, or sets 4 (the value UPGRADE_FAILED stores) when downloading or upgrading runs past two
 * minutes. All of this runs inside map, so it happens only when the returned Observable is
 * subscribed.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomCheckResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DoorbellPt2DevFirmwaveChecker extends FirmwaveChecker {
    private static final String TAG = "DoorbellPt2DevFirmwaveChecker";

    @Override
    public Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account, List<String> deviceIds) {
        // Each DoorbellRomCheckResult the SDK emits is mapped to a newly built list. An error from
        // the SDK passes through map unchanged to the subscriber.
        return Velravik.get().getDoorbellRomUpgradeService().getDoorbellRomCheck(1, deviceIds)
                .map(new Function<DoorbellRomCheckResult, List<DevFirmwaveInfo>>() {
                    @Override
                    public List<DevFirmwaveInfo> apply(DoorbellRomCheckResult ipcRomCheckResult) {
                        List<DevFirmwaveInfo> devFirmwaveInfos = new ArrayList<>();
                        // A null entity list yields an empty list rather than an error.
                        if (ipcRomCheckResult.getResult() != null) {
                            for (RomCheckEntity entity : ipcRomCheckResult.getResult()) {
                                Log.i(TAG, "checkFirmwave: " + entity.deviceRomStatus);
                                // This first switch changes only PERCENT. The status table is
                                // written later, so the stored status read here is still the one
                                // left by the previous check.
                                switch (entity.deviceRomStatus) {
                                    case DOWNLOADING:
                                        Log.i(TAG, "DOWNLOADING: " + entity.fwDwonloadPercent);
                                        // PERCENT is static and shared by every device in this
                                        // result and by every checker. A reported value is taken
                                        // only if it is in 1..100 and not below the current value,
                                        // so progress never goes back. Otherwise it grows by 5 and
                                        // is capped at 99, e.g. 92 -> 97 -> 99, and 99 stays 99.
                                        // Only a device report can reach 100. A download just
                                        // started (stored status not yet 5) starts again from 0,
                                        // as does an upgrade (not yet 2) below.
                                        if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 5) {
                                            PERCENT = 0;
                                        }
                                        if(entity.fwDwonloadPercent>0 && entity.fwDwonloadPercent<=100 && entity.fwDwonloadPercent>=PERCENT) {
                                            PERCENT = entity.fwDwonloadPercent;
                                        }
                                        else {
                                            PERCENT += 5;
                                            if (PERCENT > 95) {
                                                PERCENT = 99;
                                            }
                                        }
                                        break;
                                    case UPGRADING:
                                        Log.i(TAG, "UPGRADING: " + entity.fwUpdatePercent);
                                        if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 2) {
                                            PERCENT = 0;
                                        }
                                        if(entity.fwUpdatePercent>0 && entity.fwUpdatePercent<=100 && entity.fwUpdatePercent>=PERCENT) {
                                            PERCENT = entity.fwUpdatePercent;
                                        } else {
                                            PERCENT += 5;
                                            if (PERCENT > 95) {
                                                PERCENT = 99;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                //新版本判断,新版本信息无论什么情况均要上报
                                devFirmwaveInfos.add(saveFirmwaveInfo(context, account, entity));
                                // Read after the record is saved and after PERCENT has moved. The
                                // second switch decides from this value and from the stored
                                // timestamp, and every write stamps the current time, which
                                // restarts any two-minute window.
                                int status = FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId);
                                Log.i(TAG, "getDevUpgradeStatus: " + status);
                                switch (entity.deviceRomStatus) {
                                    // Devices without UPGRADE_VIDEO_PT2DEV_ATOM go to 1 on
                                    // NEED_UPGRADE. If the stored status is 2 or 6, the new
                                    // NEED_UPGRADE report is recorded as 4 instead.
                                    case NEED_UPGRADE:
                                        if (!DeviceCache.getInstance().getDevice(entity.deviceId).isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
                                            if (status != 2 && status != 6) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 1, System.currentTimeMillis());
                                            } else {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                            }
                                        } else {
                                            //超时判断
                                            if ((status != 2 && status != 6)
                                                    || (System.currentTimeMillis() - FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId)) <= 2 * 60 * 1000) {
                                                if (status != 1 && status != 6) {
                                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 1, System.currentTimeMillis());
                                                }
                                            } else {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                            }
                                        }
                                        break;
                                    // For atom upgrades a stored 2 is left as it is, so a device
                                    // already upgrading is not moved back to 1. Every other case
                                    // writes 1 and refreshes the timestamp on each check.
                                    case NEW_ROM_DOWNLOAD_COMPLETE:
                                        if(UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)) {
                                            if(status != 2) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 1, System.currentTimeMillis());
                                            }
                                        } else {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 1, System.currentTimeMillis());
                                        }
                                        break;
                                    case NO_NEED:
                                        entity.deviceRomStatus = RomStatus.NO_NEED;
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                                0, System.currentTimeMillis());
                                        break;
                                    // The timestamp is written only when the status first becomes
                                    // 5, so the two minutes count from the first DOWNLOADING
                                    // check, not the latest. Example: a download first seen at 0 s
                                    // and still reported at 130 s is set to 4.
                                    case DOWNLOADING:
                                        if (status != 5) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 5, System.currentTimeMillis());
                                        } else {
                                            //超时判断
                                            long oldTime = FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId);
                                            if ((System.currentTimeMillis() - oldTime) > 2 * 60 * 1000) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                            }
                                        }
                                        break;
                                    case UPGRADING:
                                        // PERCENT is exactly 100 only when this device reported
                                        // 100 in the first switch, because the step path caps at
                                        // 99. That case is recorded as finished with status 0 and
                                        // the entity is relabelled NO_NEED. The record saved above
                                        // was built while the status still said UPGRADING, so its
                                        // needUpgrade is false either way. Below 100, the timeout
                                        // works as for DOWNLOADING and counts from the first
                                        // UPGRADING check.
                                        if(PERCENT!=100) {
                                            if (status != 2) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 2, System.currentTimeMillis());
                                            } else {
                                                //超时判断
                                                long oldTime = FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId);
                                                if ((System.currentTimeMillis() - oldTime) > 2 * 60 * 1000) {
                                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                                }
                                            }
                                        } else {
                                            entity.deviceRomStatus = RomStatus.NO_NEED;
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                                    0, System.currentTimeMillis());
                                        }
                                        break;
                                    case UPGRADE_FAILED:
                                        //升级失败
                                        if (status != 4) {
                                            // Writing only when the status is not yet 4 keeps the
                                            // timestamp of the first failure report.
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                        }
                                    default:
                                        break;
                                }
                            }
                        }
                        // Holds one record per entity, in the SDK's order, whatever the entity's
                        // status.
                        return devFirmwaveInfos;
                    }
                });
    }

    /**
     * Builds the current and newest records with fwType 1, and records upgradeType 2. needUpgrade
     * means NEED_UPGRADE for devices with the atom feature, and NEED_UPGRADE or
     * NEW_ROM_DOWNLOAD_COMPLETE for the rest (both leave the stored status at 1, from which the
     * upgrader orders the update).
     */
    private DevFirmwaveInfo saveFirmwaveInfo(Context context, String account, RomCheckEntity result) {
        FirmwaveInfo currentFirmwaveInfo = new FirmwaveInfo();
        currentFirmwaveInfo.setRomVersion(result.deviceRomCurVer);
        currentFirmwaveInfo.setFwType(1);
        FirmwaveInfo newestFirmwaveInfo = new FirmwaveInfo();
        newestFirmwaveInfo.setRomChangeLog(result.deviceRomChangeLog);
        newestFirmwaveInfo.setRomVersion(result.deviceRomNewVer);
        newestFirmwaveInfo.setFwType(1);
        // Only the newest record carries the error code and change log; the current record holds
        // just the version.
        newestFirmwaveInfo.setErrorCode(result.fwErrorCode);

        DevFirmwaveInfo DevFirmwaveInfo = new DevFirmwaveInfo();
        DevFirmwaveInfo.setUpgradeType(2);
        DevFirmwaveInfo.setDeviceId(result.deviceId);
        // The device must be present in DeviceCache, because isSupportFeature is called directly
        // on the lookup result.
        if (DeviceCache.getInstance().getDevice(result.deviceId).isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
            DevFirmwaveInfo.setNeedUpgrade(result.deviceRomStatus == RomStatus.NEED_UPGRADE);
        } else {
            DevFirmwaveInfo.setNeedUpgrade(result.deviceRomStatus == RomStatus.NEED_UPGRADE
                    || result.deviceRomStatus == RomStatus.NEW_ROM_DOWNLOAD_COMPLETE);
        }
        DevFirmwaveInfo.setCurrentFirmwaveInfo(currentFirmwaveInfo);
        DevFirmwaveInfo.setNewestFirmwaveInfo(newestFirmwaveInfo);
        // The record is stored before it is returned, so the DAO already has it when the caller's
        // list is built.
        FirmUpgradeDao.saveDevFirmwaveInfo(context, account, DevFirmwaveInfo, false);
        return DevFirmwaveInfo;
    }
}
