/*
 * Guards a one-time call to OaidHandler.init behind a volatile flag.
 */
package com.lanlevio.adapter.lemon;

import android.app.Application;

public final class SdkInitializer {

    /**
     * 初始化完成标识
     */
    public static volatile boolean sInitialized;

    public static volatile String oaid;


    /**
     * 初始化入口，只执行一次
     *
     * @param application 应用 Application Context
     */
    public static void initialize(Application application) {
        if (sInitialized || null == application) {
            return;
        }

        // The flag is rechecked under the lock so concurrent callers run init only once; it is set
        // after init, so a throwing init allows a retry.
        synchronized (SdkInitializer.class) {
            if (sInitialized) {
                return;
            }
            OaidHandler.init(application);
            sInitialized = true;
        }
    }

}
