/*
 * Process-wide holder of one BackgroundExecutor, created on the first getInstance call through the
 * nested holder class's static initializer.
 */
package com.lanlevio.adapter.lemon;

public class ServiceHolder2 {

    public final BackgroundExecutor manager;

    /**
     * The int argument is unused; this delegates to the no-arg constructor.
     */
    public ServiceHolder2(int ignored) {
        this();
    }

    public ServiceHolder2() {
        // the instance is not kept
        new WifiSmartConfigManager();
        this.manager = new BackgroundExecutor();
    }

    public static ServiceHolder2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final ServiceHolder2 INSTANCE = new ServiceHolder2(0);
    }
}
