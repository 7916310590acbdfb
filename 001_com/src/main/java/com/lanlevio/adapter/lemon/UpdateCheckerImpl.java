package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

/**
 * Uses the firmware info cached with the device. The callback gets onStart(current version),
 * then onFailure(current, new version, change log) when a newer version that was not announced
 * yet is available, otherwise onFinish().
 */
public class UpdateCheckerImpl implements UpdateChecker {
    private static final String TAG = "UpdateCheckerImpl";
    private static final String SP_NAME = "FIRMWARE_NOTIFIED_VERSION";

    private final DownloadCallback2 callback;

    public UpdateCheckerImpl(DownloadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void checkUpdate(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "checkUpdate: no device");
            return;
        }
        RomCheckEntity rom = device.getRomInfo();
        String current = rom != null && !TextUtils.isEmpty(rom.deviceRomCurVer) ? rom.deviceRomCurVer : device.getDeviceRomCurVer();
        callback.onStart(current);
        if (rom != null && rom.deviceRomStatus == RomStatus.NEED_UPGRADE && !TextUtils.isEmpty(rom.deviceRomNewVer)
                && !rom.deviceRomNewVer.equals(AnalyticsTracker.getString3(SP_NAME, Sha256Util.sha256Hex(deviceId), ""))) {
            callback.onFailure(current, rom.deviceRomNewVer, rom.deviceRomChangeLog);
        } else {
            callback.onFinish();
        }
    }

    @Override
    public void put(String key, String value) {
        AnalyticsTracker.putValue(SP_NAME, Sha256Util.sha256Hex(key), value, false);
    }
}
