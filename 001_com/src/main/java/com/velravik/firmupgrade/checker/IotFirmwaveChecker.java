/*
 * Maps an IoT ROM check into two firmware records per device: one for the device ROM (fwType 1)
 * and one for the wifi ROM (fwType 0). Both are stored with upgradeType 1 through FirmUpgradeDao.
 * After both are saved, one stored upgrade status per device is derived from the two RomStatus
 * values. All of this runs in map, so nothing is read or written until the returned Observable is
 * subscribed.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class IotFirmwaveChecker extends FirmwaveChecker {
    @Override
    public Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account, List<String> deviceIds) {
        // Each emitted RomCheckResult becomes one new list. SDK errors reach the subscriber
        // unchanged.
        return Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIds, false)
                .map(new Function<RomCheckResult, List<DevFirmwaveInfo>>() {
                    @Override
                    public List<DevFirmwaveInfo> apply(RomCheckResult iotRomCheckResult) {
                        List<DevFirmwaveInfo> devFirmwaveInfos = new ArrayList<>();
                        // A null result or an empty entity list gives an empty list and changes no
                        // stored status.
                        if (iotRomCheckResult != null && iotRomCheckResult.getRomCheckResult().size() > 0) {
                            for (RomCheckEntity entity : iotRomCheckResult.getRomCheckResult()) {

                                //新版本判断,新版本信息无论什么情况均要上报
                                FirmwaveInfo currentFirmwaveInfo = new FirmwaveInfo();
                                currentFirmwaveInfo.setRomVersion(entity.deviceRomCurVer);
                                currentFirmwaveInfo.setFwType(1);
                                FirmwaveInfo newestFirmwaveInfo = new FirmwaveInfo();
                                newestFirmwaveInfo.setRomChangeLog(entity.deviceRomChangeLog);
                                newestFirmwaveInfo.setRomVersion(entity.deviceRomNewVer);
                                newestFirmwaveInfo.setFwType(1);
                                // True only for NEED_UPGRADE; DOWNLOADING, UPGRADING and every
                                // other status give false.
                                boolean result = entity.deviceRomStatus == RomStatus.NEED_UPGRADE;
                                DevFirmwaveInfo DevFirmwaveInfo = new DevFirmwaveInfo();
                                DevFirmwaveInfo.setUpgradeType(1);
                                DevFirmwaveInfo.setDeviceId(entity.deviceId);
                                DevFirmwaveInfo.setNeedUpgrade(result);
                                DevFirmwaveInfo.setCurrentFirmwaveInfo(currentFirmwaveInfo);
                                DevFirmwaveInfo.setNewestFirmwaveInfo(newestFirmwaveInfo);
                                DevFirmwaveInfo.setNeedUpgrade(entity.deviceRomStatus == RomStatus.NEED_UPGRADE);
                                FirmUpgradeDao.saveDevFirmwaveInfo(context, account, DevFirmwaveInfo, false);
                                devFirmwaveInfos.add(DevFirmwaveInfo);

                                //wifi rom
                                currentFirmwaveInfo = new FirmwaveInfo();
                                currentFirmwaveInfo.setRomVersion(entity.wifiRomCurVer);
                                currentFirmwaveInfo.setFwType(0);
                                newestFirmwaveInfo = new FirmwaveInfo();
                                newestFirmwaveInfo.setRomChangeLog(entity.wifiRomChangeLog);
                                newestFirmwaveInfo.setRomVersion(entity.wifiRomNewVer);
                                newestFirmwaveInfo.setFwType(0);
                                DevFirmwaveInfo = new DevFirmwaveInfo();
                                DevFirmwaveInfo.setUpgradeType(1);
                                DevFirmwaveInfo.setDeviceId(entity.deviceId);
                                DevFirmwaveInfo.setCurrentFirmwaveInfo(currentFirmwaveInfo);
                                DevFirmwaveInfo.setNewestFirmwaveInfo(newestFirmwaveInfo);
                                // The wifi record's needUpgrade depends only on wifiRomStatus,
                                // whatever the device ROM reports.
                                DevFirmwaveInfo.setNeedUpgrade(entity.wifiRomStatus == RomStatus.NEED_UPGRADE);
                                FirmUpgradeDao.saveDevFirmwaveInfo(context, account, DevFirmwaveInfo, false);
                                devFirmwaveInfos.add(DevFirmwaveInfo);


                                // The checks run in this order and the first match wins: both
                                // NO_NEED gives 0, then either NEED_UPGRADE gives 1, either
                                // UPGRADING gives 2, and either UPGRADE_FAILED gives 4. Example:
                                // device NEED_UPGRADE with wifi UPGRADING stores 1. Any other
                                // pair, such as device NO_NEED with wifi DOWNLOADING, leaves the
                                // stored status and time unchanged.
                                if (entity.deviceRomStatus == RomStatus.NO_NEED && entity.wifiRomStatus == RomStatus.NO_NEED) {
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 0, System.currentTimeMillis());
                                } else if (entity.deviceRomStatus == RomStatus.NEED_UPGRADE || entity.wifiRomStatus == RomStatus.NEED_UPGRADE) {
                                    //发现新版本
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 1, System.currentTimeMillis());
                                } else if (entity.deviceRomStatus == RomStatus.UPGRADING || entity.wifiRomStatus == RomStatus.UPGRADING) {
                                    //升级中
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 2, System.currentTimeMillis());
                                } else if (entity.deviceRomStatus == RomStatus.UPGRADE_FAILED || entity.wifiRomStatus == RomStatus.UPGRADE_FAILED) {
                                    //升级失败
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId, 4, System.currentTimeMillis());
                                }

                            }
                        }
                        // Two records per entity, device ROM first and then wifi ROM, in the SDK's
                        // order.
                        return devFirmwaveInfos;
                    }
                });
    }
}
