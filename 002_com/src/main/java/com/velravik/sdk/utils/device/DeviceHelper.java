/*
 * Classifies Device objects for callers and orders them for display. Ownership comes from the plug
 * status. Hub and sub device relations come from comparing ids and looking the hub up in
 * DeviceCache, and an owned sub device's owner account and alias are read through that hub. Other
 * checks test product types, device type, feature flags or fixed product codes. getServiceType
 * maps a video product type to its ServiceType, and closeAll sends a close-all-connections command
 * through the SDK and discards the outcome; the class keeps no state of its own.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class DeviceHelper {

    /**
     * A null device counts as owned, because isShareDevice returns false for null.
     */
    public static boolean isMyDevice(Device device) {
        return !isShareDevice(device);
    }

    /**
     * Resolves the id through DeviceCache first, so the answer reflects whatever Device the cache
     * holds for that id.
     */
    public static boolean isMyDevice(String deviceId) {
        return isMyDevice(DeviceCache.getInstance().getDevice(deviceId));
    }

    /**
     * Both SHARE and VELRAVIK_SHARE count as shared. Every other plug status counts as owned.
     */
    public static boolean isShareDevice(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getPlugDevStatus() == PlugDevStatus.SHARE) {
            return true;
        }
        if (device.getPlugDevStatus() == PlugDevStatus.VELRAVIK_SHARE) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a standalone device; for a sub device it returns whatever DeviceCache holds
     * for the hub id.
     */
    public static Device getHubDevice(Device device){
        Device hubDevice = null;
        if(isSubDevice(device)){
            String hubDeviceId = device.getHubDeviceId();
            hubDevice = DeviceCache.getInstance().getDevice(hubDeviceId);
        }
        return hubDevice;
    }

    public static boolean isSubDevice(Device device) {
        if(device == null){
            return false;
        }
        String hubDeviceId = device.getHubDeviceId();
        String deviceId = device.getDeviceId();
        // A device is a sub device whenever its hub id differs from its own id. TextUtils.equals
        // treats two nulls as equal. So hub "A" with id "B" is a sub device, matching ids are not,
        // and a null hub id with a non-null id counts as a sub device.
        return !TextUtils.equals(hubDeviceId, deviceId);
    }



    public static boolean isVideoDevice(Device device) {
        // True when any one of IPC, visual garage door, doorbell, NVR, DVR or DV is among the
        // product types.
        return device !=null && (device.getProductTypes().contains(ProductType.IPC) || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR) || device.getProductTypes().contains(ProductType.DOORBELL) || device.getProductTypes().contains(ProductType.NVR) || device.getProductTypes().contains(ProductType.DVR)||device.getProductTypes().contains(ProductType.DV));
    }

    public static boolean isIpc(Device device) {
        return device != null && device.getProductTypes().contains(ProductType.IPC);
    }

    public static boolean isDvrOrNvr(Device device) {
        return device != null && (device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.NVR));
    }


    /**
     * Orders devices in four steps: online-like states first, then owned before shared, then alias
     * under a Chinese-locale Collator, then device id ignoring case. Example: an online shared
     * device sorts before an offline owned one, because the online test returns -1 before
     * ownership is compared.
     */
    public static class DeviceComparator implements Comparator<Device> {

        @Override
        public int compare(Device device1, Device device2) {
            boolean onlineDevice1, onlineDevice2, isMyDevice1, isMyDevice2;

            OnlineType onlineType1 = device1.getOnlineType();
            OnlineType onlineType2 = device2.getOnlineType();
            //在线设备，待机设备，休眠设备，属于同一判定为在线设备
            onlineDevice1 = onlineType1 == OnlineType.ONLINE || onlineType1 == OnlineType.SUSPEND || onlineType1 == OnlineType.SLEEP;
            onlineDevice2 = onlineType2 == OnlineType.ONLINE || onlineType2 == OnlineType.SUSPEND || onlineType2 == OnlineType.SLEEP;

            isMyDevice1 = isMyDevice(device1);
            isMyDevice2 = isMyDevice(device2);

            String deivce1Id = device1.getDeviceId();
            String deivce2Id = device2.getDeviceId();

            // These aliases feed the collator comparison below. It runs on every call, even when
            // online state or ownership already decides the order.
            String deivce1Alias = device1.getAlias();
            String deivce2Alias = device2.getAlias();

            //设备名称的拼音首字母排序
            int aliasCompare = Collator.getInstance(Locale.CHINA).compare(deivce1Alias, deivce2Alias);

            //比较在线状态
            if (onlineDevice1 && !onlineDevice2) {
                return -1;
            }
            if (!onlineDevice1 && onlineDevice2) {
                return 1;
            }

            // Reached only when both devices have the same online state; an owned device then
            // comes before a shared one.
            if (isMyDevice1 && !isMyDevice2) {
                return -1;
            }
            if (!isMyDevice1 && isMyDevice2) {
                return 1;
            }

            //比较名称（拼音首字母排序）
            if (aliasCompare != 0) {
                // A non-zero alias result is final. Only equal aliases fall through to the
                // case-insensitive id comparison, where ids differing only in letter case still
                // give 0.
                return aliasCompare;
            }

            //比较deviceId
            return deivce1Id.compareToIgnoreCase(deivce2Id);

        }
    }

    /**
     * 设备排序
     */
    public static void sortVideoDevice(List<Device> videoDeviceList, Comparator<Device> comparator) {
        // Sorts the list in place with the given comparator, such as DeviceComparator.
        // Collections.sort is stable, so elements that compare equal keep their relative order.
        Collections.sort(videoDeviceList, comparator);
    }

    public static String getDeviceOwnerAccount(Device device) {
        // For an owned sub device, the owner is read from the hub device when it is in the
        // cache. Shared and standalone devices report their own value.
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                Device hubDevice = getHubDevice(device);
                if (hubDevice != null) {
                    return hubDevice.getOwnerAccount();
                }
            }
            return device.getOwnerAccount();
        }
        return device.getOwnerAccount();
    }


    /**
     * Same rule as getDeviceOwnerAccount: an owned sub device takes the alias from its hub. It
     * falls back to its own value when getHubDevice returns null; shared devices always use their
     * own value.
     */
    public static String getDeviceOwnerAlias(Device device) {
        if (isMyDevice(device)) {
            if (isSubDevice(device)) {
                Device hubDevice = getHubDevice(device);
                if (hubDevice != null) {
                    return hubDevice.getOwnerAlias();
                }
            }
            return device.getOwnerAlias();
        }
        return device.getOwnerAlias();
    }

    /**
     * 判断是否为FishEye 设备。
     * <p>
     * 鱼眼外接设备，与普通IPC设备及其他视频设备一致，这里不算在鱼眼设备类中
     * */
    public static boolean isFishDevice(Device device) {
        return device != null && device.getDeviceType() == DeviceType.FISH_EYE_IPC;
    }

    public static boolean isFishExternal(Device device) {
        return device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }

    public static boolean isEapilDevice(Device device) {
        return device != null && device.getFeatures().contains(Feature.EAPIL_720_FISH_EYE);
    }

    public static boolean isGarage(Device device) {
        return device != null && device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA;
    }

    public static boolean isSupportFloodLight(Device device) {
        return device.getFeatures().contains(Feature.SUPPORT_FLOOD_LIGHT);
    }

    public static boolean isRing(Device device) {
        return device != null && device.getDeviceType() == DeviceType.RING;
    }

    public static boolean isDB003SupportPir(Device device) {
        if (device!= null) {
            return device.getFeatures().contains(Feature.SUPPORT_PIR_DOORBELL);
        }
        return false;
    }

    public static boolean isSupportShootInterval(Device device) {
        if (device != null) {
            return device.getFeatures().contains(Feature.SUPPORT_PIR_SHOOTING_INTERVAL);
        }
        return false;
    }


    /**
     * 获取设备ID列表
     * */
    public static List<String> getDeviceIdList(List<Device> deviceList) {
        // Always returns a new list: empty for null or empty input, otherwise one id per device in
        // input order, with duplicates kept.
        List<String> list = new ArrayList<String>();
        if (null == deviceList || deviceList.isEmpty()) {
            return list;
        }
        for (Device device : deviceList) {
            list.add(device.getDeviceId());
        }
        return list;

    }

    /**
     * DVR and NVR share DVR_NVR. Any other type, DV included, throws IllegalArgumentException, so
     * callers must pass one of the five listed product types.
     */
    public static ServiceType getServiceType(ProductType productType) {
        if (productType == ProductType.IPC) {
            return ServiceType.IPCAM;
        }else if (productType == ProductType.DOORBELL) {
            return ServiceType.DOORBELL;
        }else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            return ServiceType.GARAGE_DOOR;
        }else if (productType == ProductType.DVR || productType == ProductType.NVR) {
            return ServiceType.DVR_NVR;
        }else {
            throw new IllegalArgumentException("only video-class device has ServiceType");
        }
    }


    /**
     * String product_code 是否oversea测试用的Doorbell机型
     * */
    public static boolean isDBOverseaTestDevice(Device device) {
        String product_code = device.getProduct_code();
        // Exact, case-sensitive match against a single product code; the device is dereferenced
        // without a null test, so it must not be null.
        return "113GDA".equals(product_code);
    }

    public static boolean isInfraredSubDevice(Device device) {
        List<ProductType> productTypes = device.getProductTypes();
        // A null product type list returns false; any one of the four infrared types is enough for
        // true.
        return productTypes != null && (productTypes.contains(ProductType.INFRARED_ARICONDITION)
                || productTypes.contains(ProductType.INFRARED_TV)
                || productTypes.contains(ProductType.INFRARED_NETBOX)
                || productTypes.contains(ProductType.INFRARED_STB));
    }

    public static void closeAll() {
        // Fire-and-forget: the command is subscribed to at once, and both the response and any
        // error are dropped. Supplying the error action keeps RxJava from raising
        // OnErrorNotImplementedException when the command fails.
        Velravik.get().getDeviceSdk().command().closeAllConn().subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                // nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // nothing
            }
        });
    }

    /**
     * 根据设备的product code，判断是否属于PCN门铃设备
     * */
    public static boolean isDbPcnDevice(Device device) {
        if (device == null) {
            return false;
        }

        // Reads getProductCode, while isDb003Device and isDBOverseaTestDevice read
        // getProduct_code.
        String productCode = device.getProductCode();

        // The codes are kept as one pipe-joined string. split takes a regular expression, so the
        // pipe is escaped below; unescaped, it would be an empty alternation and split between
        // every character.
        String pcnCode = "113GDR|113GDX|113GDY|113GES|113GFJ";

        // Matching is by exact code within the joined list.
        return productCode != null && Arrays.asList(pcnCode.split("\\|")).contains(productCode);
    }

    /**
     * 判断设备是否有DB003多门铃对应的product_code
     * */
    public static boolean isDb003Device(Device device) {
        if (device == null) {
            return false;
        }
        // Both accepted codes also appear in the PCN list of isDbPcnDevice, so such a device
        // passes both checks whenever the two getters return the same code.
        String productCode = device.getProduct_code();

        // The product code must equal one of the two codes.
        if ("113GES".equals(productCode) || "113GFJ".equals(productCode)) {
            return true;
        }

        return false;
    }
}
