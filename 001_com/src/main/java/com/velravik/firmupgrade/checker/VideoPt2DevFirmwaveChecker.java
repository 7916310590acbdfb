/*
 * Asks the SDK's ROM check service about the given devices and turns each reported entry into a
 * stored DevFirmwaveInfo, which is emitted in the result list. While mapping, each entry may first
 * trigger a device command: for devices where UpgradeTypeUtil.isAtmoUpgrade is true, a finished
 * download triggers an upgrade order; for the rest, a pending upgrade triggers a download order.
 * After saving, the locally stored upgrade status, with its timestamp, is reconciled with the
 * reported RomStatus. A stored UPGRADING state older than five minutes is turned into
 * UPGRADE_FAILED.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.constant.UpgradeStatus;
import com.velravik.firmupgrade.constant.UpgradeType;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;
import com.velravik.sdk.romupgrade.ipc.IpcRomDownloadResult;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频设备父设备升级检查逻辑
 */
public class VideoPt2DevFirmwaveChecker extends FirmwaveChecker {

    /**
     * Log tag, used only by the download success message in this class.
     */
    private static final String TAG = "FirmwareChecker";

    @Override
    public Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account, List<String> devIds) {
        // All the work below runs inside map, so it happens once per RomCheckResult emitted after
        // a caller subscribes; errors from the check reach the subscriber unchanged.
        return Velravik.get().getRomUpgradeCheckService().getRomCheck(1, devIds, false)
                .map(new Function<RomCheckResult, List<DevFirmwaveInfo>>() {
                    @Override
                    public List<DevFirmwaveInfo> apply(RomCheckResult romCheckResult) {
                        List<DevFirmwaveInfo> results = new ArrayList<DevFirmwaveInfo>();
                        // A null entry list yields an empty result list, never null.
                        if (romCheckResult.getRomCheckResult() != null) {
                            for (RomCheckEntity romCheck : romCheckResult.getRomCheckResult()) {
                                // Commands are sent before the entry is saved; an entry with a
                                // null status skips both switches but is still saved and returned.
                                if (romCheck.deviceRomStatus != null) switch (romCheck.deviceRomStatus) {
                                    case NEW_ROM_DOWNLOAD_COMPLETE:
                                        // Only this branch sends an upgrade order, so a non-Atmo
                                        // device reporting a completed download gets no command
                                        // here and is just marked NEED_UPGRADE further down.
                                        if (UpgradeTypeUtil.isAtmoUpgrade(romCheck.deviceId)) {
                                            upgradeRom(context, romCheck.deviceId);
                                        }
                                        break;
                                    case NEED_UPGRADE:
                                        if (!UpgradeTypeUtil.isAtmoUpgrade(romCheck.deviceId)) {
                                            // Non-Atmo devices get the new version downloaded
                                            // first; the later NEW_ROM_DOWNLOAD_COMPLETE report
                                            // marks them ready to upgrade.
                                            downloadRom(romCheck.deviceId, romCheck);
                                        }
                                        break;
                                }

                                // saveFirmwaveInfo as shown always returns an object, so every
                                // entry adds one item to the results.
                                DevFirmwaveInfo info = saveFirmwaveInfo(context, account, romCheck);
                                if (info != null) {
                                    results.add(info);
                                }

                                // Reconciles the local status store; reported statuses not listed
                                // here leave the stored status and time untouched.
                                if (romCheck.deviceRomStatus != null) switch (romCheck.deviceRomStatus) {
                                    case NO_NEED:
                                        // Any stored state, including UPGRADING or UPGRADE_FAILED,
                                        // is reset to NORMAL when no update is needed.
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.NORMAL, System.currentTimeMillis());
                                        break;

                                    case NEW_ROM_DOWNLOAD_COMPLETE:
                                        if (!UpgradeTypeUtil.isAtmoUpgrade(romCheck.deviceId)) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.NEED_UPGRADE, System.currentTimeMillis());
                                        } else {
                                            // For Atmo devices an upgrade order was just sent
                                            // above, so an existing UPGRADING record, and its
                                            // start time, is kept rather than reset to
                                            // NEED_UPGRADE.
                                            if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) != UpgradeStatus.UPGRADING) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.NEED_UPGRADE, System.currentTimeMillis());
                                            }
                                        }
                                        break;
                                    case NEED_UPGRADE:
                                        if (!UpgradeTypeUtil.isAtmoUpgrade(romCheck.deviceId)) {
                                            // A non-Atmo device that still reports NEED_UPGRADE
                                            // while the store says UPGRADING is taken as a failed
                                            // upgrade.
                                            if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) == UpgradeStatus.UPGRADING) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.UPGRADE_FAILED, System.currentTimeMillis());
                                            } else {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.NEED_UPGRADE, System.currentTimeMillis());
                                            }
                                        } else {
                                            // The limit is 5*60*1000 = 300000 ms; e.g. UPGRADING
                                            // stored at time t and checked at t+400000 gives
                                            // 400000 > 300000 and is marked failed, while at
                                            // t+200000 neither branch matches and UPGRADING stays.
                                            // Each getDevUpgradeStatus call reads the store again.
                                            if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) == UpgradeStatus.UPGRADING && System.currentTimeMillis() - FirmUpgradeDao.getDevUpgradeTime(context, romCheck.deviceId) > 5 * 60 * 1000){
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.UPGRADE_FAILED, System.currentTimeMillis());
                                            } else if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) != UpgradeStatus.NEED_UPGRADE
                                                    && FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) != UpgradeStatus.UPGRADING) {
                                                FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.NEED_UPGRADE, System.currentTimeMillis());
                                            }
                                        }
                                        break;
                                    case UPGRADING:
                                        // The status is written only on change, so repeated
                                        // UPGRADING reports do not reset the timestamp that the
                                        // five-minute timeout measures from.
                                        if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) != UpgradeStatus.UPGRADING) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.UPGRADING, System.currentTimeMillis());
                                        } else if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) == UpgradeStatus.UPGRADING && System.currentTimeMillis() - FirmUpgradeDao.getDevUpgradeTime(context, romCheck.deviceId) > 5 * 60 * 1000){
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.UPGRADE_FAILED, System.currentTimeMillis());
                                        }
                                        break;
                                    case UPGRADE_FAILED:
                                        // Writing only on change keeps the time the failure was
                                        // first recorded.
                                        if (FirmUpgradeDao.getDevUpgradeStatus(context, romCheck.deviceId) != UpgradeStatus.UPGRADE_FAILED) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, romCheck.deviceId, UpgradeStatus.UPGRADE_FAILED, System.currentTimeMillis());
                                        }
                                        break;
                                }
                            }
                        }
                        return results;
                    }
                });
    }

    /**
     * 下载固件
     */
    public void downloadRom(final String devId, final RomCheckEntity romCheckEntity) {
        // Orders the device to download deviceRomNewVer; success is only logged, and passing an
        // error consumer keeps RxJava from routing a failure to its global error handler.
        Velravik.get().getIpcRomUpgradeService().orderIpcDownloadRom(1, devId, romCheckEntity.deviceRomNewVer)
                .subscribe(new Consumer<IpcRomDownloadResult>() {
                    @Override
                    public void accept(IpcRomDownloadResult ipcRomDownloadResult) {
                        Log.d(TAG, "FirewaveInfo download deviceId=" + devId + ";romVersion=" + romCheckEntity.deviceRomNewVer + "  orderIpcDownloadRom download");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * 发送升级指令
     */
    public void upgradeRom(final Context context, final String devId) {
        // Sends the upgrade order with a fixed 0 argument; both the result and any error are
        // received and dropped.
        Velravik.get().getIpcRomUpgradeService().orderIpcUpdateRom(1, devId, 0).subscribe(new Consumer<IpcRomUpdateResult>() {
            @Override
            public void accept(IpcRomUpdateResult ipcRomUpdateResult) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 保存固件信息
     */
    public DevFirmwaveInfo saveFirmwaveInfo(final Context context, final String account, final RomCheckEntity romCheckEntity) {
        // 构造数据结构
        FirmwaveInfo currentFirmwaveInfo = new FirmwaveInfo();
        // Only the current version is known for the current firmware; the change log belongs to
        // the newest one, and both get firmware type 1.
        currentFirmwaveInfo.setRomVersion(romCheckEntity.deviceRomCurVer);
        currentFirmwaveInfo.setFwType(1);

        FirmwaveInfo newestFirmwaveInfo = new FirmwaveInfo();
        newestFirmwaveInfo.setRomChangeLog(romCheckEntity.deviceRomChangeLog);
        newestFirmwaveInfo.setRomVersion(romCheckEntity.deviceRomNewVer);
        newestFirmwaveInfo.setFwType(1);

        final DevFirmwaveInfo resultFirmInfo = new DevFirmwaveInfo();

        resultFirmInfo.setUpgradeType(UpgradeType.VIDEO_DEV_PT_TO_DEV);
        resultFirmInfo.setDeviceId(romCheckEntity.deviceId);
        // needUpgrade means different things per device kind: Atmo devices are flagged on
        // NEED_UPGRADE, the others only once the ROM download is complete; a null status gives
        // false either way.
        if (UpgradeTypeUtil.isAtmoUpgrade(romCheckEntity.deviceId)) {
            resultFirmInfo.setNeedUpgrade(romCheckEntity.deviceRomStatus != null ? romCheckEntity.deviceRomStatus == RomStatus.NEED_UPGRADE : false);
        } else {
            resultFirmInfo.setNeedUpgrade(romCheckEntity.deviceRomStatus != null ? romCheckEntity.deviceRomStatus == RomStatus.NEW_ROM_DOWNLOAD_COMPLETE : false);
        }
        resultFirmInfo.setCurrentFirmwaveInfo(currentFirmwaveInfo);
        resultFirmInfo.setNewestFirmwaveInfo(newestFirmwaveInfo);

        // 此处保存不需要存储文件信息（默认都是空）
        FirmUpgradeDao.saveDevFirmwaveInfo(context, account, resultFirmInfo, false);

        // Returned even though it was also persisted, so the caller gets the same values that were
        // stored.
        return resultFirmInfo;
    }
}
