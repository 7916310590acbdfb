/*
 * Starts a video PT2 firmware check (type 2) for only those given devices that DeviceHelper
 * reports as the user's own, that use upgrade type 2 and that are not suspended. Both the emitted
 * list and any error from the check are ignored.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CheckOnlyNewIpcRom {
    public static void checkRom(final Context context, final String account, final List<String> videoDeviceIds) {
        // A null or empty list returns before any cache lookup.
        if (videoDeviceIds == null || videoDeviceIds.size() <= 0) {
            return;
        }
        List<String> realUpgradeDeviceIds = new ArrayList<>();
        for (String deviceId : videoDeviceIds) {
            if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
                int type = UpgradeTypeUtil.getUpgradeType(deviceId);
                // Devices whose upgrade type is not 2 are dropped, because the check below asks
                // only for type 2.
                if (type == 2 && !DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId))) {
                    realUpgradeDeviceIds.add(deviceId);
                }
            }
        }
        // If filtering leaves no device, no check is started and nothing is subscribed.
        if (realUpgradeDeviceIds.size() > 0) {
            FirmwaveChecker.checkFirmwave(context, account, realUpgradeDeviceIds, 2)
                    .subscribe(new Consumer<List<DevFirmwaveInfo>>() {
                        @Override
                        public void accept(List<DevFirmwaveInfo> devFirmwaveInfos) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
    }
}
