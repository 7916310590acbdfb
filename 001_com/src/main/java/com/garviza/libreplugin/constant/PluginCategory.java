/*
 * Gives each plugin category an integer code, picks a category for a device, and gives the plugin
 * descriptor for a plugin package name. from and getPluginCategory return null when nothing
 * matches, so callers must check the result. RePluginManager uses getPluginInfoByPluginName to get
 * the download URL and category of a missing plugin.
 */
package com.garviza.libreplugin.constant;

import com.lanlevio.adapter.lemon.DeviceIdentity;
import com.lanlevio.adapter.lemon.PcnPluginConfig;
import com.lanlevio.adapter.lemon.PluginInfo2;
import com.lanlevio.adapter.lemon.VideoPluginInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * description: 插件的种类
 */
public enum PluginCategory {
    DB(6),//DB001插件种类
    PCN(12),//DB001PCN插件种类
    DB003(18);//DB003插件种类

    private final int value;

    PluginCategory(int v) {
        this.value = v;
    }

    /**
     * Reverses getValue. For example, 12 returns PCN, and 7 returns null.
     */
    public static PluginCategory from(int value) {
        if (DB.value == value) {
            return DB;
        } else if (PCN.value == value) {
            return PCN;
        } else if (DB003.value == value) {
            return DB003;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * description: 根据设备获取插件种类
     */
    public static PluginCategory getPluginCategory(Device device) {
        // The checks run PCN first, then DB003, then DB. A device that passes more than one helper
        // gets the earliest match.
        if (DeviceHelper.isDbPcnDevice(device)) {
            return PluginCategory.PCN;
        }
        if (DeviceHelper.isDb003Device(device)) {
            return PluginCategory.DB003;
        }
        if (DeviceHelper.isDBDevice(device)) {
            return PluginCategory.DB;
        }
        return null;
    }

    public static DeviceIdentity getPluginInfoByPluginName(String pluginName) {
        // The match ignores case, so "COM.GARVIZA.VIDEO.PLUGIN.DB003" gives a PluginInfo2. Any
        // other name gives null, and a null pluginName throws a NullPointerException.
        if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.db001")) {
            return new VideoPluginInfo();
        } else if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.db001p")) {
            return new PcnPluginConfig();
        } else if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.db003")) {
            return new PluginInfo2();
        }
        return null;
    }

}
