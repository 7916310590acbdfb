/*
 * Process-wide cache of Device objects keyed by device id. Three updateDevice overloads turn
 * server responses (user device list, single-device info, hub sub-device list) into entries,
 * merging into an existing entry when the id is already cached. The removeDelete methods prune ids
 * the server no longer lists, and the query methods filter the map by ownership, online state,
 * product type, device type or hub. Most mutators and lookups synchronize on the instance, while
 * several readers rely only on the ConcurrentHashMap. release() drops both the map and the
 * singleton, so the next getInstance builds a fresh cache.
 */
package com.velravik.sdk.platform.cache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {

    private static final String TAG = "DeviceCache";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DeviceCache mInstance;
    /**
     * Keyed by device id. release() sets it to null, which is why each mutator recreates it when
     * missing.
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap = new ConcurrentHashMap<String, Device>();


    private DeviceCache() {
    }

    /**
     * Returns the live map rather than a copy, so changes made through it bypass the synchronized
     * methods.
     */
    public ConcurrentHashMap<String, Device> getDeviceCacheMap() {
        return mDeviceCacheMap;
    }

    /**
     * The second null test inside the lock keeps two threads that both saw null from each creating
     * an instance.
     */
    public static DeviceCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCache();
                }
            }
        }

        return mInstance;
    }

    /**
     * Builds or refreshes an entry from single-device info and returns false only for null input.
     * The type is first set to RING, and setDeviceType may then replace it based on the product
     * types.
     */
    public synchronized boolean updateDevice(PlugGetDeviceInfoResponse.IxraLiaInfo deviceInfo) {
        Log.w(TAG, "  updateDevice");

        if (deviceInfo == null) {
            return false;
        }

        // Recreates the map after release() so updates still work on an instance that was
        // released.
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }

        Device mDevice = mDeviceCacheMap.get(deviceInfo.device_id);

        // A new entry gets only its id here. An existing entry keeps any fields this overload does
        // not set, such as sn, share type, collection type and hub id.
        if (mDevice == null) {
            mDevice = new Device();
            mDevice.setDeviceId(deviceInfo.device_id);
        }

        User user = UserCache.getCache().getUser();
        // Stamps the currently cached user's id and password on every update, replacing whatever
        // credentials the entry held.
        mDevice.setAccessAuth(user.getUserId(), user.getPassword());

        mDevice.setAlias(deviceInfo.like_name);
        mDevice.setDeviceType(DeviceType.RING);
        mDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        mDevice.setIp(deviceInfo.ipaddr);
        mDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        mDevice.setOwnerAccount(deviceInfo.owner_name);
        mDevice.setOwnerAlias(deviceInfo.owner_like_name);
        mDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        mDevice.setChannelNum(deviceInfo.channel_num);
        mDevice.setLocation(deviceInfo.location);
        mDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        mDevice.setProductConfig(deviceInfo.product_config);
        // Product types and features must be set before these two calls read them. setDeviceType
        // runs first, so the type is chosen from the full product-type list before setProductType
        // may trim it.
        setDeviceType(mDevice);
        setProductType(mDevice);
        mDevice.setProductCode(deviceInfo.product_code);
        mDevice.setProduct_code(deviceInfo.product_code);

        mDeviceCacheMap.put(mDevice.getDeviceId(), mDevice);

        return true;
    }

    /**
     * Refreshes an entry from the user device list. Integer.parseInt throws NumberFormatException
     * if class_code is not numeric, and no entry is stored in that case.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo) {
        Log.w(TAG, "  updateDevice 111");

        if (deviceInfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }

        Device mDevice = mDeviceCacheMap.get(deviceInfo.device_id);

        if (mDevice == null) {
            mDevice = new Device();
            mDevice.setDeviceId(deviceInfo.device_id);
        }

        User user = UserCache.getCache().getUser();
        mDevice.setAccessAuth(user.getUserId(), user.getPassword());

        mDevice.setAlias(deviceInfo.like_name);
        // This is only a first guess; setDeviceType below overrides it whenever one of its
        // branches matches.
        mDevice.setDeviceType(DeviceType.getDeviceType(Integer.parseInt(deviceInfo.class_code)));
        mDevice.setSn(deviceInfo.sn);
        mDevice.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        mDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        mDevice.setIp(deviceInfo.ipaddr);
        mDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        mDevice.setOwnerAccount(deviceInfo.owner_name);
        mDevice.setOwnerAlias(deviceInfo.owner_like_name);
        mDevice.setShareType(ShareType.getShareType(deviceInfo.share_type));
        mDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        mDevice.setChannelNum(deviceInfo.channel_num);
        mDevice.setLocation(deviceInfo.location);
        mDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        mDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        setDeviceType(mDevice);
        setProductType(mDevice);
        mDevice.setHubDeviceId(deviceInfo.hub_id);
        mDevice.setOfflineTime(deviceInfo.offline_time);
        mDevice.setProduct_code(deviceInfo.product_code);
        mDevice.setProductCode(deviceInfo.product_code);

        mDeviceCacheMap.put(mDevice.getDeviceId(), mDevice);

        return true;
    }

    /**
     * The IR flag is taken from the full list before any trimming. An IPC the current user does
     * not own has its list reduced to IPC alone: a shared [IPC, HUB] becomes [IPC]. Expects
     * getProductTypes() to be non-null.
     */
    private void setProductType(Device device) {
        device.setSupportIR(device.getProductTypes().contains(ProductType.INFRARED_HUB));
        if (device.getProductTypes().contains(ProductType.IPC) && !DeviceHelper.isMyDevice(device)) {
            List<ProductType> list = new ArrayList<ProductType>();
            list.add(ProductType.IPC);
            device.setProductTypes(list);
        }
    }

    /**
     * 移除服务器删除的设备
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> deviceList) {
        Log.w(TAG, "  removeDeleteDevice 111");

        if (mDeviceCacheMap != null) {
            if (deviceList == null) {
                mDeviceCacheMap.clear();
            } else {
                List<String> localDeviceIdList = new ArrayList<String>(mDeviceCacheMap.keySet());
                for (UserDeviceListResponse.DeviceInfo device : deviceList) {
                    // Ids the server reports but the cache lacks are skipped; remove(Object)
                    // removes the matching id from the local list.
                    if (mDeviceCacheMap.containsKey(device.device_id)) {
                        localDeviceIdList.remove(device.device_id);
                    }
                }
                for (String deviceId : localDeviceIdList) {
                    mDeviceCacheMap.remove(deviceId);
                }
            }
        }
    }


    /**
     * Same pruning as removeDeleteDevice, applied to a list of single-device info entries.
     */
    public void removeDeleteIxraLia(List<PlugGetDeviceInfoResponse.IxraLiaInfo> deviceList) {
        Log.w(TAG, "  removeDeleteIxraLia 111");

        if (mDeviceCacheMap != null) {
            if (deviceList == null) {
                mDeviceCacheMap.clear();
            } else {
                List<String> localDeviceIdList = new ArrayList<String>(mDeviceCacheMap.keySet());
                for (PlugGetDeviceInfoResponse.IxraLiaInfo device : deviceList) {
                    if (mDeviceCacheMap.containsKey(device.device_id)) {
                        localDeviceIdList.remove(device.device_id);
                    }
                }
                for (String deviceId : localDeviceIdList) {
                    mDeviceCacheMap.remove(deviceId);
                }
            }
        }
    }

    /**
     * Attaches ROM check results to the cached devices they name; ids that are not cached are
     * ignored.
     */
    public void updateRomState(List<RomCheckEntity> romCheckEntityList) {
        if (romCheckEntityList != null) {
            for (RomCheckEntity romCheckEntity : romCheckEntityList) {
                Device device = getDevice(romCheckEntity.deviceId);
                if (device != null) {
                    device.setRomInfo(romCheckEntity);
                }
            }
        }
    }

    /**
     * Branches are tested in this order: an owned device with IPC and HUB becomes IPC_HUB. An IPC
     * with a fish-eye feature becomes FISH_EYE_IPC. A device without IPC is typed by NVR, DVR,
     * doorbell, garage door or DV, in that order, and otherwise keeps its earlier type. Any other
     * IPC becomes IPC, so a shared [IPC, HUB] without fish-eye ends up IPC. The fish-eye test
     * calls getFeatures() without a null check.
     */
    private void setDeviceType(Device mDevice) {
        if (mDevice != null && mDevice.getProductTypes() != null) {
            if (mDevice.getProductTypes().contains(ProductType.IPC) && mDevice.getProductTypes().contains(ProductType.HUB)
                    && DeviceHelper.isMyDevice(mDevice)) {
                mDevice.setDeviceType(DeviceType.IPC_HUB);
            } else if (mDevice.getProductTypes().contains(ProductType.IPC) && (mDevice.getFeatures().contains(Feature.FISH_EYE) ||
                mDevice.getFeatures().contains(Feature.FISH_EYE_EXTERNAL) || mDevice.getFeatures().contains(Feature.EAPIL_720_FISH_EYE))) {
                mDevice.setDeviceType(DeviceType.FISH_EYE_IPC);
            } else if (!mDevice.getProductTypes().contains(ProductType.IPC) || (mDevice.getProductTypes().contains(ProductType.IPC) && (mDevice.getProductTypes().contains(ProductType.HUB) && DeviceHelper.isMyDevice(mDevice)))) {
                // NVR and DVR entries with null features keep their earlier type. Features are
                // checked multi-channel first, then no-multi-channel, then split, so a device
                // listing both multi-channel and split is typed as multi-channel.
                if (mDevice.getProductTypes().contains(ProductType.NVR)) {
                    if(mDevice.getFeatures() != null){
                        if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                            mDevice.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                        } else if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                            mDevice.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                        } else if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                            mDevice.setDeviceType(DeviceType.NVR_SPLIT);
                        } else {
                            mDevice.setDeviceType(DeviceType.NVR);
                        }
                    }
                } else if (mDevice.getProductTypes().contains(ProductType.DVR)) {
                    if(mDevice.getFeatures() != null) {
                        if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                            mDevice.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                        } else if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                            mDevice.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                        } else if (mDevice.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                            mDevice.setDeviceType(DeviceType.DVR_SPLIT);
                        } else {
                            mDevice.setDeviceType(DeviceType.DVR);
                        }
                    }
                } else if (mDevice.getProductTypes().contains(ProductType.DOORBELL)) {
                    mDevice.setDeviceType(DeviceType.RING);
                } else if (mDevice.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                    mDevice.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
                } else if (mDevice.getProductTypes().contains(ProductType.DV)) {
                    mDevice.setDeviceType(DeviceType.DV);
                }
            } else {
                mDevice.setDeviceType(DeviceType.IPC);
            }
        }
    }

    /**
     * 更新设备
     *
     * @param device
     */
    public synchronized void putDevice(Device device) {
        Log.w(TAG, "putDevice  add device");
        if (device == null) {
            return;
        }
        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }
        Device mDevice = mDeviceCacheMap.get(device.getDeviceId());
        if (mDevice == null) {
            mDeviceCacheMap.put(device.getDeviceId(), device);
        }


    }

    /**
     * 更新设备
     *
     * @param
     * @return
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo subDeviceinfo) {
        Log.w(TAG, "updateDevice device");
        if (subDeviceinfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }

        Device mDevice = mDeviceCacheMap.get(subDeviceinfo.device_id);

        if (mDevice == null) {
            mDevice = new Device();
            mDevice.setDeviceId(subDeviceinfo.device_id);
        }

        User user = UserCache.getCache().getUser();
        mDevice.setAccessAuth(user.getUserId(), user.getPassword());

        mDevice.setDeviceType(DeviceType.IPC);
        mDevice.setSn(subDeviceinfo.sn);
        mDevice.setCollectionType(CollectionType.getCollectionType(subDeviceinfo.is_like));
        mDevice.setIp(subDeviceinfo.ipaddr);
        mDevice.setOnlineType(OnlineType.getOnlineType(subDeviceinfo.online));
        mDevice.setOwnerAccount(subDeviceinfo.owner_name);
        mDevice.setOwnerAlias(subDeviceinfo.owner_like_name);
        mDevice.setShareType(ShareType.getShareType(subDeviceinfo.share_type));
        mDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(subDeviceinfo.class_code));
        mDevice.setAlias(subDeviceinfo.like_name);
        mDevice.setChannelNum(subDeviceinfo.channel_num);
        mDevice.setLocation(subDeviceinfo.location);
        mDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(subDeviceinfo.sup_netset));
        mDevice.setFeatures(Feature.handlerDeviceFeatures(subDeviceinfo.device_feature));
        mDevice.setHubDeviceId(subDeviceinfo.hub_id);
        mDeviceCacheMap.put(mDevice.getDeviceId(), mDevice);

        return true;
    }

    /**
     * Silently does nothing when the device is not cached.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> iotDeviceConstraintHashMap) {
        Log.w(TAG, "updateIotDeviceConstraint device");

        if (containDevice(deviceId)) {
            getDevice(deviceId).setConstraintHashMap(iotDeviceConstraintHashMap);
        }
    }

    /**
     * 更新缓存所有设备拥有者的账号名称
     *
     * @param alias
     * @param name
     */
    public synchronized void updateDeviceAccountAlias(String name, String alias) {

        // Matches owner accounts case-insensitively, so "Bob" also updates devices owned by "bob".
        // Every cached device must have a non-null owner account, or toLowerCase throws.
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {

            if (name == null) {
                return;
            }

            for (Device curDevice : mDeviceCacheMap.values()) {
                if (curDevice.getOwnerAccount().toLowerCase().equals(name.toLowerCase())) {
                    curDevice.setOwnerAlias(alias);
                }
            }
        }
    }

    /**
     * 获取一个设备受支持的命令
     */
    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        if (containDevice(deviceId)) {
            return getDevice(deviceId).getConstraintHashMap();
        } else
            return null;
    }


    /**
     * 获取一个设备受支持的命令
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId,
                                                                                               Class<? extends BaseFunc> funcType) {
        if (containDevice(deviceId)) {
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> map = getDevice(deviceId).getConstraintHashMap();
            if (map != null) {
                return map.get(funcType);
            }
        }
        return null;
    }

    /**
     * 移除设备
     *
     * @param deviceId
     * @return
     */
    public boolean removeDevice(String deviceId) {
        Log.w(TAG, "removeDevice device");

        boolean result = false;
        if (mDeviceCacheMap != null) {
            Device mDevice = mDeviceCacheMap.remove(deviceId);

            if (mDevice != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否存在设备
     *
     * @param deviceId
     * @return
     */
    public boolean containDevice(String deviceId) {
        if (deviceId == null) {
            return false;
        }

        if (mDeviceCacheMap.containsKey(deviceId)) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备
     *
     * @param deviceId
     * @return
     */
    public synchronized Device getDevice(String deviceId) {
        Device device = null;
        if (containDevice(deviceId)) {
            device = mDeviceCacheMap.get(deviceId);
        }

        return device;
    }

    /**
     * 更新设备别名
     *
     * @param deviceId
     * @param alias
     * @return
     */
    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Log.w(TAG, "updateDeviceAlias 11 device");

        Device device = getDevice(deviceId);

        if (device != null) {
            device.setAlias(alias);
        }
    }

    /**
     * 获取所有的设备，包括分享的，接收的和授权的
     *
     * @return
     */
    public List<Device> getAllDevices() {
        List<Device> deviceList = new ArrayList<Device>();
        if (mDeviceCacheMap != null) {
            deviceList = new ArrayList<Device>(mDeviceCacheMap.values());
        }

        return deviceList;
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean justMyDevice) {
        return getDeviceByProductType(productType, justMyDevice, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean justMyDevice, boolean onlyOnline) {
        return getDeviceByProductType(productType, justMyDevice, onlyOnline, false);
    }

    /**
     * 获取指定的类型设备
     *
     * @param productType
     * @param onlyMine      true 表示只获取自己的设备，false 表示获取所有设备（包括分享过来的设备）
     * @param onlyOnline    true 表示只获取在线的设备，false 表示获取所有设备
     * @param singleProuect true 表示只获取单一类型的设备, false 表示获取指定类型的设备（包括混合设备）
     * @return deviceList
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMine, boolean onlyOnline, boolean singleProuect) {
        List<Device> deviceList = new ArrayList<Device>();

        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            Iterator<Device> iter = mDeviceCacheMap.values().iterator();
            while (iter.hasNext()) {
                Device device = iter.next();

                if (onlyMine && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }

                if (onlyOnline && device.getOnlineType() == OnlineType.OFFLINE) {
                    continue;
                }

                List<ProductType> productTypes = device.getProductTypes();
                if (singleProuect && productTypes != null && productTypes.size() > 1) {
                    continue;
                }

                if (productTypes == null || !productTypes.contains(productType)) {
                    continue;
                }

                deviceList.add(device);
            }
        }

        return deviceList;
    }

    /**
     * Unlike getDeviceByProductType, onlyOnline here keeps only devices whose state is exactly
     * ONLINE, and the type must equal deviceType.
     */
    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean onlyMine, boolean onlyOnline) {
        List<Device> deviceList = new ArrayList<Device>();
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            Iterator<Device> iter = mDeviceCacheMap.values().iterator();
            while (iter.hasNext()) {
                Device device = iter.next();

                if (onlyMine && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }
                if (onlyOnline && (device.getOnlineType() != OnlineType.ONLINE)) {
                    continue;
                }
                if (deviceType != device.getDeviceType()) {
                    continue;
                }

                deviceList.add(device);
            }
        }

        return deviceList;
    }

    /**
     * Collects devices whose hub id matches case-insensitively, excluding the hub itself: for hub
     * "H1", a device with hub id "h1" and id "D2" is included, while the entry whose id is "H1" is
     * not.
     */
    public List<Device> getSubDeviceList(String hubDeviceId) {
        List<Device> deviceList = new ArrayList<Device>();

        if (hubDeviceId != null) {
            if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
                if (!mDeviceCacheMap.isEmpty()) {
                    Iterator<Device> iter = mDeviceCacheMap.values().iterator();
                    while (iter.hasNext()) {
                        Device device = iter.next();
                        if (hubDeviceId.equalsIgnoreCase(device.getHubDeviceId())) {
                            if (!hubDeviceId.equalsIgnoreCase(device.getDeviceId()))
                                deviceList.add(device);
                        }
                    }
                }
            }
        }

        return deviceList;
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }


    /**
     * 清理所有的缓存设备
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }

    /**
     * Collects devices the user owns, plus shared devices that were granted alarm-push permission.
     */
    public List<Device> getAllDynamicDevices() {
        List<Device> deviceList = new ArrayList<Device>();

        if (mDeviceCacheMap != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) //自有设备
                {
                    deviceList.add(device);
                } else if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) //别人分享的设备
                {
                    deviceList.add(device);
                }
            }

        }

        return deviceList;
    }

    /**
     * Collects only devices for which DeviceHelper.isMyDevice is true.
     */
    public List<Device> getAllMyDevices() {
        List<Device> deviceList = new ArrayList<Device>();

        if (mDeviceCacheMap != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) {
                    deviceList.add(device);
                }
            }

        }
        return deviceList;
    }
}
