/*
 * Maps plugin categories to integer codes, and picks a category or a Plugin description for a
 * given device or name. from turns a code back into a constant, and getPluginCategory asks
 * DeviceHelper predicates in a fixed order. getPluginInfoByPluginName builds a fresh Plugin
 * subclass for a name. The three lookups are separate chains of checks with no shared state, and
 * each has its own result for input it does not recognise.
 */
package com.velravik.video.plugin.constant;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * The codes run from 1 to 19 with no repeats. from compares against these numbers, not ordinal(),
 * so reordering the constants leaves from unchanged, while editing a number changes what from
 * returns for it.
 */
public enum PluginCategory {
    C314(1),
    C314LITE(2),
    HQ8(3),
    GD(4),
    DZ(5),
    DB(6),
    HQ3(7),
    HQ3S(8),
    RQ3L(9),
    HQ9S(10),
    HQ5S(11), //hq5s,hq5c
    PCN(12),
    PD(13),
    HQ5C25K(14),
    HQ8C25K(15),
    AZ05C(16),
    AD05C(17),
    DB003(18),
    COMMON(19);

    private final int value;

    PluginCategory(int value) {
        this.value = value;
    }

    /**
     * Returns the code that from accepts, so from(c.getValue()) gives back c for every constant.
     */
    public int getValue() {
        return value;
    }


    /**
     * Runs a linear chain of explicit checks, starting with COMMON. Every constant has a branch,
     * so from(19) gives COMMON and from(6) gives DB. Any code outside 1 to 19, such as 0, yields
     * null, which callers must handle.
     */
    public static PluginCategory from(int value) {
        if (COMMON.value == value) {
            return COMMON;
        } else if (C314.value == value) {
            return C314;
        } else if (C314LITE.value == value) {
            return C314LITE;
        } else if (HQ8.value == value) {
            return HQ8;
        } else if (GD.value == value) {
            return GD;
        } else if (DZ.value == value) {
            return DZ;
        } else if (DB.value == value) {
            return DB;
        } else if (HQ3.value == value) {
            return HQ3;
        } else if (HQ3S.value == value) {
            return HQ3S;
        } else if (RQ3L.value == value) {
            return RQ3L;
        } else if (HQ9S.value == value) {
            return HQ9S;
        } else if (HQ5S.value == value) {
            return HQ5S;
        } else if (PCN.value == value) {
            return PCN;
        } else if (PD.value == value) {
            return PD;
        } else if (HQ5C25K.value == value) {
            return HQ5C25K;
        } else if (HQ8C25K.value == value) {
            return HQ8C25K;
        } else if (AZ05C.value == value) {
            return AZ05C;
        } else if (AD05C.value == value) {
            return AD05C;
        } else if (DB003.value == value) {
            return DB003;
        }
        return null;
    }

    /**
     * Returns the category of the first DeviceHelper predicate that accepts the device, so order
     * settles overlaps: a device passing both isCommonDevice and isC314Device comes back as
     * COMMON. Only 17 constants can be returned here, since DB and HQ3S have no branch, and null
     * comes back when no predicate matches. A new predicate must sit ahead of any broader one that
     * would also accept its devices.
     */
    public static PluginCategory getPluginCategory(Device info) {
        if (DeviceHelper.isCommonDevice(info)) {
            return COMMON;
        } else if (DeviceHelper.isC314Device(info)) {
            return C314;
        } else if (DeviceHelper.isC314liteDevice(info)) {
            return C314LITE;
        } else if (DeviceHelper.isHQ8Device(info)) {
            return HQ8;
        } else if (DeviceHelper.isGDDevice(info)) {
            return GD;
        } else if (DeviceHelper.isPDDevice(info)) {
            return PD;
        } else if (DeviceHelper.isHQ9SDevice(info)) {
            return HQ9S;
        } else if (DeviceHelper.isHQ5sOrHQ5cDevice(info)) {
            return HQ5S;
        } else if (DeviceHelper.isDZDevice(info)) {
            return DZ;
        } else if (DeviceHelper.isDbPcnDevice(info)) {
            return PCN;
        } else if (DeviceHelper.isRQ3LDevice(info)) {
            return RQ3L;
        } else if (DeviceHelper.isHQ3Device(info)) {
            return HQ3;
        } else if (DeviceHelper.isHQ5C25KDevice(info)) {
            return HQ5C25K;
        } else if (DeviceHelper.isHQ8C25KDevice(info)) {
            return HQ8C25K;
        } else if (DeviceHelper.isAz05cDevice(info)) {
            return AZ05C;
        } else if (DeviceHelper.isAD05c3KDevice(info)) {
            return AD05C;
        } else if (DeviceHelper.isDb003Device(info)) {
            return DB003;
        }else {
            return null;
        }
    }

    /**
     * Compares the name, ignoring case, against each known plugin name in turn, and returns a new
     * instance on every call. A null name throws NullPointerException at the first check. An
     * unmatched name falls back to a new C314PluginInfo instead of null. For example,
     * HQ8PluginInfo.PLUGIN_NAME in upper case still matches and returns an HQ8PluginInfo.
     */
    public static Plugin getPluginInfoByPluginName(String pluginName) {
        // This branch and the ones returning C314litePluginInfo and Rq3lPluginInfo match string
        // literals, not a PLUGIN_NAME constant, so a change to those names must also edit these
        // literals.
        if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.c314")) {
            return new C314PluginInfo();
        } else if (pluginName.equalsIgnoreCase(CommonPluginInfo.PLUGIN_NAME)) {
            return new CommonPluginInfo();
        } else if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.honor.hq3")) {
            return new C314litePluginInfo();
        } else if (pluginName.equalsIgnoreCase(HQ8PluginInfo.PLUGIN_NAME)) {
            return new HQ8PluginInfo();
        } else if (pluginName.equalsIgnoreCase(GDPluginInfo.PLUGIN_NAME)) {
            return new GDPluginInfo();
        } else if (pluginName.equalsIgnoreCase(HQ9SPluginInfo.PLUGIN_NAME)) {
            return new HQ9SPluginInfo();
        } else if (pluginName.equalsIgnoreCase(HQ5sPluginInfo.PLUGIN_NAME)) {
            return new HQ5sPluginInfo();
        } else if (pluginName.equalsIgnoreCase(DZPluginInfo.PLUGIN_NAME)) {
            return new DZPluginInfo();
        } else if (pluginName.equalsIgnoreCase(DoorbellPluginInfo.PLUGIN_NAME)) {
            return new DoorbellPluginInfo();
        } else if (pluginName.equalsIgnoreCase("com.garviza.video.plugin.rq3l")) {
            return new Rq3lPluginInfo();
        } else if (pluginName.equalsIgnoreCase(HQ3PluginInfo.PLUGIN_NAME)) {
            return new HQ3PluginInfo();
        } else if (pluginName.equalsIgnoreCase(PDPluginInfo.PLUGIN_NAME)) {
            return new PDPluginInfo();
        }else if (pluginName.equalsIgnoreCase(Db001pcnPluginfo.PLUGIN_NAME)) {
            return new Db001pcnPluginfo();
        } else if (pluginName.equalsIgnoreCase(Db003Pluginfo.PLUGIN_NAME)) {
            return new Db003Pluginfo();
        } else if (pluginName.equalsIgnoreCase(HQ5C25KPluginInfo.PLUGIN_NAME)) {
            return new HQ5C25KPluginInfo();
        } else if (pluginName.equalsIgnoreCase(HQ8C25KPluginInfo.PLUGIN_NAME)) {
            return new HQ8C25KPluginInfo();
        } else if (pluginName.equalsIgnoreCase(AZ05CPluginInfo.PLUGIN_NAME)) {
            return new AZ05CPluginInfo();
        } else if (pluginName.equalsIgnoreCase(AD05CPluginInfo.PLUGIN_NAME)) {
            return new AD05CPluginInfo();
        }else {
            return new C314PluginInfo();
        }
    }
}
