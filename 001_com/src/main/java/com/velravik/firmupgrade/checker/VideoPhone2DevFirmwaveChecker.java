/*
 * Maps a video phone ROM check into one firmware record per device with upgradeType 3, saved
 * through FirmUpgradeDao with the last flag true. It then updates that device's stored upgrade
 * status. Only a NEED_UPGRADE entity carries the download URL and MD5 on its newest record. Status
 * changes depend on both the reported RomStatus and the stored status, with a five-minute limit on
 * status 2.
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

public class VideoPhone2DevFirmwaveChecker extends FirmwaveChecker {

    /**
     * 1. 新版本判断,新版本信息无论什么情况均要上报
     * 2. 发现新版本时，更新数据库状态，检测升级超时
     * 3. 没有新版本时，更新数据库状态
     */
    @Override
    public Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account, List<String> deviceIds) {
        return Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIds, false)
                .map(new Function<RomCheckResult, List<DevFirmwaveInfo>>() {
                    @Override
                    public List<DevFirmwaveInfo> apply(RomCheckResult videoRomCheckResult) {
                        List<DevFirmwaveInfo> devFirmwaveInfos = new ArrayList<>();
                        // A null result or an empty entity list returns an empty list and writes
                        // nothing.
                        if (videoRomCheckResult != null && videoRomCheckResult.getRomCheckResult().size() > 0) {
                            for (RomCheckEntity result : videoRomCheckResult.getRomCheckResult()) {
                                FirmwaveInfo currentFirmwaveInfo = new FirmwaveInfo();
                                currentFirmwaveInfo.setRomVersion(result.deviceRomCurVer);
                                currentFirmwaveInfo.setFwType(1);
                                FirmwaveInfo newestFirmwaveInfo = new FirmwaveInfo();
                                newestFirmwaveInfo.setRomChangeLog(result.deviceRomChangeLog);
                                newestFirmwaveInfo.setRomVersion(result.deviceRomNewVer);
                                newestFirmwaveInfo.setFwType(1);

                                // For any status other than NEED_UPGRADE, including null,
                                // needUpgrade stays false and the newest record has only the
                                // version and change log, with no URL or MD5.
                                boolean needUpgrade = false;
                                if (result.deviceRomStatus == RomStatus.NEED_UPGRADE) {
                                    needUpgrade = true;
                                    newestFirmwaveInfo.setRomMd5(result.romMd5);
                                    newestFirmwaveInfo.setRomUrl(result.downUrl);
                                }

                                DevFirmwaveInfo DevFirmwaveInfo = new DevFirmwaveInfo();
                                DevFirmwaveInfo.setUpgradeType(3);
                                DevFirmwaveInfo.setDeviceId(result.deviceId);
                                DevFirmwaveInfo.setNeedUpgrade(needUpgrade);
                                DevFirmwaveInfo.setCurrentFirmwaveInfo(currentFirmwaveInfo);
                                DevFirmwaveInfo.setNewestFirmwaveInfo(newestFirmwaveInfo);
                                // The record is saved and listed even when deviceRomStatus is
                                // null; in that case only the status update below is skipped.
                                FirmUpgradeDao.saveDevFirmwaveInfo(context, account, DevFirmwaveInfo, true);
                                devFirmwaveInfos.add(DevFirmwaveInfo);

                                // Only NO_NEED and NEED_UPGRADE change the stored status. Every
                                // other status leaves both status and time as they are.
                                if (result.deviceRomStatus != null) switch (result.deviceRomStatus) {
                                    case NO_NEED:
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 0, System.currentTimeMillis());
                                        break;
                                    case NEED_UPGRADE:
                                        // A NEED_UPGRADE report moves a status of 0 to 1. Statuses
                                        // other than 0 and 2 are kept unchanged.
                                        int status = FirmUpgradeDao.getDevUpgradeStatus(context, result.deviceId);
                                        if (status == 0) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 1, System.currentTimeMillis());
                                        }
                                        //超时判断
                                        if (status == 2) {
                                            // The stored timestamp is the one from the last status
                                            // write. More than 300000 ms (five minutes) after it,
                                            // status 2 becomes 4. Example: stored at 0 s and
                                            // checked at 310 s gives 4; checked at 200 s, it stays
                                            // 2.
                                            long oldTime = FirmUpgradeDao.getDevUpgradeTime(context, result.deviceId);
                                            if ((System.currentTimeMillis() - oldTime) > 5 * 60 * 1000) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 4, System.currentTimeMillis());
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                        // Holds one record per entity, in the SDK's order.
                        return devFirmwaveInfos;
                    }
                });
    }
}
