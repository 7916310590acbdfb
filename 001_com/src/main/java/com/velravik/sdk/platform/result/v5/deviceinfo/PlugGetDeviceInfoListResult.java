/*
 * Applies a plugin device-info list response to DeviceCache during construction. The whole list is
 * first handed to removeDeleteIxraLia, then each record is passed to updateDevice in list order. A
 * static helper reads a cached device's owner alias.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;

import java.util.List;

public class PlugGetDeviceInfoListResult extends PlatformApiResult<PlugGetDeviceInfoListResponse> {
    private static final String TAG = PlugGetDeviceInfoListResult.class.getSimpleName();

    public PlugGetDeviceInfoListResult(PlugGetDeviceInfoListResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Returns an empty string when the id is not in DeviceCache, otherwise whatever getOwnerAlias
     * returns.
     */
    public static String getDeviceThirdOwnerName(String deviceId) {
        String thirdOwnName = "";
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            thirdOwnName = device.getOwnerAlias();
        }
        return thirdOwnName;
    }

    @Override
    public void createBy(PlugGetDeviceInfoListResponse response) {
        List<IxraLiaInfo> deviceList = response.body;
        if (deviceList == null) {
            return;
        }

        // Runs before any update so it sees the complete new list; a null body returns earlier and
        // leaves the cache untouched.
        DeviceCache.getInstance().removeDeleteIxraLia(deviceList);
        for (IxraLiaInfo pluginDeviceInfo : deviceList) {
            DeviceCache.getInstance().updateDevice(pluginDeviceInfo);
        }
    }
}
