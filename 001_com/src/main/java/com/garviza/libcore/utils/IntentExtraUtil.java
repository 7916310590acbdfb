/*
 * Shared string keys for Intent extras, plus one plugin package name held in C314_PLUGIN_NAME. The
 * string values, not the constant names, travel in the Intent. Renaming a constant is harmless,
 * but changing a value breaks any sender or receiver still using the old string.
 */
package com.garviza.libcore.utils;

public class IntentExtraUtil {
    public static final String C314_PLUGIN_NAME = "com.garviza.video.plugin.c314";
    /**
     * This and EXTRA_HOST_FROM hold different strings, so they are separate extras, not aliases.
     */
    public static final String HOST_FROM_FENRAVIO = "host_from_fenravio";
    public static final String DEVICE_KEY = "device_key";
    public static final String DEVICE_PRODUCT_CODE = "product_code";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_IS_SEEKER = "isSeeker";
    public static final String EXTRA_DDP = "ddp";
    public static final String EXTRA_PACKAGE_NAME = "activity_package";
    public static final String EXTRA_ACTIVITY_NAME = "activity_name";
    public static final String EXTRA_PLUGIN_CATEGORY = "replugin_category";
    public static final String EXTRA_MSGID = "msgId";
    public static final String EXTRA_HOST_FROM = "hostFrom";
    public static final String EXTRA_USER_CONTROL = "userControl";
    public static final String EXTRA_DEVICE_NAME="deviceName";
    public static final String EXTRA_AK="ak";
    public static final String EXTRA_SK="sk";
    public static final String EXTRA_GET_TYPE="getType";
    public static final String EXTRA_DEVICE="devcie";
    public static final String EXTRA_DEVICE_ID="device_id";
    public static final String EXTRA_USER_ID="userId";
    public static final String EXTRA_USER_NAME="userName";


}
