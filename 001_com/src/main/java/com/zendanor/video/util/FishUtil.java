/*
 * Decides how fisheye video is shown for a device by reading a per-user, per-device preference
 * whose default depends on the device's feature list. Both branches of getFishDisplayScene read
 * the same key, stored under the current user's account name; only the fallback value changes, 1
 * for devices reporting FISH_EYE_EXTERNAL and 0 otherwise, including an unknown device id. The two
 * predicates return false for a null device.
 */
package com.zendanor.video.util;

import com.garviza.libcore.utils.SpUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

public class FishUtil {

    /**
     * 获取鱼眼视频播放的场景
     */
    public static int getFishDisplayScene(String deviceId) {
        if (isCIRCUMCircle(DeviceCache.getInstance().getDevice(deviceId))) {
            return (int) SpUtil.get(true,
                            UserCache.getCache().getUser().getUserAccountName(),
                            UserCache.getCache().getUser().getUserAccountName() + deviceId + "InstallOrientation",
                            1);
        } else {
            return (int) SpUtil.get(true,
                    UserCache.getCache().getUser().getUserAccountName(),
                    UserCache.getCache().getUser().getUserAccountName() + deviceId + "InstallOrientation",
                    0);
        }
    }

    /**
     * 是否为鱼眼设备
     *
     * @param device
     * @return
     */
    public static boolean isInSCRIBCircle(Device device) {
        return device != null && device.getFeatures().contains(Feature.FISH_EYE);
    }

    /**
     * 是否支持 FISH_EYE_EXTERNAL 特性
     *
     * @param device
     * @return
     */
    public static boolean isCIRCUMCircle(Device device) {
        return device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }
}
