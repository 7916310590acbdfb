/*
 * String constants for a push service: app tag and alias keys, a notification permission action,
 * the system UI package name, and keys for package and class names and for parameter keys, values
 * and types.
 */
package com.lanlevio.adapter.lemon;

/**
 * vivo push 工具类<br>
 */
public final class VivoPushKeys {
    public static final String TAGS_KEY = "com.vivo.pushservice.app.tags";
    public static final String ALIAS_KEY = "com.vivo.pushservice.app.alias";


    public static final String FRONT_ACTION = "com.android.notification.permission.action.FRONT";

    /**
     * 系统UI的包名
     */
    public static final String SYSTEM_UI_PACKAGE = "com.android.systemui";
    public static final String PKG_NAME_KEY = "pkgName";
    public static final String CLASS_NAME_KEY = "className";
    public static final String PARAM_KEYS = "paramKeys";
    public static final String PARAM_VALS = "paramVals";
    public static final String PARAM_TYPES = "paramTypes";


}
