package com.velravik.sdk.platform.cache;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.DataCode;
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
import com.velravik.sdk.platform.entity.device.extend.ProductConfig;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.BaseDeviceInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.IxraLiaInfo;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {

    private static final String TAG = "DeviceCache";

    private final ConcurrentHashMap<String, Device> mDeviceCacheMap = new ConcurrentHashMap<>();

    private static volatile DeviceCache mInstance;

    private final ConcurrentHashMap<String, OnRefreshDeviceListener> mRefreshListeners = new ConcurrentHashMap<>();

    private DeviceCache() {
    }

    public static DeviceCache getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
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
     * Only devices are cleared; refresh listeners and the singleton stay.
     */
    public synchronized void clearCacheMap() {
        if (mDeviceCacheMap != null) {
            mDeviceCacheMap.clear();
        }
    }

    /**
     * Own devices plus shared devices that were given alarm push permission.
     */
    public List<Device> getAllDynamicDevices() {
        List<Device> devices = new ArrayList<>();
        if (!mDeviceCacheMap.isEmpty()) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) {
                    devices.add(device);
                } else if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
                    devices.add(device);
                }
            }
        }
        Log.d(TAG, "getAllDynamicDevices devices size=" + devices.size());
        return devices;
    }


    public List<Device> getAllMyDevices() {
        List<Device> devices = new ArrayList<>();
        if (mDeviceCacheMap != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (DeviceHelper.isMyDevice(device)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    public synchronized Device getDevice(String deviceId) {
        if (containDevice(deviceId)) {
            return mDeviceCacheMap.get(deviceId);
        }
        Log.w(TAG, "getDevice null deviceId=" + deviceId);
        return null;
    }

    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean onlyMe, boolean isOnline) {
        List<Device> devices = new ArrayList<>();
        if (!mDeviceCacheMap.isEmpty()) {
            Device device = null;
            for (Iterator<Device> iterator = mDeviceCacheMap.values().iterator(); iterator.hasNext(); ) {
                device = iterator.next();
                if (onlyMe) {
                    if ((!DeviceHelper.isMyDevice(device))) {
                        continue;
                    }
                }
                if (isOnline) {
                    if (device.getOnlineType() != OnlineType.ONLINE) {
                        continue;
                    }
                }
                if (deviceType == device.getDeviceType()) {
                    devices.add(device);
                }
            }
        }
        Log.d(TAG, "getDeviceByDeviceType devices size=" + devices.size());
        return devices;
    }


    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMe) {
        return getDeviceByProductType(productType, onlyMe, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMe, boolean isOnline) {
        return getDeviceByProductType(productType, onlyMe, isOnline, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMe, boolean isOnline, boolean isSingleProduct) {
        List<Device> devices = new ArrayList<>();
        if (mDeviceCacheMap.isEmpty()) {
            return devices;
        }
        Device device = null;
        for (Iterator<Device> iterator = mDeviceCacheMap.values().iterator(); iterator.hasNext(); ) {
            device = iterator.next();
            if (onlyMe) {
                if ((!DeviceHelper.isMyDevice(device))) {
                    continue;
                }
            }
            // Only OFFLINE devices are excluded here, so any other online state passes.
            // getDeviceByDeviceType instead keeps only ONLINE.
            if (isOnline) {
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    continue;
                }
            }
            List<ProductType> productTypes = device.getProductTypes();
            // With isSingleProduct, devices reporting more than one product type are skipped even
            // if they include the requested one.
            if (isSingleProduct) {
                if (productTypes.size() > 1) {
                    continue;
                }
            }
            if (productTypes != null && productTypes.contains(productType)) {
                devices.add(device);
            }
        }
        Log.d(TAG, "getDeviceByProductType devices size=" + devices.size());
        return devices;
    }


    public List<Device> getSubDeviceList(String hubDeviceId) {
        List<Device> subDevices = new ArrayList<>();
        if (hubDeviceId != null) {
            if (!mDeviceCacheMap.isEmpty()) {
                for (Device device : mDeviceCacheMap.values()) {
                    // Hub ids match case-insensitively. The hub itself is excluded even when its
                    // hub id equals its own id. A null hubDeviceId gives an empty list.
                    if (hubDeviceId.equalsIgnoreCase(device.getHubDeviceId())
                            && !hubDeviceId.equalsIgnoreCase(device.getDeviceId())) {
                        subDevices.add(device);
                    }
                }
            }
        }
        Log.d(TAG, "getSubDeviceList devices size=" + subDevices.size());
        return subDevices;
    }

    /**
     * Inserts only when the id is absent and never replaces an existing entry, unlike
     * updateDevice. Does not notify listeners. A null device id throws from ConcurrentHashMap.
     */
    public synchronized void putDevice(Device device) {
        if (device == null) {
            return;
        }
        Log.d(TAG, "putDevice device.getDeviceId=" + device.getDeviceId() + " device =" + device);
        Device temp = mDeviceCacheMap.get(device.getDeviceId());
        if (temp == null) {
            mDeviceCacheMap.put(device.getDeviceId(), device);
        }
    }

    /**
     * One listener per device id; a second registration replaces the first. If the device is
     * already cached, the listener fires at once on this thread with the caller's flags.
     */
    public void registerRefreshListener(String deviceId, boolean needRefresh, boolean needApi, OnRefreshDeviceListener listener) {
        Log.e(TAG, "registerRefreshListener: deviceId = <" + deviceId + "> #### listener = <" + listener + ">");
        if (TextUtils.isEmpty(deviceId) || listener == null) {
            return;
        }

        mRefreshListeners.put(deviceId, listener);
        Device cacheDevice = mDeviceCacheMap.get(deviceId);
        if (cacheDevice != null) {
            listener.onRefresh(cacheDevice, needRefresh, needApi);
        }
    }

    /**
     * Clears devices and drops the singleton, so the next getInstance builds a fresh cache with no
     * listeners. Holders of the old reference keep using the old, emptied instance.
     */
    public synchronized void release() {
        Log.i(TAG, "release mDeviceCacheMap.clear()");
        try {
            mDeviceCacheMap.clear();
        } catch (Exception e) {
            Log.e(TAG, "release error ,", e);
        }
        mInstance = null;
    }

    /**
     * Reconciles the cache with a full server list. Cached ids absent from the list are dropped,
     * and ids only in the list are not added here. Example: cache {A,B,C} and list {A,C,D} removes
     * B. An empty list clears every device, while null leaves the cache untouched. Each device_id
     * must be non-null, since ConcurrentHashMap.containsKey throws on null.
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> allDeviceInfosGet) {
        if (allDeviceInfosGet == null) {
            Log.i(TAG, "removeDeleteDevice deviceInfos == null ");
            return;
        } else if (allDeviceInfosGet.isEmpty()) {
            Log.i(TAG, "removeDeleteIxraLia mDeviceCacheMap.clear()");
            mDeviceCacheMap.clear();
            return;
        }

        List<String> allDeviceIdsSet = new ArrayList(mDeviceCacheMap.keySet());

        for (UserDeviceListResponse.DeviceInfo deviceInfo : allDeviceInfosGet) {
            if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                allDeviceIdsSet.remove(deviceInfo.device_id);
            }
        }
        for (final String deletedDevId : allDeviceIdsSet) {
            Log.i(TAG, "removeDeleteDevice remove deletedDevId=" + deletedDevId);
            mDeviceCacheMap.remove(deletedDevId);
        }
    }

    /**
     * Same reconciliation as removeDeleteDevice against the same map. Passing only plug devices
     * also evicts every cached device not in this list.
     */
    public void removeDeleteIxraLia(List<IxraLiaInfo> allDeviceInfosGet) {
        if (allDeviceInfosGet == null) {
            Log.i(TAG, "removeDeleteIxraLia ixraLiaInfos == null");
            return;
        } else if (allDeviceInfosGet.isEmpty()) {
            Log.i(TAG, "removeDeleteIxraLia mDeviceCacheMap.clear()");
            mDeviceCacheMap.clear();
            return;
        }

        List<String> allDeviceIdsSet = new ArrayList(mDeviceCacheMap.keySet());

        for (IxraLiaInfo deviceInfo : allDeviceInfosGet) {
            if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                allDeviceIdsSet.remove(deviceInfo.device_id);
            }
        }
        for (final String deletedDevId : allDeviceIdsSet) {
            Log.i(TAG, "removeDeleteIxraLia remove deletedDevId=" + deletedDevId);
            mDeviceCacheMap.remove(deletedDevId);
        }
    }

    /**
     * Returns true only if an entry was actually removed. A null id throws from ConcurrentHashMap.
     */
    public boolean removeDevice(String deviceId) {
        Log.i(TAG, "removeDevice deviceId=" + deviceId);
        Device removedDevice = mDeviceCacheMap.remove(deviceId);
        return removedDevice != null;
    }

    public void removeRefreshListener(String deviceId) {
        Log.e(TAG, "removeRefreshListener: deviceId = <" + deviceId + ">");
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mRefreshListeners.remove(deviceId);
    }

    /**
     * The plug device info reply carries the same JSON entry as IxraLiaInfo; it is read again as
     * one and cached the same way.
     */
    public synchronized boolean updateDevice(PlugGetDeviceInfoResponse.IxraLiaInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        Gson gson = new Gson();
        return updateDevice(gson.fromJson(gson.toJson(deviceInfo), IxraLiaInfo.class));
    }

    public synchronized boolean updateDevice(IxraLiaInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        Log.d(TAG, "updateDevice deviceInfo from IxraLiaInfo, id = " + deviceInfo.device_id + " ,device_feature = " + deviceInfo.device_feature + " ixraLiaInfo =" + deviceInfo);
        // Feature-derived codecs and product config must be applied after updateDeviceSame,
        // because they read the feature set and the Device it produces.
        Device out_device = updateDeviceSame(deviceInfo);
        out_device.setLocalMode(deviceInfo.local_mode == 1 ? true : false);
        out_device.setDevice_add(deviceInfo.device_add);
        out_device.setOfferingCode(deviceInfo.third_cloud_offering_code);
        updateDeviceConfigByFeatures(out_device);
        fillProductConfig(out_device, deviceInfo.product_config);
        out_device.setDeviceBindTime(deviceInfo.device_bind_time);
        out_device.setDeviceRomCurVer(deviceInfo.rom_cur_ver);
        if (deviceInfo.owner_third_account != null) {
            // The last entry with account_type 7 wins, and it overrides the owner alias set in
            // updateDeviceSame.
            for (int i = 0; i < deviceInfo.owner_third_account.size(); i++) {
                if (deviceInfo.owner_third_account.get(i).account_type == 7) {
                    out_device.setOwnerAlias(deviceInfo.owner_third_account.get(i).nick_name);
                    out_device.setFromHw(true);
                }
            }
        }
        out_device.setMy(deviceInfo.device_owner == 1 ? true : false);
        out_device.setPlugDevStatus(PlugDevStatus.getPlugDevStatu(deviceInfo.band_status));
        // Replaces the map entry, even when it is the same object, then notifies the per-device
        // listener while still holding the cache lock.
        mDeviceCacheMap.put(out_device.getDeviceId(), out_device);
        notifyRefreshDevice(out_device);
        return true;
    }

    public synchronized void updateDeviceAccountAlias(String ownerAccount, String likeName) {
        if (ownerAccount == null) {
            return;
        }
        if (mDeviceCacheMap.isEmpty()) {
            Log.w(TAG, "updateDeviceAccountAlias but cache is empty. account=" + ownerAccount);
            return;
        }
        for (Device device : mDeviceCacheMap.values()) {
            // Compares case-insensitively and renames every cached device of that owner.
            if (device.getOwnerAccount().toLowerCase().equals(ownerAccount.toLowerCase())) {
                device.setOwnerAlias(likeName);
            }
        }
    }

    /**
     * Returns an empty string when the device is not cached, but may return null for a cached
     * device with no alias.
     */
    public String getDeviceThirdOwnerName(String deviceId) {
        Device device = getDevice(deviceId);
        if (device != null) {
            return device.getOwnerAlias();
        }
        return "";
    }

    /**
     * Filters the given list, not the cache.
     */
    public List<Device> getGDDevices(List<Device> deviceList) {
        List<Device> gdDevices = new ArrayList<>();
        for (Device device : deviceList) {
            if (DeviceHelper.isGD01Device(device) || DeviceHelper.isGD02Device(device)) {
                gdDevices.add(device);
            }
        }
        return gdDevices;
    }

    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Device device = getDevice(deviceId);
        if (device != null) {
            device.setAlias(alias);
        }
    }

    /**
     * Reuses the cached Device when there is one, so fields not set here, such as constraints, ROM
     * info and sample rates, survive a refresh. Readers holding that object see the changes at
     * once. It does not put a new Device into the map; callers must do that. It needs a non-null
     * user in UserCache.
     */
    public synchronized Device updateDeviceSame(BaseDeviceInfo deviceInfo) {
        Device out_device = mDeviceCacheMap.get(deviceInfo.device_id);
        if (out_device == null) {
            out_device = new Device();
            out_device.setDeviceId(deviceInfo.device_id);
        }
        User user = UserCache.getCache().getUser();
        out_device.setAccessAuth(user.getUserDecryptId(), user.getUserPassword());
        out_device.setAlias(deviceInfo.like_name);
        out_device.setProductName(deviceInfo.product_name);
        out_device.setDeviceType(DeviceType.IPC);
        out_device.setGetType(GetType.getGetType(deviceInfo.get_type));
        out_device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));// 供客户端显示产品类型
        out_device.setIp(deviceInfo.ipaddr);
        out_device.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        out_device.setOwnerAccount(deviceInfo.owner_name);
        out_device.setOwnerAlias(deviceInfo.owner_like_name);
        out_device.setChannelNum(deviceInfo.channel_num);
        out_device.setLocation(deviceInfo.location);
        out_device.setDevice_feature(deviceInfo.device_feature);
        out_device.setProduct_code(deviceInfo.product_code);
        out_device.setIdleDetectPopUpConfig(deviceInfo.idle_detect_pop_up_config);
        // Order matters: setProductType first trims a non-owned device's types to just IPC.
        // setDeviceType then never sees IPC plus HUB for a shared device, and it overrides the IPC
        // default set above.
        setProductType(out_device);
        setDeviceType(out_device);
        return out_device;
    }

    /**
     * Ignored when the device is not cached; the map is stored as passed.
     */
    public synchronized void updateIotDeviceConstraint(String devId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintMap) {
        if (containDevice(devId)) {
            Device device = getDevice(devId);
            device.setConstraintHashMap(constraintMap);
        }
    }

    public void updateRomState(List<RomCheckEntity> romCheckEntities) {
        if (romCheckEntities == null) {
            return;
        }
        for (RomCheckEntity entity : romCheckEntities) {
            Device cacheDevice = getDevice(entity.deviceId);
            if (cacheDevice != null) {
                cacheDevice.setRomInfo(entity);
            }
        }
    }

    public String getOwnerLikeName(String devId) {
        Device out_device = getDevice(devId);
        if (out_device != null) {
            return out_device.getOwnerAlias();
        }
        return "";
    }

    /**
     * ISOTHER stands in for a device that is not cached.
     */
    public PlugDevStatus getPlugDevStatus(String deviceId) {
        Device out_device = getDevice(deviceId);
        if (out_device != null) {
            return out_device.getPlugDevStatus();
        }
        return PlugDevStatus.ISOTHER;
    }

    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String devId) {
        if (containDevice(devId)) {
            Device device = getDevice(devId);
            return device.getConstraintHashMap();
        }
        return null;
    }

    /**
     * Null when the device is missing, has no constraint map, or has no entry for that class.
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String devId, Class<? extends BaseFunc> className) {
        if (containDevice(devId)) {
            Device device = getDevice(devId);
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintMap = device.getConstraintHashMap();
            if (constraintMap != null) {
                return constraintMap.get(className);
            }
        }
        return null;
    }

    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        Log.d(TAG, "updateDevice deviceInfo from UserDeviceListResponse, id = " + deviceInfo.device_id + " ,device_feature = " + deviceInfo.device_feature);
        Device out_device = updateDeviceSame(deviceInfo);
        out_device.setSn(deviceInfo.sn);
        out_device.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        // 在这里需要再次检测
        setProductType(out_device);
        setDeviceType(out_device);
        out_device.setDevFailure(deviceInfo.device_fault_type);
        out_device.setShareType(ShareType.getShareType(deviceInfo.share_type));
        out_device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));// 供客户端显示Executor
        out_device.setHubDeviceId(deviceInfo.hub_id);
        out_device.setOfflineTime(deviceInfo.offline_time);
        out_device.setPhotoUrl(deviceInfo.product_photo);
        out_device.setLocalMode(deviceInfo.local_mode == 1 ? true : false);
        out_device.setIdleDetectPopUpConfig(deviceInfo.idle_detect_pop_up_config);
        mDeviceCacheMap.put(out_device.getDeviceId(), out_device);
        notifyRefreshDevice(out_device);
        return true;
    }

    /**
     * Unlike the other updateDevice overloads, this one bypasses updateDeviceSame. Device type
     * stays IPC, product types are not trimmed or mapped, and feature and product config are not
     * touched.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo subDeviceInfo) {
        if (subDeviceInfo == null) {
            return false;
        }

        Log.d(TAG, "updateDevice deviceInfo from SubDeviceListResponse.SubDeviceInfo, id = " + subDeviceInfo.device_id + " ,device_feature = " + subDeviceInfo.device_feature);
        Device subDevice = mDeviceCacheMap.get(subDeviceInfo.device_id);
        if (subDevice == null) {
            subDevice = new Device();
            subDevice.setDeviceId(subDeviceInfo.device_id);
        }

        User user = UserCache.getCache().getUser();
        subDevice.setAccessAuth(user.getUserDecryptId(), user.getUserPassword());
        subDevice.setDeviceType(DeviceType.IPC);
        subDevice.setSn(subDeviceInfo.sn);
        subDevice.setCollectionType(CollectionType.getCollectionType(subDeviceInfo.is_like));
        subDevice.setIp(subDeviceInfo.ipaddr);
        subDevice.setOnlineType(OnlineType.getOnlineType(subDeviceInfo.online));
        subDevice.setOwnerAccount(subDeviceInfo.owner_name);
        subDevice.setOwnerAlias(subDeviceInfo.owner_like_name);
        subDevice.setShareType(ShareType.getShareType(subDeviceInfo.share_type));
        subDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(subDeviceInfo.class_code));// 供客户端显示产品类型
        subDevice.setAlias(subDeviceInfo.like_name);
        subDevice.setChannelNum(subDeviceInfo.channel_num);
        subDevice.setLocation(subDeviceInfo.location);
        subDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(subDeviceInfo.sup_netset));// 供客户端显示Executor
        subDevice.setHubDeviceId(subDeviceInfo.hub_id);
        mDeviceCacheMap.put(subDevice.getDeviceId(), subDevice);
        notifyRefreshDevice(subDevice);
        return true;
    }

    public synchronized boolean updateDevice(ProductConfig productConfig) {
        if (productConfig == null) {
            Log.e(TAG, "updateDevice: from ProductConfig = null");
            return false;
        }

        // Only applies to devices already cached; otherwise the config is dropped and not kept for
        // later. Both branches return true, so the result does not tell whether anything was
        // applied.
        Device cacheDevice = mDeviceCacheMap.get(productConfig.getDevice_id());
        if (cacheDevice != null) {
            Log.d(TAG, "updateDevice deviceInfo from ProductConfig " + productConfig.getDevice_id());
            cacheDevice.setConfig(productConfig);
            updateDeviceConfigByFeatures(cacheDevice);
            fillProductConfig(cacheDevice,productConfig.getProduct_config());
            return true;
        } else {
            Log.d(TAG, "updateDevice deviceInfo  cacheDevice == null " + productConfig.getDevice_id());
            return true;
        }
    }

    /**
     * Parses a JSON object whose every member value must itself be an object. A parse failure
     * returns silently. A member that is not an object throws IllegalStateException, because that
     * call sits outside the try. With several members, later ones overwrite rates and voice
     * abilities set by earlier ones.
     */
    private void fillProductConfig(Device cacheDevice,String productConfig){
        if (TextUtils.isEmpty(productConfig)||cacheDevice==null){
            return;
        }
        Log.d(TAG, "updateDevice fillProductConfig " + cacheDevice.getDeviceId());
        Log.d(TAG, "updateDevice fillProductConfig productConfig " + productConfig);
        cacheDevice.setProductConfig(productConfig);
        JsonObject jsonObject;
        try {
            jsonObject = (new JsonParser()).parse(productConfig).getAsJsonObject();
        } catch (Exception ignored) {
            return;
        }
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        if (entrySet != null) {
            for (Map.Entry<String, JsonElement> item : entrySet) {
                JsonObject value = item.getValue().getAsJsonObject();
                JsonElement sampleRateJson = value.get("monitor_sampling_frequency");
                // The 16000 defaults only feed the log line. When a key is absent, the device
                // keeps its existing rate. Example: {"x":{"monitor_sampling_frequency":8000}} sets
                // the stream rate to 8000, leaves the talk rate unchanged and logs 8000 and 16000.
                int audioTrackSampleRate = 16000;
                int talkTrackSampleRate = 16000;
                if (sampleRateJson != null) {
                    audioTrackSampleRate = sampleRateJson.getAsInt();
                    cacheDevice.getAudioTrackExtendData().setSampleRate(audioTrackSampleRate);
                }
                JsonElement talkSample = value.get("talkback_sampling_frequency");
                if (talkSample != null) {
                    talkTrackSampleRate = talkSample.getAsInt();
                    cacheDevice.getAudioRecordExtendData().setSampleRate(talkTrackSampleRate);
                }

                //voice ability
                JsonElement voiceAbilityJson = value.get("voice_ability");
                if (voiceAbilityJson != null) {
                    // Replaces the whole voice ability list. Each array element must be a JSON
                    // primitive, or getAsString throws.
                    List<String> voiceAbilityList = new ArrayList<>();
                    JsonArray ja = voiceAbilityJson.getAsJsonArray();
                    for (int i = 0; i < ja.size(); i++) {
                        voiceAbilityList.add(ja.get(i).getAsString());
                    }
                    cacheDevice.setVoiceAbilityList(voiceAbilityList);
                }

                Log.d(TAG, "updateDevice fillProductConfig audioTrackSampleRate " + audioTrackSampleRate + " talkTrackSampleRate " + talkTrackSampleRate);
            }
        }
    }

    public boolean containDevice(String deviceId) {
        // Guards the null key that ConcurrentHashMap would reject with an exception.
        if (deviceId == null) {
            return false;
        }
        if (mDeviceCacheMap.containsKey(deviceId)) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the caller's thread, inside the synchronized update methods. A listener that blocks
     * holds the cache lock. Always passes needRefresh=false and needApi=true.
     */
    private void notifyRefreshDevice(Device device) {
        OnRefreshDeviceListener listener = mRefreshListeners.get(device.getDeviceId());
        if (listener != null) {
            listener.onRefresh(device, false, true);
        }
    }

    /**
     * Copies the list but shares the Device objects, so changing one changes the cached entry.
     */
    public List<Device> getAllDevices() {
        return new ArrayList<>(mDeviceCacheMap.values());
    }

    private void setProductType(Device device) {
        List<ProductType> productTypeList = device.getProductTypes();
        if (productTypeList.contains(ProductType.IPC) && (!DeviceHelper.isMyDevice(device))) {
            List<ProductType> myproductTypeList = new ArrayList<>();
            myproductTypeList.add(ProductType.IPC);
            device.setProductTypes(myproductTypeList);
        }

    }

    private void setDeviceType(Device device) {
        if (device == null || device.getProductTypes() == null) {
            return;
        }
        // Branch order decides the type. An owned IPC with HUB comes first, then fish-eye IPC,
        // then any other IPC. Types other than those listed leave the device type as it was.
        if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB)
                && DeviceHelper.isMyDevice(device)) {
            device.setDeviceType(DeviceType.IPC_HUB);
        } else if (device.getProductTypes().contains(ProductType.IPC) && (device.isSupportFeature(Feature.FISH_EYE)
                || device.isSupportFeature(Feature.FISH_EYE_EXTERNAL)
                || device.isSupportFeature(Feature.EAPIL_720_FISH_EYE))) {
            device.setDeviceType(DeviceType.FISH_EYE_IPC);
        } else if (device.getProductTypes().contains(ProductType.IPC) || (device.getProductTypes().contains(ProductType.IPC)
                && device.getProductTypes().contains(ProductType.HUB)
                && (!DeviceHelper.isMyDevice(device)))) {
            device.setDeviceType(DeviceType.IPC);
        } else if (device.getProductTypes().contains(ProductType.NVR)) {
            // For NVR and DVR alike, the precedence is multi-channel, then no multi-channel, then
            // split, and only then the plain type.
            if (device.isSupportFeature(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                device.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
            } else if (device.isSupportFeature(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                device.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
            } else if (device.isSupportFeature(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                device.setDeviceType(DeviceType.NVR_SPLIT);
            } else {
                device.setDeviceType(DeviceType.NVR);
            }
        } else if (device.getProductTypes().contains(ProductType.DVR)) {
            if (device.isSupportFeature(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                device.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
            } else if (device.isSupportFeature(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                device.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
            } else if (device.isSupportFeature(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                device.setDeviceType(DeviceType.DVR_SPLIT);
            } else {
                device.setDeviceType(DeviceType.DVR);
            }
        } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
            device.setDeviceType(DeviceType.RING);
        } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            device.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
        } else if (device.getProductTypes().contains(ProductType.DV)) {
            device.setDeviceType(DeviceType.DV);
        }
    }

    private void updateDeviceConfigByFeatures(Device device) {
        // 设置下拉流时，使用的音频编码
        if (device.isSupportFeature(Feature.AUDIO_CODE_G711A)) {
            device.getAudioTrackExtendData().setDataCode(DataCode.G711A);
        } else if (device.isSupportFeature(Feature.AUDIO_CODE_PCM)) {
            device.getAudioTrackExtendData().setDataCode(DataCode.PCM);
        }

        // 设置对讲时，设备需要的音频编码
        if (device.isSupportFeature(Feature.TALK_CODE_G711A)) {
            device.getAudioRecordExtendData().setDataCode(DataCode.G711A);
        } else if (device.isSupportFeature(Feature.TALK_CODE_PCM)) {
            // Talkback PCM maps to PCM_NOT_CONVERT_G711A, not to plain PCM.
            device.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
        }

        // Only ever set to true here; a later update without these features does not reset it.
        if (device.isSupportFeature(Feature.SUPPORT_GARAGEDOOR_NEW_ONE) ||
                device.isSupportFeature(Feature.SUPPORT_GARAGEDOOR_NEW_TWO)) {
            device.setNewGarage(true);
        }
        // Checked in this order, so the first supported feature wins. With none, the upgrade
        // method is left unchanged.
        if (device.isSupportFeature(Feature.UPGRADE_VIDEO_PHONE2DEV)) {
            device.setUpgradeMethod(0); // 通过手机视频升级
        } else if (device.isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)) {
            device.setUpgradeMethod(1); // 通过P2P不透传视频升级
        } else if (device.isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
            device.setUpgradeMethod(2); // 通过P2P连贯视频升级
        }
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * needRefresh and needApi are passed through from registerRefreshListener. Cache updates
     * always send false and true.
     */
    public interface OnRefreshDeviceListener {
        void onRefresh(Device device, boolean needRefresh, boolean needApi);
    }

    /**
     * Returns the live map. Writes through it bypass the synchronized methods and never notify
     * listeners.
     */
    public ConcurrentHashMap<String, Device> getDeviceCacheMap() {
        return mDeviceCacheMap;
    }

}
