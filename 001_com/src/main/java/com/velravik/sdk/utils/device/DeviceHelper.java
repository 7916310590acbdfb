/*
 * Answers classification questions about a Device for the SDK: which product types and features it
 * has, whether it is owned, shared or a sub-device, and mostly which model family its product code
 * belongs to. Most code checks call String.contains on a literal list such as "113GCN|113GCL", so
 * a code matches when it appears anywhere inside that text, and a null code throws
 * NullPointerException. isDbPcnDevice, isDb003Device(String) and isSeekerDevice compare whole
 * codes instead. Ownership and hub lookups read DeviceCache, so the result for a sub-device
 * depends on its hub being cached. Some answers also read switches stored by AppPrefsUtil under
 * "debugConfigure".
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 判断是否支持某功能的帮助类
 */
@Deprecated
public class DeviceHelper {
    private static final String TAG = "DeviceHelper";
    /** 设备是我的 */
    public static final int OWNERSHIP_MINE = 1;
    /** 设备被我共享 */
    public static final int OWNER_MINE_OTHERS = 2;

    /**
     * Orders devices in three tiers. Devices that are ONLINE, SUSPEND or SLEEP come before all
     * others. Within that tier, devices whose GetType is MINE come first. The last tiebreak is the
     * alias under a Chinese-locale Collator, then the device id ignoring case. Example: device A
     * is online and shared, device B is offline and mine. A sorts first with -1, because the
     * online check runs before the ownership check.
     */
    public static class DeviceComparator implements Comparator<Device> {
        @Override
        public int compare(Device device1, Device device2) {
            OnlineType onlineType1 = device1.getOnlineType();
            OnlineType onlineType2 = device2.getOnlineType();
            boolean isOnline1 = onlineType1 == OnlineType.ONLINE ||
                    onlineType1 == OnlineType.SUSPEND||onlineType1 == OnlineType.SLEEP;
            boolean isOnline2 = onlineType2 == OnlineType.ONLINE ||
                    onlineType2 == OnlineType.SUSPEND||onlineType2 == OnlineType.SLEEP;

            boolean isAdmin1 = isMyDevice(device1);
            boolean isAdmin2 = isMyDevice(device2);
            String deviceId1 = device1.getDeviceId();
            String deviceId2 = device2.getDeviceId();

            String name1 = device1.getAlias();
            String name2 = device2.getAlias();

            // TODO 判断中文名称
            Collator localCollator = Collator.getInstance(Locale.CHINA);


            // The collator result is worked out for every pair, but it is only returned when the
            // two devices tie on both online state and ownership.
            int result = localCollator.compare(name1, name2);

            // SUSPEND and SLEEP count as online here, so a sleeping device sorts with the online
            // ones and ahead of a device in any other OnlineType.
            if (isOnline1 && !isOnline2) {
                return -1;
            } else if (!isOnline1 && isOnline2) {
                return 1;
            } else {
                if (isAdmin1 && !isAdmin2) {
                    return -1;
                } else if (!isAdmin1 && isAdmin2) {
                    return 1;
                } else {//两个都是管理者或者都不是管理者
                    if (result != 0) {
                        return result;
                    } else {
                        // This step is reached only when the aliases collate as equal. Comparing
                        // ids keeps such devices in a fixed order, for example "abc" and "ABD"
                        // give a negative result.
                        return deviceId1.compareToIgnoreCase(deviceId2);
                    }
                }
            }


        }

    }

    /**
     * Sorts the caller's list in place and returns nothing. Collections.sort is stable, so devices
     * the comparator treats as equal keep their earlier order.
     */
    public static void sortVideoDevice(List<Device> d, Comparator<Device> comparator) {
        Collections.sort(d, comparator);
    }

    public static boolean isIpc(Device device) {
        if (device != null) {
            return device.getProductTypes().contains(ProductType.IPC);
        }
        return false;
    }

    public static boolean isDvrOrNvr(Device device) {
        if (device != null && (device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.NVR))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A device counts as video if its product types contain any one of IPC, VISUAL_GARAGE_DOOR,
     * DOORBELL, NVR, DVR or DV. A null device gives false.
     */
    public static boolean isVideoDevice(Device device) {
        if (device != null && (device.getProductTypes().contains(ProductType.IPC)
                || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)
                || device.getProductTypes().contains(ProductType.DOORBELL)
                || device.getProductTypes().contains(ProductType.NVR)
                || device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.DV))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGarage(Device device) {
        if (device == null || device.getDeviceType() != DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEapilDevice(Device device) {
        return null != device && device.isSupportFeature(Feature.EAPIL_720_FISH_EYE);
    }

    public static boolean isFishDevice(Device device) {
        return null != device && device.getDeviceType() == DeviceType.FISH_EYE_IPC;
    }

    public static boolean isFishExternal(Device device) {
        return null != device && device.isSupportFeature(Feature.FISH_EYE_EXTERNAL);
    }

    public static boolean isRing(Device device) {
        return null != device && device.getDeviceType() == DeviceType.RING;
    }

    /**
     * 是否是新的车库门
     */
    public static boolean isNewGarageDoor(Device device) {
        return device.isSupportFeature(Feature.SUPPORT_GARAGEDOOR_NEW_ONE)
                || device.isSupportFeature(Feature.SUPPORT_GARAGEDOOR_NEW_TWO);
    }

    /**
     * Doorbell series is decided by the product code list in the deprecated isDBDevice(Device),
     * not by ProductType.DOORBELL, so the two checks can disagree for the same device.
     */
    public static boolean isDoorbellSeriesDevice(Device device) {
        return isDBDevice(device);
    }

    // 断开所有连接
    public static void closeAll() {
        // Starts closing every device connection and ignores the result. The empty error consumer
        // is what stops a failure from reaching RxJava's global error handler; without it a failed
        // close would be reported as an unhandled error.
        Velravik.get().getDeviceSdk().command().closeAllConn()
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Always returns a new list and never null; a null or empty input gives an empty list. Ids
     * keep the input order, and duplicates or null ids are copied as they are.
     */
    public static List<String> getDeviceIdList(List<Device> devices) {
        List<String> devicesID = new ArrayList<>();

        if (devices == null || devices.isEmpty()) {
            return devicesID;
        }

        for (Device device : devices) {
            devicesID.add(device.getDeviceId());
        }

        return devicesID;
    }


    /**
     * 获取设备属主帐号，子设备取其主设备的属主帐号
     */
    public static String getDeviceOwnerAccount(Device device) {
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                // The hub's owner account is used when the hub is in DeviceCache; otherwise the
                // device's own. A device that is not mine returns its own owner account, even if
                // it is a sub-device.
                Device hubDevice = getHubDevice(device);
                return hubDevice != null ? hubDevice.getOwnerAccount() : device.getOwnerAccount();
            } else {
                return device.getOwnerAccount();
            }
        } else {
            return device.getOwnerAccount();
        }

    }

    /**
     * 获取设备属主名字，子设备取其主设备的属主名字
     */
    public static String getDeviceOwnerAlias(Device device) {
        // Uses the same branch rules as getDeviceOwnerAccount, but returns the owner alias: the
        // hub's alias for my own cached sub-devices, otherwise the device's own alias.
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                Device hubDevice = getHubDevice(device);
                return hubDevice != null ? hubDevice.getOwnerAlias() : device.getOwnerAlias();
            } else {
                return device.getOwnerAlias();
            }
        } else {
            return device.getOwnerAlias();
        }
    }


    /**
     * 获取子设备所属的主设备，非子设备返回null
     */
    public static Device getHubDevice(Device device) {
        // Returns null in two cases: when the device is not a sub-device, and when its hub id is
        // not present in DeviceCache. Callers therefore have to handle null even for real
        // sub-devices.
        if (isSubDevice(device)) {
            String hubDeviceId = device.getHubDeviceId();
            return DeviceCache.getInstance().getDevice(hubDeviceId);
        } else {
            return null;
        }
    }

    /**
     * 是否是子设备
     */
    public static boolean isSubDevice(Device device) {
        if (null == device) {
            return false;
        }
        // A device is a sub-device when its hub id differs from its own id. For example, hub "H1"
        // with device "D7" gives true, while "D7" with "D7" gives false. TextUtils.equals treats
        // two nulls as equal, so a device with both ids null is not a sub-device, but one with
        // only a null hub id is.
        return !TextUtils.equals(device.getHubDeviceId(), device.getDeviceId());
    }

    /**
     * 是否为admin主导的设备（true:我拥有的设备，false:他人分享的设备）
     */
    public static boolean isMyDevice(Device device) {
        if (device == null) {
            return false;
        } else {
            // Only GetType.MINE counts as mine. Any other GetType, or a null device, gives false.
            return device.getGetType() == GetType.MINE;
        }
    }

    public static boolean isMyDevice(String deviceId) {
        // Looks the id up in DeviceCache first. An id that is not cached resolves to null, so it
        // gives false rather than throwing.
        return isMyDevice(DeviceCache.getInstance().getDevice(deviceId));
    }

    public static void setCalibrating(boolean b) {
        // Sets a static flag shared by every caller in the process. It stays set until someone
        // sets it again.
        isCalibrating = b;
    }

    public static boolean isCalibrating() {
        return isCalibrating;
    }

    /**
     * 根据product type得到serviceType<br>
     * 只有视频类设备才有serviceType这一说
     */
    public static ServiceType getServiceType(ProductType productType) {
        // Only IPC, DOORBELL, VISUAL_GARAGE_DOOR, DVR and NVR map to a service type; DVR and NVR
        // share DVR_NVR. Any other value, including DV and null, throws IllegalArgumentException,
        // so callers must pass a video product type.
        if (productType == ProductType.IPC) {
            return ServiceType.IPCAM;
        } else if (productType == ProductType.DOORBELL) {
            return ServiceType.DOORBELL;
        } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            return ServiceType.GARAGE_DOOR;
        } else if (productType == ProductType.DVR || productType == ProductType.NVR) {
            return ServiceType.DVR_NVR;
        } else {
            throw new IllegalArgumentException("only video-class device has ServiceType");
        }
    }

    /**
     * 门铃3：支持实时视频PIR
     */
    public static boolean isDB003SupportPir(Device mDevice) {
        if (mDevice != null) {
            return mDevice.isSupportFeature(Feature.SUPPORT_PIR_DOORBELL);
        }
        return false;
    }

    /**
     * 处理插件平台的方法，获取插件名字
     */
    public static String getPluginName(Device device) {
        // The checks run in a fixed order and the first match wins. A device that matches none of
        // them still gets the C314 plugin name. isC314Device reads the product code without a null
        // check, so a null device throws here.
        if (DeviceHelper.isC314Device(device)) {
            return DeviceHelper.VIDEO_PLUGIN_C314;
        } else if (DeviceHelper.isDbPcnDevice(device)) {
            return DeviceHelper.VIDEO_PLUGIN_DB001P;
        } else if (DeviceHelper.isDb003Device(device)) {
            return DeviceHelper.VIDEO_PLUGIN_DB003;
        } else if (DeviceHelper.isPDDevice(device)) {
            return DeviceHelper.VIDEO_PLUGIN_PD01;
        } else {
            return DeviceHelper.VIDEO_PLUGIN_C314;
        }

    }


    public static boolean isAD05c3KDevice(String deviceProductCode) {
        // Because this uses contains on the literal, any piece of the literal also matches. For
        // example "GEN" gives true, as does the full "113GEN". The same rule applies to every
        // single-code check below.
        return "113GEN".contains(deviceProductCode);
    }

    public static boolean isAD05c3KDevice(Device device) {
        return "113GEN".contains(device.getProductCode());
    }

    public static boolean isAZ08HM8Device(String deviceProductCode) {
        return "113GGA".contains(deviceProductCode);
    }

    public static boolean isAZ08HM4Device(String deviceProductCode) {
        return "113GGB".contains(deviceProductCode);
    }

    public static boolean isAZ08KM4Device(String deviceProductCode) {
        return "113GGG".contains(deviceProductCode);
    }

    public static boolean isAZ08KM8Device(String deviceProductCode) {
        return "113GGF".contains(deviceProductCode);
    }

    public static boolean isBK05Device(String productCode) {
        return "113GFX".contains(productCode);
    }

    public static boolean isAZ05GM2Device(String productCode) {
        return "113GG0".contains(productCode);
    }

    public static boolean isAZ08GM2Device(String productCode) {
        return "113GG4".contains(productCode);
    }

    public static boolean isAZ08GM4Device(String productCode) {
        return "113GG5".contains(productCode);
    }

    public static boolean isAZ08GM8Device(String productCode) {
        return "113GG6".contains(productCode);
    }

    public static boolean isBZ05GM2Device(String productCode) {
        return "113GG9".contains(productCode);
    }

    public static boolean isBZ05GM4Device(String productCode) {
        return "113GG7".contains(productCode);
    }

    public static boolean isBZ05GM8Device(String productCode) {
        return "113GG8".contains(productCode);
    }

    public static boolean isAZ05GM4Device(String productCode) {
        return "113GFY".contains(productCode);
    }

    public static boolean isAZ05GM8Device(String productCode) {
        return "113GFZ".contains(productCode);
    }

    public static boolean isAZ05CM4Device(String productCode) {
        return "113GFE".contains(productCode);
    }

    public static boolean isAD08CM4Device(String productCode) {
        return "113GFS".contains(productCode);
    }

    public static boolean isAD08CM8Device(String productCode) {
        return "113GFT".contains(productCode);
    }

    public static boolean isAZ08CM4Device(String productCode) {
        return "113GFD".contains(productCode);
    }

    public static boolean isAZ08DM4Device(String productCode) {
        return "113GFK".contains(productCode);
    }

    public static boolean isAZ08DM8Device(String productCode) {
        return "113GFL".contains(productCode);
    }

    public static boolean isAZ08D2Device(String productCode) {
        return "113GFW".contains(productCode);
    }

    public static boolean isAZ08EDevice(String productCode) {
        return "113GH3".contains(productCode);
    }

    public static boolean isAZ08LDevice(String productCode) {
        return "113GGK".contains(productCode);
    }

    public static boolean isAZ08MDevice(String productCode) {
        return "113GGL".contains(productCode);
    }

    public static boolean isAZ08QDevice(String productCode) {
        return "113GH2".contains(productCode);
    }

    public static boolean isBZ08MDevice(String productCode) {
        return "113GGV".contains(productCode);
    }

    public static boolean isBZ08PDevice(String productCode) {
        return "113GH5".contains(productCode);
    }

    public static boolean isBZ08NDevice(String productCode) {
        return "113GGX".contains(productCode);
    }

    public static boolean isAZ08NDevice(String productCode) {
        return "113GGR".contains(productCode);
    }

    public static boolean isAD08DDevice(String productCode) {
        return "113GGM".contains(productCode);
    }

    public static boolean isAD08EDevice(String productCode) {
        return "113GGN".contains(productCode);
    }

    public static boolean isAQ05M8Device(String productCode) {
        return "113GGC".contains(productCode);
    }

    public static boolean isAQ05M4Device(String productCode) {
        return "113GGD".contains(productCode);
    }

    public static boolean isAQ04M22Device(String productCode) {
        return "113GFO".contains(productCode);
    }

    public static boolean isAQ04M4Device(String productCode) {
        return "113GFC".contains(productCode);
    }

    public static boolean isAQ05M2Device(String productCode) {
        return "113GGE".contains(productCode);
    }

    public static boolean isUnSupQrNetConnection(String productTestCode) {
//        是否无法二维码配网
        if (TextUtils.isEmpty(productTestCode)) {
            return false;
        }
        // This line is reached only with a non-empty code, because the guard above returns false
        // for null or empty input before any contains call could throw. The result is true when
        // the code matches any of the listed DM, CM, GM, AQ05 or HM model checks.
        return isAZ08DM4Device(productTestCode) || isAZ08DM8Device(productTestCode)
                || isAD08CM4Device(productTestCode) || isAD08CM8Device(productTestCode)
                || isAZ08GM4Device(productTestCode) || isAZ08GM8Device(productTestCode) || isAZ08GM2Device(productTestCode)
                || isAZ05GM4Device(productTestCode) || isAZ05GM2Device(productTestCode) || isAZ05GM8Device(productTestCode)
                || isBZ05GM4Device(productTestCode) || isBZ05GM2Device(productTestCode) || isBZ05GM8Device(productTestCode)
                || isAQ05M4Device(productTestCode) || isAQ05M2Device(productTestCode) || isAQ05M8Device(productTestCode)
                || isAZ08HM4Device(productTestCode) || isAZ08HM8Device(productTestCode);
    }

    public static boolean isQ1Device(String deviceProductCode) {
        // The "|" characters are just text inside the searched string. So "1000B5" matches, and so
        // does any other string that occurs inside the literal.
        return "1000B9|1000B5|1000AY|113G9D".contains(deviceProductCode);
    }

    public static boolean isQ1LiteDevice(String deviceProductCode) {
        return "113G7E|113G3C|113G30|113GDI|113GDH|113GDG|113G7J|113G56".contains(deviceProductCode);
    }

    public static boolean isH1Device(String deviceProductCode) {
        return "113G2V|113G6Q|113G2G|113G73|113G3D|113G3A|113G2W|1000BK".contains(deviceProductCode);
    }

    public static boolean isAz05cDevice(Device device) {
        // True for 113GEO or for the S5 code 113GF1. The Device overload reads getProductCode,
        // which must not be null.
        return "113GEO".contains(device.getProductCode()) || isS5Device(device);
    }

    public static boolean isAz05cDevice(String deviceProductCode) {
        return "113GEO".contains(deviceProductCode) || isS5Device(deviceProductCode);
    }

    public static boolean isGDDevice(Device device) {
        // The Device overload builds its set from the three inline codes plus the GD01, GD02,
        // GD3K, GD4K and S5 Pro helpers. Together these cover the same fifteen codes that the
        // String overload lists inline.
        return "113GDB|113GDC|113GDD".contains(device.getProductCode())
                || isGD01Device(device) || isGD02Device(device) || isGD3KDevice(device) || isGD4KDevice(device) || isS5ProDevice(device);
    }

    public static boolean isGDDevice(String deviceProductCode) {
        // This list must be kept in step with the helpers used by the Device overload. 113GEN is
        // also matched by isAD05c3KDevice.
        return "113GDB|113GDC|113GDD|113GCN|113GCL|113GCO|113GD9|113GCX|113GCW|113GCV|113GEC|113GEN|113GEW|113GF0|113GF4".contains(deviceProductCode);
    }

    public static boolean isGD01Device(Device device) {
        if (device == null) {
            return false;
        }
        return "113GCN|113GCL|113GCO".contains(device.getProductCode());
    }

    public static boolean isGD02Device(Device device) {
        if (device == null) {
            return false;
        }
        return "113GD9|113GCX|113GCW|113GCV".contains(device.getProductCode());
    }

    public static boolean isGD3KDevice(Device device) {
        return "113GEC|113GEN|113GF4".contains(device.getProductCode());
    }

    public static boolean isGD4KDevice(Device device) {
        return "113GEW".contains(device.getProductCode());
    }

    public static boolean isGD034KMiniDevice(String productCode) {
        return "113GFF".contains(productCode);
    }

    public static boolean isGD034KGDevice(String productCode) {
        return "113GF6".contains(productCode);
    }

    private static final String VIDEO_PLUGIN_C314 = "com.garviza.video.plugin.c314";

    private static final String VIDEO_PLUGIN_DB001P = "com.garviza.video.plugin.db001p";

    private static final String VIDEO_PLUGIN_DB003 = "com.garviza.video.plugin.db003";

    private static final String VIDEO_PLUGIN_PD01 = "com.garviza.video.plugin.pd01";
    /**
     * Holds the value passed to setCalibrating. It is static, so all callers see the same value.
     */
    protected static boolean isCalibrating;


    public static boolean isC314Device(Device device) {
        // Note that this reads getProduct_code, while many neighbouring checks read
        // getProductCode.
        return isHQ1_HQ5Device(device.getProduct_code());
    }

    // No product code of the C314 lite or of the common-plugin models is known: no device matches.
    public static boolean isC314liteDevice(Device device) {
        return false;
    }

    public static boolean isCommonDevice(Device device) {
        return false;
    }

    public static boolean isSupportShootInterval(Device device) {
        if (device != null) {
            return device.getFeatures().contains(Feature.SUPPORT_PIR_SHOOTING_INTERVAL);
        }
        return false;
    }

    public static boolean isDbPcnDevice(Device device) {
        if (device == null) {
            return false;
        }
        String deviceProductCode = device.getProduct_code();//Pcn码
        Log.e("PcnDevice", "deviceProductCode =" + deviceProductCode);

        // Unlike most checks, this splits the list on "|" and requires an exact match. For example
        // "113GDX" gives true, but "GDX" gives false. Every call logs the code at error level.
        return deviceProductCode != null && Arrays.asList("113GDR|113GDX|113GDY".split("\\|")).contains(deviceProductCode);
    }

    public static boolean isDb003Device(Device device) {
        if (device == null) {
            return false;
        }
        return isDb003Device(device.getProduct_code());
    }

    public static boolean isPDDevice(Device device) {
        return "113GE8".contains(device.getProduct_code());
    }

    public static boolean isShareDevice(Device device) {
        if (device == null) {
            return false;
        }
        Log.i(TAG, "deviceStatus:" + device.getPlugDevStatus());
        // Only the SHARE status returns true. VELRAVIK_SHARE is a separate status, tested by
        // isVelravikShareDevice.
        if (device.getPlugDevStatus() == PlugDevStatus.SHARE) {
            return true;
        } else {
            Log.e(TAG, "false");
        }
        return false;
    }

    public static boolean isVelravikShareDevice(Device device) {
        if (device == null) {
            return false;
        }
        Log.i(TAG, "deviceStatus:" + device.getPlugDevStatus());
        // Only the VELRAVIK_SHARE status gives true. A device with the plain SHARE status gives
        // false here, and the reverse holds in isShareDevice.
        if (device.getPlugDevStatus() == PlugDevStatus.VELRAVIK_SHARE) {
            return true;
        } else {
            Log.e(TAG, "false");
        }
        return false;
    }

    public static boolean isTestPlayer3(String deviceProductCode) {
        if (TextUtils.isEmpty(deviceProductCode)) {
            return false;
        }
        // True only for the K and H variants of the AZ08 group, each in its M4 or M8 form. Null or
        // empty codes return false before any contains call.
        boolean isKDevice = isAZ08KM4Device(deviceProductCode) || isAZ08KM8Device(deviceProductCode);
        boolean isHDevice = isAZ08HM4Device(deviceProductCode) || isAZ08HM8Device(deviceProductCode);
        return isKDevice || isHDevice;
    }

    /**
     * 调试配置中的productType是否包含该产品码
     */
    public static boolean isTestDevice(String deviceProductCode) {
        String testDevice = AppPrefsUtil.getString3("debugConfigure", "productType", "");
        // Here the stored debug string is the text that is searched and the product code is what
        // is looked for, the reverse of the other checks. A null code makes contains throw.
        return testDevice.contains(deviceProductCode);
    }

    public static boolean isHQ1_HQ5Device(String productCode) {
        return "113G5N|113G6L|113G6K|113G4Q|113G5K|113G5R|113G6Z|113G9H|113GAL|113GAM|113GB7".contains(productCode);
    }

    public static boolean isHQ8OldDevice(String deviceProductCode) {

        if (deviceProductCode != null) {

            // A null code returns false instead of throwing. Every code in the HQ8S list below
            // also appears in this list.
            return "113GBD|113GBE|113GBU|113GC6|113GCY|113GCZ|113GCG|113GDE".contains(deviceProductCode);
        }
        return false;
    }

    public static boolean isHQ82KDevice(Device device) {
        return "113GE6".contains(device.getProductCode()) || isHQ8C2KDevice(device);
    }

    public static boolean isHQ8C2KDevice(Device device) {
        return "113GEG".contains(device.getProductCode());
    }

    public static boolean isHQ5C25KDevice(String deviceProductCode) {
        return "113GEH|113GEP|113GEU|113GF2".contains(deviceProductCode);
    }

    public static boolean isDZ01CDevice(Device device) {
        return "113GEE".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isDZ2KDevice(Device device) {
        return "113GE7".contains(device.getProductCode()) || isDZ01CDevice(device);
    }

    public static boolean isDZ3KDevice(Device device) {
        return "113GED".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isDZDevice(Device device) {
        return "113GCK|113GCJ|113GCF|113GDF".contains(device.getProductCode()) || isDZ2KDevice(device)
                || isDZ3KDevice(device);
    }

    public static boolean isS5Device(Device device) {
        return "113GF1".contains(device.getProductCode());
    }

    /**
     * 是否存在垂直画面设备
     */
    public static boolean isVertical(String deviceId) {
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            // Only whether the id is cached matters here. The answer comes from
            // ProductFeature.get(), not from the looked-up device, and an id that is not cached
            // gives false.
            return ProductFeature.get().isPortrait();
        }
        return false;
    }

    @Deprecated
    public static boolean isHQ5C2KDevice(Device device) {
        return "113GEF".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isHQ5C25KDevice(Device device) {
        return "113GEH|113GEP|113GEU|113GF2".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isHQ1_HQ5Device(Device device) {
        return isHQ1_HQ5Device(device.getProductCode());
    }

    public static boolean isHQ5sDevice(String deviceProductCode) {
        return "113GDZ".contains(deviceProductCode);
    }

    @Deprecated
    public static boolean isHQ5sDevice(Device device) {
        return "113GDZ".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isHQ5sOrHQ5cDevice(Device device) {
        // True for 113GDZ or 113GEF, combining the two deprecated Device checks above.
        return isHQ5sDevice(device) || isHQ5C2KDevice(device);
    }

    public static boolean isDZDevice(String deviceProductCode) {
        // Covers the same seven codes that the deprecated isDZDevice(Device) reaches through
        // isDZ2KDevice, isDZ01CDevice and isDZ3KDevice.
        return "113GCK|113GCJ|113GCF|113GDF|113GE7|113GEE|113GED".contains(deviceProductCode);
    }

    public static boolean isDb003Device(String deviceProductCode) {
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        if (deviceProductCode == null) {
            return false;
        }
        // Uses exact equals on the two codes, so a part of a code does not match. The code is
        // logged, even when it is null, before the null guard runs.
        return "113GES".equals(deviceProductCode) || "113GFJ".equals(deviceProductCode);
    }

    public static boolean isRQ3LDevice(Device device) {
        return "113GDT|113GDQ|113GDP".contains(device.getProductCode());
    }

    public static boolean isRQ3LDevice(String deviceProductCode) {
        return "113GDT|113GDQ|113GDP".contains(deviceProductCode);
    }

    public static boolean isX8proPlus4KDevice(String deviceProductCode) {
        // True for 113GER, and also for the 113GGI model checked by isX8proPlusM8Device.
        return "113GER".contains(deviceProductCode) || isX8proPlusM8Device(deviceProductCode);
    }

    public static boolean isX8Device(String deviceProductCode) {
        return "113GET".contains(deviceProductCode);
    }

    public static boolean isHQ5C2KDevice(String deviceProductCode) {
        return "113GEF".contains(deviceProductCode);
    }

    public static boolean isHQ3Device(Device device) {
        return "113GA1|113G8P|113G8Q|113GB3|113GAZ|113GB0|113GBX|113GC4|113GC5".contains(device.getProductCode());
    }

    public static boolean isHQ3Device(String deviceProductCode) {
        return "113GA1|113G8P|113G8Q|113GB3|113GAZ|113GB0|113GBX|113GC4|113GC5".contains(deviceProductCode);
    }

    public static boolean isS5ProDevice(Device device) {
        return "113GF0".contains(device.getProductCode());
    }


    public static boolean isHQ8Device(Device device) {
        return isHQ8OldDevice(device.getProductCode()) || isHQ82KDevice(device);
    }

    public static boolean isHQ8Device(String deviceProductCode) {
        // Inlines the two codes that isHQ82KDevice and isHQ8C2KDevice check, so that a bare
        // product code gives the same answer as isHQ8Device(Device).
        return isHQ8OldDevice(deviceProductCode) || "113GE6".contains(deviceProductCode) || "113GEG".contains(deviceProductCode);
    }

    public static boolean isHQ8SDevice(Device device) {
        // These four codes are a subset of the isHQ8OldDevice list, so any HQ8S device is also an
        // HQ8 device.
        return "113GCY|113GCZ|113GCG|113GDE".contains(device.getProductCode());
    }

    public static boolean isHQ3SDevice(Device device) {
        return "113GD6|113GD7|113GD8".contains(device.getProductCode());
    }

    @Deprecated
    public static boolean isDBDevice(Device device) {
        return "113GDA|113G97|113GAI|113GBH|113GBS|113GAH".contains(device.getProductCode());
    }


    public static DeviceType getDeviceType(Device device) {
        return DeviceType.IPC;
    }

    public static boolean isHQ3SDevice(String deviceProductCode) {
        return "113GD6|113GD7|113GD8".contains(deviceProductCode);
    }

    public static boolean isSeekerDevice(Device device) {
        String skuPc = device.getProduct_code();
        // Compares whole codes ignoring case, so "113gb0" matches. Both codes are also in the HQ3
        // lists. A null product code throws on the equalsIgnoreCase call.
        return skuPc.equalsIgnoreCase("113GB0") || skuPc.equalsIgnoreCase("113GAZ");
    }

    public static boolean isDBDevice(String deviceProductCode) {
        if (deviceProductCode == null) {
            Log.d("DeviceHelper", "isDBDevice: deviceProductCode is null return");
            return false;
        }
        // Null returns false after a debug log, whereas the Device overload has no null guard.
        return "113GDA|113G97|113GAI|113GBH|113GBS|113GAH".contains(deviceProductCode);
    }


    public static boolean isDouble64(String deviceProductCode) {
        if (TextUtils.isEmpty(deviceProductCode)) {
            return false;
        }
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        return "113GG2".contains(deviceProductCode);
    }


    public static boolean isDoubleDeviceWithPid(String deviceProductCode) {
        if (TextUtils.isEmpty(deviceProductCode)) {
            return false;
        }
        // These entries are four characters long, unlike the six-character product codes
        // elsewhere, and are matched by substring like the rest.
        return "2OID|2OIE|2POO|2PON|2RNH".contains(deviceProductCode);
    }

    /**
     * 双SD卡设备
     */
    public static boolean isDualSD(String deviceProductCode) {
        if (TextUtils.isEmpty(deviceProductCode)) {
            return false;
        }
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        return "113GGU".contains(deviceProductCode);
    }

    public static boolean isDouble128(String deviceProductCode) {
        if (TextUtils.isEmpty(deviceProductCode)) {
            return false;
        }
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        return "113GG3".contains(deviceProductCode);
    }
    public static boolean isX8proPlusM8Device(String deviceProductCode) {
        return "113GGI".contains(deviceProductCode);
    }

    public static boolean isS5MaxDevice(String deviceProductCode) {
        return "113GGH".contains(deviceProductCode);
    }

    public static boolean isS5Device(String deviceProductCode) {
        return "113GF1".contains(deviceProductCode);
    }

    public static boolean isHQ8C25KDevice(String deviceProductCode) {
        return "113GEI|113GEQ|113GEV".contains(deviceProductCode);
    }

    public static boolean isHQ8C25KDevice(Device device) {
        return "113GEI|113GEQ|113GEV".contains(device.getProductCode());
    }
    public static boolean isHQ9SDevice(Device device) {
        return "113GE3".contains(device.getProductCode());
    }
    public static boolean isAPX39Device(String deviceProductCode) {
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        if (deviceProductCode == null) {
            return false;
        }
        return "113GGS".contains(deviceProductCode);
    }

    public static boolean isAPZ36Device(String deviceProductCode) {
        Log.e("DeviceHelper", "deviceProductCode =" + deviceProductCode);
        if (deviceProductCode == null) {
            return false;
        }
        return "113GGT".contains(deviceProductCode);
    }


    public static boolean isAPZ36OrAPX39(Device device) {
        if (device == null) {
            return false;
        }
        return "113GGS|113GGT".contains(device.getProduct_code());
    }

    /**
     * 是否是需要使用原生的门铃。
     */
    public static boolean isDoorBellSuppNative(String deviceProductCode) {
        // APZ36 and APX39 always use the native doorbell. DB003 and then DB001 codes use it only
        // when the matching debug switch is stored as true, which defaults to false. Every other
        // code, and null, gives false, since each of the helpers called here returns false for
        // null.
        if ((isAPZ36Device(deviceProductCode)) || (isAPX39Device(deviceProductCode))) {
            return true;
        }
        if (isDb003Device(deviceProductCode)) {
            return AppPrefsUtil.getBoolean2("debugConfigure", "native_DB003", false);
        }
        if (isDBDevice(deviceProductCode)) {
            return AppPrefsUtil.getBoolean2("debugConfigure", "native_DB001", false);

        }
        return false;
    }

    public static boolean isInfraredSubDevice(Device device) {
        List<ProductType> deviceSubType = device.getProductTypes();
        // A null list of product types gives false. Any one of the four infrared types is enough
        // to return true.
        return deviceSubType != null && (deviceSubType.contains(ProductType.INFRARED_ARICONDITION) || deviceSubType.contains(ProductType.INFRARED_TV)
                || deviceSubType.contains(ProductType.INFRARED_NETBOX) || deviceSubType.contains(ProductType.INFRARED_STB));
    }

    public static boolean isSupportFloodLight(Device device) {
        return device.isSupportFeature(Feature.SUPPORT_FLOOD_LIGHT);
    }

    @Deprecated
    public static boolean isDBOverseaTestDevice(Device device) {
        return "113GDA".equals(device.getProductCode());
    }


}
