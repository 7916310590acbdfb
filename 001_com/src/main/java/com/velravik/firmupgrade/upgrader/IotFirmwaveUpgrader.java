/*
 * Upgrades an IoT device's MCU and Wi-Fi firmware in a single order to the SDK's IoT ROM service.
 * It sorts up to two stored records by the firmware type of their current build, flags each part
 * that needs an upgrade, and sends the newest version only for the flagged parts. The stored
 * status becomes 2 when the order succeeds and 0 when it fails.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.iot.IoTRomUpdateResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class IotFirmwaveUpgrader extends FirmwaveUpgrader {
    @Override
    public boolean upgrade(final Context context, String userName, final String deviceId) {
        int devUpgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        // As in the other upgraders, only status 1 lets an upgrade start.
        if (devUpgradeStatus!=1){
            Log.e("FirmwaveUpgrader","upgrade return devUpgradeStatus="+devUpgradeStatus);
            return false;
        }
        List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);

        if (devFirmwaveInfos!=null&&devFirmwaveInfos.size()>0){
            DevFirmwaveInfo mcuInfo=null,wifiInfo=null;
            boolean needMcuUpgrade = false,needWifiUpgrade = false;
            // The break stops after index 1, so at most two records are examined; with three
            // records, the third is never looked at.
            for (int i=0;i<devFirmwaveInfos.size();i++){
                if (i>1) break;
                DevFirmwaveInfo devFirmwaveInfo = devFirmwaveInfos.get(i);
                // Type 0 goes to the MCU slot and 1 to the Wi-Fi slot; other values are ignored,
                // and a later record of the same type replaces an earlier one.
                switch (devFirmwaveInfo.getCurrentFirmwaveInfo().getFwType()){
                    case 0:
                        mcuInfo = devFirmwaveInfo;
                        break;
                    case 1:
                        wifiInfo = devFirmwaveInfo;
                        break;
                }
                // These checks run on every pass. A flag is only ever set to true, never cleared.
                if (mcuInfo != null){
                    if (mcuInfo.isNeedUpgrade()){
                        needMcuUpgrade = true;
                    }
                }
                if (wifiInfo != null){
                    if (wifiInfo.isNeedUpgrade()){
                        needWifiUpgrade = true;
                    }
                }
            }
            if (needMcuUpgrade||needWifiUpgrade){
                // A part that is not flagged is sent as false with a null version; for example,
                // Wi-Fi only gives (false, null, true, wifiVersion).
                Velravik.get().getIotRomUpgradeService().orderIoTUpdateRom(1, deviceId, needMcuUpgrade,
                        needMcuUpgrade ? mcuInfo.getNewestFirmwaveInfo().getRomVersion() : null, needWifiUpgrade,
                        needWifiUpgrade ? wifiInfo.getNewestFirmwaveInfo().getRomVersion() : null)
                        .subscribe(new Consumer<IoTRomUpdateResult>() {
                            @Override
                            public void accept(IoTRomUpdateResult ioTRomUpdateResult) {
                               // Status 2 marks the order as accepted, with the current time.
                               FirmUpgradeDao.updateDevUpgradeStatus(context,deviceId,2,System.currentTimeMillis());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On failure the status drops to 0, not back to 1.
                                FirmUpgradeDao.updateDevUpgradeStatus(context,deviceId,0,System.currentTimeMillis());
                            }
                        });
            }
            // True whenever records exist, even if neither part needed an upgrade and no order was
            // sent.
            return true;
        }
        return false;
    }
}
