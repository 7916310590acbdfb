/*
 * Keeps an in-memory device list and can derive per-device plugin auth records from it. update
 * swaps the list contents while holding the lock on myDevices. getDevices hands back that same
 * list object, so callers see later updates through it. saveDeviceAndAuthInfo runs on an IO worker
 * and resolves DebugAuthInfoRepository through the director. For each device it picks a product
 * alias with getDeviceProductAlias and builds a record with createFromDevice, which mixes device
 * fields with the current user's credentials.
 */
package com.garviza.data.mem;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.foundation.logger.Log;
import com.garviza.plugin.domain.model.PluginAuthInfo;
import com.garviza.plugin.domain.repository.DebugAuthInfoRepository;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class DevicesListCacheImpl implements DevicesListCache {

    private static final String TAG = "DevicesListCacheImpl";
    private final AppComponents components;

    private static final String PRODUCT_ALIAS_HQ8 = "hq8";
    private static final String PRODUCT_ALIAS_GD = "gd";
    private static final String PRODUCT_ALIAS_RQ3L = "rq3l";
    private static final String PRODUCT_ALIAS_DZ = "dz";
    private static final String PRODUCT_ALIAS_HQ3 = "hq3";
    private static final String PRODUCT_ALIAS_HQ3S = "hq3s";
    private static final String PRODUCT_ALIAS_DB = "db";
    private static final String PRODUCT_ALIAS_HQ5S = "hq5s";
    private static final String PRODUCT_ALIAS_HQ1 = "c314";
    private static final String PRODUCT_ALIAS_PD = "pd";
    private static final String PRODUCT_ALIAS_DB001P = "DB003";

    /**
     * Shared list read through getDevices; update fills it in place rather than replacing the
     * reference, so a reference obtained earlier stays current.
     */
    final List<Device> myDevices = new ArrayList<>();

    public DevicesListCacheImpl(AppComponents components) {
        this.components = components;
    }

    @Override
    public void update(List<Device> devicesList) {
        // devicesList must be non-null, because its size is read here for the log before any
        // locking.
        Log.d(TAG, "update devicesList=" + devicesList.size());
        // Clearing and refilling under one lock means code that also locks myDevices sees the old
        // or the new list, never the empty state between the two calls.
        synchronized (myDevices) {
            myDevices.clear();
            myDevices.addAll(devicesList);
        }
    }

    private void saveDeviceAndAuthInfo(List<Device> devicesList) {
        // The lambda reads devicesList later, on the worker thread, so the list contents at the
        // time the task runs are what gets saved.
        components.getIoActionsScheduler().createWorker().schedule(() -> {
            DebugAuthInfoRepository debugAuthInfoRepository =
                    components.getDirector().getInstance(DebugAuthInfoRepository.class);
            if (debugAuthInfoRepository != null && devicesList != null) {
                if (!devicesList.isEmpty()) {
                    User currentUser = UserCache.getCache().getUser();
                    // This return happens before deleteAll, so a missing user leaves the stored
                    // records untouched.
                    if (currentUser == null) {
                        Log.e(TAG, "current user is null", new IllegalStateException("current user is null"));
                        return;
                    }
                    // Existing records are wiped first, so afterwards the repository holds only
                    // entries for devices in this list, each saved under its device id and alias.
                    debugAuthInfoRepository.deleteAll(components.getContext());
                    for (Device device : devicesList) {
                        String alias = getDeviceProductAlias(device);
                        PluginAuthInfo authInfo = createFromDevice(device, currentUser, alias);
                        debugAuthInfoRepository.save(components.getContext(),
                                device.getDeviceId(),
                                alias,
                                authInfo);
                    }
                }
            }
        });
    }

    @Override
    public List<Device> getDevices() {
        //TODO 考虑线程安全
        return myDevices;
    }

    private PluginAuthInfo createFromDevice(Device device, User currentUser, String alias) {
        PluginAuthInfo pluginAuthInfo = new PluginAuthInfo();
        pluginAuthInfo.setProductAlias(alias);
        pluginAuthInfo.setDeviceId(device.getDeviceId());
        pluginAuthInfo.setDeviceName(device.getAlias());
        // Ownership type is 1 when DeviceHelper.isMyDevice is true for the device, otherwise 2.
        pluginAuthInfo.setOwnershipType(DeviceHelper.isMyDevice(device) ? 1 : 2);
        pluginAuthInfo.setHostForm("host_from_fenravio");

        pluginAuthInfo.setToken(currentUser.getToken());
        pluginAuthInfo.setUserId(currentUser.getUserId());
        pluginAuthInfo.setAccountName(currentUser.getAccountName());
        pluginAuthInfo.setAk(currentUser.getAk());
        pluginAuthInfo.setSk(currentUser.getSk());
        // A null or non-numeric suite makes parseInt throw; for example "2" gives 2, while "abc"
        // falls back to 0.
        try {
            pluginAuthInfo.setDdp(Integer.parseInt(currentUser.getDdp_suite()));
        } catch (Exception e) {
            Log.i(TAG, "invalid ddp suite");// 至少是可以确定的值0(非ddp)
            pluginAuthInfo.setDdp(0);
        }
        return pluginAuthInfo;
    }

    /**
     * Checks run top to bottom and the first match wins, so a device matching several predicates
     * gets the earliest alias; a device matching none gets "unsupport".
     */
    private String getDeviceProductAlias(Device device) {
        if (DeviceHelper.isHQ8Device(device)) {
            return PRODUCT_ALIAS_HQ8;
        } else if (DeviceHelper.isGDDevice(device)) {
            return PRODUCT_ALIAS_GD;
        } else if (DeviceHelper.isRQ3LDevice(device)) {
            return PRODUCT_ALIAS_RQ3L;
        } else if (DeviceHelper.isDZDevice(device)) {
            return PRODUCT_ALIAS_DZ;
        } else if (DeviceHelper.isHQ3Device(device)) {
            return PRODUCT_ALIAS_HQ3;
        } else if (DeviceHelper.isHQ3Device(device)) {
            return PRODUCT_ALIAS_HQ3S;
        } else if (DeviceHelper.isDBDevice(device)) {
            return PRODUCT_ALIAS_DB;
        } else if (DeviceHelper.isHQ5sDevice(device)) {
            return PRODUCT_ALIAS_HQ5S;
        } else if (DeviceHelper.isC314Device(device)) {
            return PRODUCT_ALIAS_HQ1;
        } else if (DeviceHelper.isPDDevice(device)) {
            return PRODUCT_ALIAS_PD;
        } else if (DeviceHelper.isDbPcnDevice(device)) {
            return PRODUCT_ALIAS_DB001P;
        }
        return "unsupport";
    }
}
