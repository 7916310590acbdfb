/*
 * Models one device for the SDK, extending LanDevice with cloud data: ownership and sharing,
 * online state, product config, audio settings, firmware info and many capability flags. Most
 * capability questions go through isSupportFeature, which reads the ProductConfig set with
 * setConfig and falls back to feature strings; isPortrait, isSupportPtzCalib, getFeatures and the
 * isSupportX helpers build on it, and some answers can be overridden with explicit setters. The
 * getCmdDeviceInfo family turns the device id and type into CmdDeviceInfo channel descriptors,
 * choosing the connect way from those features, and getVideoDeviceInfo keeps one in a cache.
 * Several setters keep paired state in step: setIp and setLocation update locationBaseInfo, and
 * both product code setters write both code fields. The object is mutable and has no locking of
 * its own.
 */
package com.velravik.sdk.platform.entity.device;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.bean.IdleLiveLimitStrategy;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.LocationBaseInfo;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.extend.AudioRecordExtendData;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.entity.device.extend.ProductConfig;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.LanguageUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serializable and Cloneable; Java serialization of a Device succeeds only if every non-transient
 * field it holds is itself serializable.
 */
public class Device extends LanDevice implements Serializable, Cloneable {

    private static final long serialVersionUID = -4484270148821816959L;
    /**
     * 音频播放 AudioTrack 默认的采样率
     */
    private static final int DEFAULT_AUDIO_TRACK_SAMPLE_RATE = 16000;

    /**
     * 音源采集 AudioRecord 默认的采样率
     */
    private static final int DEFAULT_AUDIO_RECORD_SAMPLE_RATE = 16000;

    private static final String TAG = "Device";
    /**
     * Starts empty; the LanDevice constructor replaces it with the device id, while the copy
     * constructor takes the source's alias.
     */
    protected String alias = "";
    protected String location; // 位置
    protected String ownerAccount; // 拥有者
    protected String ownerAlias; // 拥有者名称
    protected GetType getType; // 获取来源
    protected OnlineType onlineType; // 在线状态
    protected CollectionType collectionType; // 收藏类型
    protected ShareType shareType; // 分享类型
    protected List<ProductType> productTypes; // 产品类型
    protected List<NetworkConfigureMethod> networkConfigureMethods; // 支持的入网方式
    protected LocationBaseInfo locationBaseInfo;
    /**
     * Empty when the device was not added through a gateway; getHubDeviceId then answers with
     * deviceId instead, so read this field directly to tell the two cases apart.
     */
    protected String hubDeviceId;//网关Id (如果没通过网关添加则为空)
    protected long offlineTime;
    protected long deviceBindTime;//绑定时间
    public String deviceRomCurVer;
    protected DeviceExtendData extendData;
    protected AssuranceServState servState; // 服务状态
    protected String photoUrl; // 设备封面照片
    protected List<String> thumbUrl; // 设备封面照片
    /**
     * Source of truth for isSupportFeature; while it is null every feature query answers false,
     * even if device_feature holds data.
     */
    protected ProductConfig config; //专属设备配置
    /**
     * Raw JSON string kept by setProductConfig and returned by getProductConfig; it is not parsed
     * into config, so setting it changes no feature answers.
     */
    private String productConfigJson;
    protected RomCheckEntity entity;
    /**
     * Keyed first by function class, then by control command, giving the constraint for that
     * command; the setter and getter pass the same map instance around with no copy.
     */
    protected HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap;
    /**
     * Cache filled by getVideoDeviceInfo and read by getCmdDeviceInfo(boolean); it keeps the
     * device id it was built with and is not rebuilt if deviceId changes later.
     */
    private CmdDeviceInfo mCmdDeviceInfo;
    /**
     * Kept equal to productCode by both setProductCode and setProduct_code; getProductCode reads
     * productCode and upper-cases it.
     */
    protected String product_code;
    protected String productCode;
    public int device_add;
    /**
     * Feature numbers as text, consulted by isSupportFeature only when config exists but has
     * neither a feature array nor a product_config string.
     */
    protected String device_feature;
    protected int devFailure;
    private boolean isEapilDevice = false;
    private List<String> voiceAbilityList = null;//保存设备的语音能力

    private List<IdleLiveLimitStrategy> idleDetectPopUpConfig;
    private String mac;
    public String img_path;
    private boolean isNewGarage = false;

    /**
     * Either plain text or a brace-wrapped JSON object; getProductName may rewrite it in place by
     * stripping backslashes.
     */
    private String productName;

    protected boolean isMy;
    // 翻转状态
    private FlipType mFlipType = FlipType.UPRIGHT;
    public DeviceCheck deviceCheck;

    public String offeringCode = "";
    /**
     * Public and separate from mFlipType, which getFlipType and setFlipType use; this one starts
     * UNKNOWN while mFlipType starts UPRIGHT.
     */
    public FlipType currentFlipState = FlipType.UNKNOWN;
    private boolean isFromHw = false;
    /**
     * 插座设备状态信息
     */
    protected PlugDevStatus plugDevStatus;
    private int indexOfIrSub;
    /**
     * 固件升级方式
     */
    private int upgradeMethod = -1;

    /**
     * 音源参数
     */
    private AudioRecordExtendData audioRecordExtendData = new AudioRecordExtendData();

    /**
     * AudioTrack声音播放扩展数据
     */
    private AudioTrackExtendData audioTrackExtendData = new AudioTrackExtendData();


    private boolean isSupportMulitSdcardRecordPlan = false;//是否支持多sd录制计划

    /**
     * Permissions this device has shared out, keyed by recipient userId; written by
     * updateSharedToOtherPermission and read by getShareToOtherPermission.
     */
    private Map<String, List<DevSharePermission>> shareToOtherPermissionsMap = new HashMap<>(); // 共享出去的权限key为分享的userId，value权限列表

    /**
     * Stays null until setGivenPermissions receives a non-null list, so getGivenPermissions can
     * return null.
     */
    private List<DevSharePermission> givenPermissionList = null; //分享方分享的权限


    private boolean isSupportSafeGuard = true;//云镜标识

    private UpdateInfo updateInfo;

    private boolean notShowUpdateInfo;

    private boolean isLocalMode = false;

    public Device() {
    }

    /**
     * Copies a chosen subset of fields from another Device. Lists, the audio extend objects and
     * other references are shared with the source rather than duplicated, and fields left out,
     * such as config, userId, password, features and the sharing maps, keep their defaults.
     */
    public Device(Device device) {
        this.deviceId = device.getDeviceId();
        this.alias = device.getAlias();
        this.sn = device.getSn();
        this.deviceType = device.getDeviceType();
        this.channelNum = device.getChannelNum();
        this.location = device.getLocation();
        this.ip = device.getIp();
        this.offlineTime = device.offlineTime;
        this.product_code = device.product_code;
        // Fills productCode from the source's product_code, which the code setters keep equal to
        // productCode.
        this.productCode = device.product_code;
        // On a fresh instance locationBaseInfo is normally still null, so a new holder is built
        // from the location and ip copied above; the else branch updates one that already exists.
        // Location and ip must be assigned before this step.
        if (null == locationBaseInfo) {
            this.locationBaseInfo = new LocationBaseInfo(location, ip);
        } else {
            this.locationBaseInfo.setLocation(location);
            this.locationBaseInfo.setIpAddress(ip);
        }
        this.ownerAccount = device.getOwnerAccount();
        this.ownerAlias = device.getOwnerAlias();
        this.getType = device.getGetType();
        this.onlineType = device.getOnlineType();
        this.collectionType = device.getCollectionType();
        this.shareType = device.getShareType();
        this.productTypes = device.getProductTypes();
        this.networkConfigureMethods = device.getSupportNetworkConfigureMethods();
        this.apiVersion = device.getApiVersion();
        this.netmask = device.getNetmask();
        this.p2pPort = device.getP2pPort();
        this.hubDeviceId = device.getHubDeviceId();
        this.audioTrackExtendData = device.getAudioTrackExtendData();
        this.audioRecordExtendData = device.getAudioRecordExtendData();
        this.deviceBindTime = device.getDeviceBindTime();
        this.deviceRomCurVer = device.getDeviceRomCurVer();
    }

    /**
     * Builds a Device from a LAN discovery record: network fields are copied, alias defaults to
     * the device id, and the device is marked online, not collected and not shared. Location is
     * left unset, so locationBaseInfo carries only the ip.
     */
    public Device(LanDevice device) {
        this.deviceId = device.getDeviceId();
        this.sn = device.getSn();
        this.deviceType = device.getDeviceType();
        this.channelNum = device.getChannelNum();
        this.ip = device.getIp();
        if (null == locationBaseInfo) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setIpAddress(ip);
        } else {
            locationBaseInfo.setIpAddress(ip);
        }
        this.apiVersion = device.getApiVersion();
        this.netmask = device.getNetmask();
        this.p2pPort = device.getP2pPort();

        this.alias = this.deviceId;
        this.onlineType = OnlineType.ONLINE;
        this.collectionType = CollectionType.NOT_COLLECT;
        this.shareType = ShareType.NONE;

    }

    /**
     * Derives a sub-device for an infrared hub: access credentials, ownership, share, failure and
     * online state come from the hub, and hubDeviceId points at the hub. The returned device has
     * no deviceId, alias or product types; those are left for the caller to set.
     */
    public static Device createDefaultInfraredSubDevice(Device device) {
        Device infraredSubDevice = new Device();
        infraredSubDevice.setAccessAuth(device.getUserId(), device.getPassword());
        infraredSubDevice.setGetType(device.getGetType());
        infraredSubDevice.setLocation(device.getLocation());
        // Uses the hub's raw deviceId field, not getHubDeviceId, so the hub's own id becomes the
        // parent even when the hub has a parent of its own.
        infraredSubDevice.setHubDeviceId(device.deviceId);
        infraredSubDevice.setOfflineTime(device.offlineTime);
        infraredSubDevice.setProduct_code(device.product_code);
        infraredSubDevice.setOnlineType(OnlineType.ONLINE);
        infraredSubDevice.setOwnerAccount(device.getOwnerAccount());
        infraredSubDevice.setOwnerAlias(device.getOwnerAlias());
        infraredSubDevice.setShareType(device.getShareType());
        infraredSubDevice.setDevFailure(device.devFailure);
        return infraredSubDevice;
    }

    /**
     * Returns what super.clone yields; if that throws CloneNotSupportedException the stack trace
     * is printed and null is returned.
     */
    @NonNull
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * 音源参数
     *
     * @return 音源参数中的采样率数值
     */
    public int getAudioRecordSampleRate() {
        // The 16000 Hz default applies only when the extend object is null, which happens only
        // after null is passed to the setter or copied from another Device; otherwise the object's
        // own rate is returned.
        if (audioRecordExtendData != null) {
            return audioRecordExtendData.getSampleRate();
        }
        return DEFAULT_AUDIO_RECORD_SAMPLE_RATE;
    }

    /**
     * AudioTrack声音播放扩展数据
     *
     * @return AudioTrack上的采样率数值
     */
    public int getAudioTrackSampleRate() {
        // Same fallback rule as the record rate, with its own 16000 Hz default.
        if (audioTrackExtendData != null) {
            return audioTrackExtendData.getSampleRate();
        }

        return DEFAULT_AUDIO_TRACK_SAMPLE_RATE;
    }

    /**
     * 默认通道码流 admin admin 这个设备的命令通道的CmdDeviceInfo
     *
     * @return CmdDeviceInfo
     */
    public CmdDeviceInfo getCmdDeviceInfo() {
        // Builds a new descriptor on each call. The connect way is CMD only when the product
        // config lists both SINGLE_CONN and TRANSMISSION_ADV; with one or neither, or with no
        // config, it is VIDEO.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);

        if (isSupportFeature(Feature.SINGLE_CONN) && isSupportFeature(Feature.TRANSMISSION_ADV)) {
            cmdDeviceInfo.setConnectWay(ConnectWay.CMD);
        } else {
            cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        }
        return cmdDeviceInfo;
    }

    /**
     * 本地连接使用的命令通道
     *
     * @return CmdDeviceInfo
     */
    public CmdDeviceInfo getLocalCmdDeviceInfo() {
        // Same fields as getCmdDeviceInfo() but the connect way is always LOCAL, with no feature
        // check.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.LOCAL);
        return cmdDeviceInfo;
    }

    /**
     * A value wrapped in braces is treated as a JSON object with cn and en members, picked by the
     * system language; any other non-empty value is returned as is, and null or empty gives an
     * empty string.
     */
    public String getProductName() {
        if (TextUtils.isEmpty(productName)) {
            return "";
        } else if (productName.startsWith("{") && productName.endsWith("}")) {
            // Removes every backslash and writes the result back to the field, so escaped quotes
            // from a doubly encoded string become plain quotes; later calls see the stripped text.
            productName = productName.replace("\\", "");

            try {
                // A parse failure returns an empty string rather than the raw text; the chosen cn
                // or en value is null if the JSON lacks that member.
                ProductName productNameObject = new Gson().fromJson(productName, ProductName.class);
                return LanguageUtil.isChineseSystem(AppContextProvider.getInstance().getContext()) ? productNameObject.cn : productNameObject.en;

            } catch (Exception e) {
                return "";
            }
        }
        return productName;
    }

    /**
     * Null gives an empty string; otherwise the code is upper-cased in the default locale, so
     * "113gda" reads as "113GDA".
     */
    public String getProductCode() {
        return productCode == null ? "" : productCode.toUpperCase();
    }

    /**
     * A null or empty userId, or no stored entry, yields a new empty list that is not put into the
     * map, so adding to it changes nothing stored.
     */
    public List<DevSharePermission> getShareToOtherPermission(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            List<DevSharePermission> devSharePermissions = shareToOtherPermissionsMap.get(userId);
            if (devSharePermissions != null) {
                return devSharePermissions;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Reuses the cached descriptor only while its connect way string equals VIDEO's magic name;
     * otherwise builds an IPC/VIDEO descriptor and caches it, whatever deviceType this device
     * holds.
     */
    public CmdDeviceInfo getVideoDeviceInfo() {
        if (mCmdDeviceInfo != null && mCmdDeviceInfo.getConnectWay().equals(ConnectWay.VIDEO.getMagicName())) {
            return mCmdDeviceInfo;
        }

        mCmdDeviceInfo = getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO);
        return mCmdDeviceInfo;
    }

    /**
     * Substring test against one pipe-joined string, so "113GDB" matches; it reads the raw
     * productCode field rather than the upper-cased getProductCode, so case must already match.
     */
    public boolean isOverseaProduct() {
        return "113GDA|113GDB|113GDC".contains(productCode);
    }

    /**
     * Resolution order: the config's integer feature array when present, else its product_config
     * string, else device_feature. With no config at all the answer is false.
     */
    public boolean isSupportFeature(Feature feature) {
        boolean result = false;

        if (config != null) {
            if (null != config.getConfigAll() && null != config.getConfigAll().getFeature()) {
                int[] features = config.getConfigAll().getFeature();
                // On API 24 and above the array is scanned for an equal number, so element order
                // does not matter.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    result = Arrays.stream(features).anyMatch(integer -> integer == feature.getNum());
                } else {
                    // Below API 24 Arrays.binarySearch is used, whose result is defined only for
                    // an array sorted in ascending order.
                    int index = Arrays.binarySearch(features, feature.getNum());
                    result = index >= 0;
                }
            } else {
                // Both string paths test whether the feature's decimal number appears as a
                // substring of the text; device_feature is read only when product_config is empty.
                String productFeature = config.getProduct_config();
                if (!TextUtils.isEmpty(productFeature)) {
                    result = productFeature.contains(feature.getNum() + "");
                } else if (!TextUtils.isEmpty(device_feature)) {
                    result = device_feature.contains(feature.getNum() + "");
                }
            }
        }
        return result;
    }

    /**
     * 判断设备是否支持红外能力
     *
     * @return 产品类型中包含红外网关时为 true
     */
    public boolean isSupportIR() {
        // False when product types are unknown (null) as well as when INFRARED_HUB is absent.
        return (getProductTypes() != null) ? getProductTypes().contains(ProductType.INFRARED_HUB) : false;
    }

    public String getAlias() {
        return alias;
    }

    public AudioRecordExtendData getAudioRecordExtendData() {
        return audioRecordExtendData;
    }

    public AudioTrackExtendData getAudioTrackExtendData() {
        return audioTrackExtendData;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    /**
     * Keeps locationBaseInfo's ip address in step with the ip stored by the superclass, creating
     * the holder on first use.
     */
    @Override
    public void setIp(String ip) {
        super.setIp(ip);
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setIpAddress(ip);
        } else {
            locationBaseInfo.setIpAddress(ip);
        }
    }


    public ProductConfig getConfig() {
        return config;
    }

    public HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getConstraintHashMap() {
        return constraintHashMap;
    }

    public int getDevFailure() {
        return devFailure;
    }

    public long getDeviceBindTime() {
        return deviceBindTime;
    }

    public String getDeviceRomCurVer() {
        return deviceRomCurVer;
    }

    public int getDevice_add() {
        return device_add;
    }

    public String getDevice_feature() {
        return device_feature;
    }

    public DeviceExtendData getExtendData() {
        return extendData;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public GetType getGetType() {
        return getType;
    }

    public List<DevSharePermission> getGivenPermissions() {
        return givenPermissionList;
    }

    /**
     * 返回子设备父id
     *
     * @return 如果没有父id返回本身的id
     */
    public String getHubDeviceId() {
        // Answers the hub id for a sub-device and the device's own id otherwise; a device "A" with
        // an empty hubDeviceId returns "A".
        return (TextUtils.isEmpty(hubDeviceId) ? deviceId : hubDeviceId);
    }

    public List<IdleLiveLimitStrategy> getIdleDetectPopUpConfig() {
        return idleDetectPopUpConfig;
    }

    public int getIndexOfIrSub() {
        return indexOfIrSub;
    }

    public String getLocation() {
        return location;
    }

    public LocationBaseInfo getLocationBaseInfo() {
        return locationBaseInfo;
    }

    public String getMac() {
        return mac;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public String getPassword() {
        return password;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public PlugDevStatus getPlugDevStatus() {
        return plugDevStatus;
    }

    public String getProduct_code() {
        return product_code;
    }

    public RomCheckEntity getRomInfo() {
        return entity;
    }

    public AssuranceServState getServState() {
        return servState;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public Map<String, List<DevSharePermission>> getSharedToOtherPermissionMap() {
        return shareToOtherPermissionsMap;
    }

    /**
     * 返回子设备Id
     *
     * @return 实际上是deviceId
     */
    public String getSubDeviceId() {
        return (deviceId);
    }

    public List<NetworkConfigureMethod> getSupportNetworkConfigureMethods() {
        return networkConfigureMethods;
    }

    public List<String> getThumbUrls() {
        return thumbUrl;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getVoiceAbilityList() {
        return voiceAbilityList;
    }


    public boolean isEapilDevice() {
        return true;
    }

    public boolean isFromHw() {
        return isFromHw;
    }

    public boolean isLocalMode() {
        return isLocalMode;
    }

    public boolean isMy() {
        return isMy;
    }

    public boolean isNewGarage() {
        return isNewGarage;
    }

    public boolean isNotShowUpdateInfo() {
        return notShowUpdateInfo;
    }

    /**
     * A value given to setPortrait wins; until then the answer comes from SUPPORT_PORTRAIT_NEW in
     * the product config.
     */
    public boolean isPortrait() {
        return portrait != null ? portrait : isSupportFeature(Feature.SUPPORT_PORTRAIT_NEW);
    }

    /**
     * Same override rule: a value from setSupportPtzCalib wins, otherwise SUPPORT_PTZ_CALIB in the
     * product config decides.
     */
    public boolean isSupportPtzCalib() {
        return supportPtzCalib != null ? supportPtzCalib : isSupportFeature(Feature.SUPPORT_PTZ_CALIB);
    }

    public boolean isSupportSafeGuard() {
        return isSupportSafeGuard;
    }

    public void setAccessAuth(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAudioRecordExtendData(AudioRecordExtendData audioRecordExtendData) {
        this.audioRecordExtendData = audioRecordExtendData;
    }

    public void setAudioTrackExtendData(AudioTrackExtendData audioTrackExtendData) {
        this.audioTrackExtendData = audioTrackExtendData;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public void setConfig(ProductConfig config) {
        this.config = config;
    }

    public void setConstraintHashMap(HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> map) {
        constraintHashMap = map;
    }

    public void setDevFailure(int devFailure) {
        this.devFailure = devFailure;
    }

    public void setDeviceBindTime(long deviceBindTime) {
        this.deviceBindTime = deviceBindTime;
    }

    public void setDeviceRomCurVer(String deviceRomCurVer) {
        this.deviceRomCurVer = deviceRomCurVer;
    }

    public void setDevice_add(int device_add) {
        this.device_add = device_add;
    }

    public void setDevice_feature(String device_feature) {
        this.device_feature = device_feature;
    }

    public void setExtendData(DeviceExtendData extendData) {
        this.extendData = extendData;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
    }

    public void setFromHw(boolean fromHw) {
        isFromHw = fromHw;
    }

    public void setGetType(GetType getType) {
        this.getType = getType;
    }

    /**
     * A null argument is ignored and the previous list kept. Otherwise the contents are copied
     * into one CopyOnWriteArrayList reused across calls, so a reference from getGivenPermissions
     * sees later updates, and its iterators work on a snapshot without
     * ConcurrentModificationException.
     */
    public void setGivenPermissions(List<DevSharePermission> givenPermissionList) {
        if (givenPermissionList == null) {
            return;
        }
        if (this.givenPermissionList == null) {
            this.givenPermissionList = new CopyOnWriteArrayList<>();
        } else {
            this.givenPermissionList.clear();
        }
        this.givenPermissionList.addAll(givenPermissionList);
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    public void setIdleDetectPopUpConfig(List<IdleLiveLimitStrategy> idleDetectPopUpConfig) {
        this.idleDetectPopUpConfig = idleDetectPopUpConfig;
    }

    public void setIndexOfIrSub(int indexOfIrSub) {
        this.indexOfIrSub = indexOfIrSub;
    }

    public void setLocalMode(boolean localMode) {
        isLocalMode = localMode;
    }

    /**
     * Stores the location and mirrors it into locationBaseInfo, creating the holder if needed, as
     * setIp does for the address.
     */
    public void setLocation(String location) {
        this.location = location;
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setLocation(location);
        } else {
            locationBaseInfo.setLocation(location);
        }
    }

    /**
     * Stores only the raw string returned by getProductConfig; config, which drives feature
     * checks, is set separately through setConfig.
     */
    public void setProductConfig(String authKey) {
        this.productConfigJson = authKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    public void setNewGarage(boolean newGarage) {
        isNewGarage = newGarage;
    }

    public void setNotShowUpdateInfo(boolean notShowUpdateInfo) {
        this.notShowUpdateInfo = notShowUpdateInfo;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * Logs each change at debug level before storing it.
     */
    public void setOnlineType(OnlineType onlineType) {
        Log.d(TAG, "setOnlineType online = " + onlineType);
        this.onlineType = onlineType;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPlugDevStatus(PlugDevStatus plugDevStatus) {
        this.plugDevStatus = plugDevStatus;
    }

    /**
     * Writes both code fields so product_code readers and getProductCode agree; setProduct_code
     * does the same.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
        this.product_code = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
        this.productCode = product_code;
    }

    public void setRomInfo(RomCheckEntity entity) {
        this.entity = entity;
    }

    public void setServState(AssuranceServState servState) {
        this.servState = servState;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setSupportNetworkConfigureMethods(List<NetworkConfigureMethod> conf) {
        networkConfigureMethods = conf;
    }

    public void setSupportSafeGuard(boolean supportSafeGuard) {
        isSupportSafeGuard = supportSafeGuard;
    }

    public void setThumbUrl(List<String> thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUpgradeMethod(int upgradeMethod) {
        this.upgradeMethod = upgradeMethod;
    }

    public void setVoiceAbilityList(List<String> voiceAbilityList) {
        this.voiceAbilityList = voiceAbilityList;
    }

    /**
     * A null or empty userId is ignored; an existing entry for the same user is replaced, and a
     * null list is stored as is, which getShareToOtherPermission then reports as a new empty list.
     */
    public void updateSharedToOtherPermission(String userId, List<DevSharePermission> authList) {
        if (!TextUtils.isEmpty(userId)) {
            shareToOtherPermissionsMap.put(userId, authList);
        }
    }

    /**
     * 获取通道码流 admin admin 这个设备的命令通道
     *
     * @param connectWay 底层通道类型
     * @return CmdDeviceInfo
     */
    public CmdDeviceInfo getCmdDeviceInfo(@NonNull ConnectWay connectWay) {
        // Like the other builders, but the caller picks the connect way and the device's own
        // deviceType is used.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    /**
     * 需要音频且设备支持单连接与高级透传时为IPC音频通道，
     * 否则的话为IPC视频通道
     *
     * @return CmdDeviceInfo
     */
    public CmdDeviceInfo getCmdDeviceInfo(boolean needAudio) {
        // AUDIO is chosen only when audio is wanted and both SINGLE_CONN and TRANSMISSION_ADV are
        // supported; every other case gets a new IPC/VIDEO descriptor.
        if (needAudio && isSupportFeature(Feature.SINGLE_CONN) && isSupportFeature(Feature.TRANSMISSION_ADV)) {
            // Only a cached descriptor whose connect way is AUDIO is reused; a newly built AUDIO
            // descriptor is returned without being stored in the cache.
            if (mCmdDeviceInfo != null && mCmdDeviceInfo.getConnectWay().equals(ConnectWay.AUDIO.getMagicName())) {
                return mCmdDeviceInfo;
            }
            return getCmdDeviceInfo(DeviceType.IPC, ConnectWay.AUDIO);
        } else {
            return getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO);
        }
    }

    /**
     * @see Device#getCmdDeviceInfo()
     */
    public CmdDeviceInfo getCmdDeviceInfo(DeviceType deviceType) {
        // Unlike getCmdDeviceInfo(), the device type comes from the argument and the connect way
        // is fixed at VIDEO with no feature check.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }

    /**
     * 根据不同deviceType 与 connectWay 来生成不同的命令通道
     *
     * @param deviceType 设备类型
     * @param connectWay 底层通道类型
     * @return CmdDeviceInfo
     */
    public CmdDeviceInfo getCmdDeviceInfo(DeviceType deviceType, ConnectWay connectWay) {
        // General builder that the cached paths call with DeviceType.IPC; it returns a new object
        // on each call, carrying the current device id.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    @Override
    public String toString() {
        // Reads fields directly, so hubDeviceId prints as stored where getHubDeviceId would fall
        // back to deviceId, and productCode is printed without upper-casing.
        return "Device{" +
                "alias='" + alias + '\'' +
                ", location='" + location + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", ownerAlias='" + ownerAlias + '\'' +
                ", getType=" + getType +
                ", onlineType=" + onlineType +
                ", collectionType=" + collectionType +
                ", shareType=" + shareType +
                ", productTypes=" + productTypes +
                ", networkConfigureMethods=" + networkConfigureMethods +
                ", locationBaseInfo=" + locationBaseInfo +
                ", hubDeviceId='" + hubDeviceId + '\'' +
                ", offlineTime=" + offlineTime +
                ", deviceBindTime=" + deviceBindTime +
                ", deviceRomCurVer=" + deviceRomCurVer +
                ", extendData=" + extendData +
                ", constraintHashMap=" + constraintHashMap +
                ", photoUrl='" + photoUrl + '\'' +
                ", thumbUrl=" + thumbUrl +
                ", entity=" + entity +
                ", servState=" + servState +
                ", mCmdDeviceInfo=" + mCmdDeviceInfo +
                ", isEapilDevice=" + isEapilDevice +
                ", voiceAbilityList=" + voiceAbilityList +
                ", mac='" + mac + '\'' +
                ", isMy=" + isMy +
                ", deviceCheck=" + deviceCheck +
                ", img_path='" + img_path + '\'' +
                ", productCode='" + productCode + '\'' +
                ", currentFlipState=" + currentFlipState +
                ", isFromHw=" + isFromHw +
                ", plugDevStatus=" + plugDevStatus +
                ", indexOfIrSub=" + indexOfIrSub +
                ", upgradeMethod=" + upgradeMethod +
                ", audioRecordExtendData=" + audioRecordExtendData +
                ", audioTrackExtendData=" + audioTrackExtendData +
                ", isSupportMulitSdcardRecordPlan=" + isSupportMulitSdcardRecordPlan +
                ", shareToOtherPermissionsMap=" + shareToOtherPermissionsMap +
                ", givenPermissionList=" + givenPermissionList +
                ", isSupportSafeGuard=" + isSupportSafeGuard +
                ", deviceId='" + deviceId + '\'' +
                ", sn='" + sn + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", deviceType=" + deviceType +
                ", channelNum=" + channelNum +
                ", ip='" + ip + '\'' +
                ", netmask='" + netmask + '\'' +
                ", p2pPort=" + p2pPort +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", deviceCheck=" + deviceCheck +
                ", img_path='" + img_path + '\'' +
                ", isLocalMode='" + isLocalMode + '\'' +
                '}';
    }

    // ---- Members read by the older screens and written by PlugGetDeviceInfoResult from the
    // platform's product features. Flags given with a setter win over the product config.

    private Set<Feature> features;
    /**
     * Null until setPortrait is called; isPortrait treats null as a cue to ask the product config.
     * supportPtzCalib below follows the same rule for isSupportPtzCalib.
     */
    private Boolean portrait;
    private Boolean supportPtzCalib;
    private int fisheyeCutRadius;
    /**
     * These plain boolean flags default to false and change only through their setters; the
     * product config is never consulted for them.
     */
    private boolean supportCheckSdcardRecordPeriod;
    private boolean supportDevWaringToneControl;
    private boolean supportElecEnlarge;
    private boolean supportHilinkPush;
    private boolean supportLedSwitchControl;
    private boolean supportNorleZoControl;
    private boolean supportPsp;
    private boolean supportSecurityPlanControl;

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    /** The product config JSON as the cloud sent it. */
    public String getProductConfig() {
        return productConfigJson;
    }

    public String getFeatureStr() {
        return device_feature;
    }

    /**
     * The features set with setFeatures, or else every feature the product config lists.
     */
    public Set<Feature> getFeatures() {
        // A set given to setFeatures is returned as the same object, so later changes to it show
        // through; otherwise a new EnumSet is built on each call by asking isSupportFeature about
        // every Feature constant.
        if (features != null) {
            return features;
        }
        Set<Feature> supported = EnumSet.noneOf(Feature.class);
        for (Feature feature : Feature.values()) {
            if (isSupportFeature(feature)) {
                supported.add(feature);
            }
        }
        return supported;
    }

    public void setFeatures(Set<Feature> features) {
        this.features = features;
    }

    /**
     * Voice tips are sent over the audio connection.
     */
    public CmdDeviceInfo getCmdDeviceInfoTips() {
        // Same as getCmdDeviceInfo(true), so tips use AUDIO only when both SINGLE_CONN and
        // TRANSMISSION_ADV are supported and VIDEO otherwise.
        return getCmdDeviceInfo(true);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setSupportPtzCalib(boolean supportPtzCalib) {
        this.supportPtzCalib = supportPtzCalib;
    }

    public int getFisheyeCutRadius() {
        return fisheyeCutRadius;
    }

    public void setFisheyeCutRadius(int fisheyeCutRadius) {
        this.fisheyeCutRadius = fisheyeCutRadius;
    }

    public boolean isSupportIcr() {
        return isSupportFeature(Feature.SUPPORT_ICR_CONTROL);
    }

    /**
     * True when any one of the four pan and tilt features is listed; each check reads the product
     * config again, stopping at the first match.
     */
    public boolean isSupportPtz() {
        return isSupportFeature(Feature.SUPPORT_PTZ_L_R) || isSupportFeature(Feature.SUPPORT_PTZ_U_D)
                || isSupportFeature(Feature.SUPPORT_PTZ_L_R_U_D) || isSupportFeature(Feature.SUPPORT_PTZ_DD);
    }

    public boolean isSupportMulitSdcardRecordPlan() {
        return isSupportMulitSdcardRecordPlan;
    }

    public void setSupportMulitSdcardRecordPlan(boolean support) {
        this.isSupportMulitSdcardRecordPlan = support;
    }

    public boolean isSupportCheckSdcardRecordPeriod() {
        return supportCheckSdcardRecordPeriod;
    }

    public void setSupportCheckSdcardRecordPeriod(boolean support) {
        this.supportCheckSdcardRecordPeriod = support;
    }

    public boolean isSupportDevWaringToneControl() {
        return supportDevWaringToneControl;
    }

    public void setSupportDevWaringToneControl(boolean support) {
        this.supportDevWaringToneControl = support;
    }

    public boolean isSupportElecEnlarge() {
        return supportElecEnlarge;
    }

    public void setSupportElecEnlarge(boolean support) {
        this.supportElecEnlarge = support;
    }

    public boolean isSupportHilinkPush() {
        return supportHilinkPush;
    }

    public void setSupportHilinkPush(boolean support) {
        this.supportHilinkPush = support;
    }

    public boolean isSupportLedSwitchControl() {
        return supportLedSwitchControl;
    }

    public void setSupportLedSwitchControl(boolean support) {
        this.supportLedSwitchControl = support;
    }

    public boolean isSupportNorleZoControl() {
        return supportNorleZoControl;
    }

    public void setSupportNorleZoControl(boolean support) {
        this.supportNorleZoControl = support;
    }

    public boolean isSupportPsp() {
        return supportPsp;
    }

    public void setSupportPsp(boolean support) {
        this.supportPsp = support;
    }

    public boolean isSupportSecurityPlanControl() {
        return supportSecurityPlanControl;
    }

    public void setSupportSecurityPlanControl(boolean support) {
        this.supportSecurityPlanControl = support;
    }
}
