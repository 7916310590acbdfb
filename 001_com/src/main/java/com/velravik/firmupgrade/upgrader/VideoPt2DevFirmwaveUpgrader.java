/*
 * Upgrades an IP camera's firmware through the SDK's IPC ROM service. After the status-1 check, it
 * uses the first stored record: if UpgradeTypeUtil reports an atomic upgrade for that record's
 * device, it orders a download of the newest version and sets the status to 2 on success.
 * Otherwise it orders a direct update, whose result is only logged.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.ipc.IpcRomDownloadResult;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class VideoPt2DevFirmwaveUpgrader extends FirmwaveUpgrader {
    public boolean atomUpgrade = true;

    @Override
    public boolean upgrade(final Context context, String userName, final String deviceId) {
        int devUpgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        // Status 1 is the only state an upgrade starts from.
        if (devUpgradeStatus!=1){
            Log.e("FirmwaveUpgrader","upgrade return devUpgradeStatus="+devUpgradeStatus);
            return false;
        }
        List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);

		if (devFirmwaveInfos != null && devFirmwaveInfos.size() > 0) {
			// Only the first record decides; the rest are ignored.
			DevFirmwaveInfo devFirmwaveInfo = devFirmwaveInfos.get(0);
			if (devFirmwaveInfo.isNeedUpgrade()) {

                // The check uses the device ID stored in the record, not the deviceId parameter.
                if (!UpgradeTypeUtil.isAtmoUpgrade(devFirmwaveInfo.getDeviceId())) {
                    Velravik.get().getIpcRomUpgradeService().orderIpcUpdateRom(1, deviceId, 0)
                            .subscribe(new Consumer<IpcRomUpdateResult>() {
                                @Override
                                public void accept(IpcRomUpdateResult ipcRomUpdateResult) {
                                    // Success here only writes a log line; the stored status is
                                    // not changed.
                                    Log.e("Firmware","升级成功");
                                }
                            }, new Consumer<Throwable>() {
                                // Errors from either order are only logged, so the status stays at 1.
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e("Firmware", "orderIpcUpdateRom failed deviceId=" + deviceId + " error=" + throwable);
                                }
                            });
                } else {
                    Velravik.get().getIpcRomUpgradeService().orderIpcDownloadRom(1, deviceId,
                            devFirmwaveInfo.getNewestFirmwaveInfo().getRomVersion())
                            .subscribe(new Consumer<IpcRomDownloadResult>() {
                                @Override
                                public void accept(IpcRomDownloadResult ipcRomDownloadResult) {
                                    // Status 2, with the current time, is written only after the
                                    // download order succeeds.
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 2,
                                            System.currentTimeMillis());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e("Firmware", "orderIpcDownloadRom failed deviceId=" + deviceId + " error=" + throwable);
                                }
                            });
                }
                // True means an order was sent, not that it completed.
                return true;
            }
        }
        // Reached for a null or empty record list, or when the first record needs no upgrade.
        return false;
    }

}
