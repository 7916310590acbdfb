/*
 * Fish-eye camera helpers. They tell external and built-in fish-eye devices apart by their feature
 * lists, read the saved display scene for a device, and pick the FishEyeRender camera type.
 */
package com.velravik.video.player.util;

import app.HQApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.preference.GlobalPrefs;
import com.galvotra.fisheye.render.FishEyeRender;

/**
 * Description : 鱼眼工具类
 */

public class FishUtil {


    /**
     * The scene is stored per user and device under the key account name + device id +
     * "InstallOrientation". For example, account "a" and device "d" give "adInstallOrientation".
     * An unset key gives 0 for an external fish-eye and 1 otherwise, including when the cache has
     * no such device.
     */
    public static int getFishDisplayScene(String deviceId) {
        int defaultScene = 0;
        if (FishUtil.isCIRCUMCircle(DeviceCache.getInstance().getDevice(deviceId))) {
            defaultScene = GlobalPrefs.getPreferences(HQApplication.get()).getInt(UserCache.getCache().getUser().getAccountName() + deviceId + "InstallOrientation", 0);
        } else {
            defaultScene = GlobalPrefs.getPreferences(HQApplication.get()).getInt(UserCache.getCache().getUser().getAccountName() + deviceId + "InstallOrientation", 1);
        }
        return defaultScene;
    }

    /**
     * 是否(内置增强型)鱼眼设备
     */
    public static boolean isInSCRIBCircle(Device mDevice) {
        // A null device gives false.
        return mDevice != null && mDevice.getFeatures().contains(Feature.FISH_EYE);
    }

    /**
     * 是否外置的鱼眼设备
     */
    public static boolean isCIRCUMCircle(Device mDevice) {
        return mDevice != null && mDevice.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }

    public static FishEyeRender.CameraType getCameraType(Device mDevice) {
        // The choice rests on DeviceHelper.isFishExternal, not on the feature checks above:
        // external gives TYPE_100W, anything else TYPE_130W.
        return DeviceHelper.isFishExternal(mDevice) ?
                FishEyeRender.CameraType.TYPE_100W : FishEyeRender.CameraType.TYPE_130W;
    }
}
