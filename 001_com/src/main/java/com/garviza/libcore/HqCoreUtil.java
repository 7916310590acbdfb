/*
 * Holds a process-wide Context and debug flag, both set by init, and tells which build flavor is
 * running by comparing the app's package name with two fixed package names. isFlavorFenraVio is
 * true for either name, and isFlavorVelravik is true only for PACKAGE_HAI_QUE_NA. Both read the
 * stored Context, so init must run first, or getContext returns null and the check throws.
 */
package com.garviza.libcore;

import android.content.Context;
import android.text.TextUtils;

/**
 * 初始化lib
 */
public class HqCoreUtil {
    public static final String PACKAGE_HAI_QUE_NA = "com.velravik.camera";
    public static final String PACKAGE_HAI_QUE = "com.garviza.smarthome";

    private static Context coreContext;
    //当前是否是debug环境
    private static boolean isDebug;

    public static void init(Context context, boolean isDebug) {
        coreContext = context;
        HqCoreUtil.isDebug = isDebug;
    }


    public static Context getContext() {
        return coreContext;
    }

    /**
     * 是否为 PACKAGE_HAI_QUE_NA 对应的包，根据包名进行判别
     *
     * @return true，包名为 PACKAGE_HAI_QUE_NA；false，其他包
     */
    public static boolean isFlavorVelravik() {
        return TextUtils.equals(PACKAGE_HAI_QUE_NA, HqCoreUtil.getContext().getPackageName());
    }

    /**
     * 是否为 PACKAGE_HAI_QUE 或 PACKAGE_HAI_QUE_NA 对应的包，根据包名进行判别
     *
     * @return true，包名为 PACKAGE_HAI_QUE 或 PACKAGE_HAI_QUE_NA；false，为其他包
     */
    public static boolean isFlavorFenraVio() {
        return TextUtils.equals(PACKAGE_HAI_QUE, HqCoreUtil.getContext().getPackageName())
            || isFlavorVelravik();
    }
}
