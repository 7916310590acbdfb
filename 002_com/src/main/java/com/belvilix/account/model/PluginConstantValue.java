/*
 * Groups public string constants used as keys; most carry an EXTRA_ prefix, and each value is the
 * literal key string.
 */
package com.belvilix.account.model;

/**
 *  Description：华为插件需要使用的常量类。
 */
public class PluginConstantValue {
    public static final String EXTRA_UUID = "uuid";

    /** 设备的 ID */
    public static final String EXTRA_DEVICE_ID = "deviceId";

    /** 账号 ID */
    public static final String EXTRA_ACCESS_ID = "accessId";

    /** 用户语言地区 */
    public static final String LOCALE = "locale";

    /** 插件 SDK 版本 */
    public static final String EXTRA_SDK_VERSION = "sdkVersion";

    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    /**
     * 设备名称
     */
    public static final String EXTRA_DEVICE_NAME = "deviceName";

    public static final String EXTRA_MAC = "mac";

    public static final String EXTRA_OPEN_ID = "openId";

    public static final String EXTRA_ROLE = "role";

    /**
     * The value repeats the constant's own name instead of using a camel-case key.
     */
    public static final String EXTRA_BUNDLE_JUMP_EXTRA = "EXTRA_BUNDLE_JUMP_EXTRA";

    public static final String EXTRA_INVOKE_INTENT = "invoke_intent";

    /**
     * The key string differs from the constant name, so anything reading raw keys must use
     * "hasDeviceNewVersion".
     */
    public static final String EXTRA_HAS_NEW_ROM = "hasDeviceNewVersion";

    public static final String EXTRA_ROOM_LIST = "roomList";

    /**
     * Plain key "extras" with no EXTRA_ prefix on the constant.
     */
    public static final String EXTRAS = "extras";
}
