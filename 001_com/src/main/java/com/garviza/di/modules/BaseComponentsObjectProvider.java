/*
 * Supplies one shared DevicesListCache per provider, created on the first request from the
 * provider's AppComponents.
 */
package com.garviza.di.modules;

import com.garviza.app.arch.di.ObjectProvider;
import com.garviza.data.mem.DevicesListCache;
import com.garviza.data.mem.DevicesListCacheImpl;

public class BaseComponentsObjectProvider extends ObjectProvider {
    private DevicesListCacheImpl deviceInfoManager;

    public DevicesListCache getDeviceInfoManager() {
        // Locking on the provider keeps two concurrent first calls from each building their own
        // cache.
        synchronized (this) {
            if (deviceInfoManager == null) {
                deviceInfoManager = new DevicesListCacheImpl(getAppComponents());
            }
        }
        return deviceInfoManager;
    }
}
