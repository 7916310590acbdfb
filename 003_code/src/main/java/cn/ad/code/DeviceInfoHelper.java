/*
 * Static gateway to device identifiers and permission flags supplied by the host app's
 * CustomController. Each accessor first builds a CustomControllerWrapper through
 * getCustomController and treats a thrown Throwable as "no answer". Permission checks default to
 * true and change only on the host's reply. IMEI, MAC and Android ID are asked from the host only
 * when the matching permission is denied, while OAID and IP are asked whenever a wrapper exists;
 * each caches in DeviceCache2. The privacy checks combine isPrivacyGateOpen with PrivacyConfig
 * settings and ConfigStore flags, where an absent flag counts as enabled.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import cn.jy.ad.sdk.controller.CustomController;

import java.util.List;

public class DeviceInfoHelper {
    @Deprecated
    public static String legacyDeviceId;

    /**
     * Builds a fresh wrapper on every call from the current SDK component config; returns null if
     * any step throws, for example a NullPointerException on a null link.
     */
    public static CustomControllerWrapper getCustomController() {
        CustomControllerWrapper wrapper = null;
        try {
            SdkComponent component = ConfigStore.instance.getSdkComponent();
            wrapper = new CustomControllerWrapper(component.config.getCustomController());
        } catch (Throwable unused) {
        }
        return wrapper;
    }

    // The host app supplies the IMEI only when the SDK may not read the phone state itself.
    public static String getImei(Context context) {
        String imei;
        try {
            // canUsePhoneState builds its own wrapper, so the host is consulted twice on this
            // path.
            if (hasCustomController() && !canUsePhoneState()) {
                // A non-empty cached IMEI wins, so the host is asked only until it has given one.
                imei = DeviceCache2.imei;
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
                CustomController controller = getCustomController().controller;
                if (controller == null) {
                    imei = null;
                } else {
                    imei = controller.getImei();
                }
                // Only the first non-null value is stored. If the host first returns "" and later
                // "123", the second call returns "123" but the cache keeps "", so the host is
                // asked again on every call.
                if (DeviceCache2.imei == null && imei != null) {
                    DeviceCache2.imei = imei;
                }
                // A null from the host becomes "", so this path never returns null.
                if (imei == null) {
                    imei = "";
                }
                return imei;
            }
        } catch (Throwable unused) {
        }
        // Used when no wrapper exists, the phone-state permission is granted, or anything above
        // throws.
        return DefaultValues.getDefault(null);
    }

    /**
     * Unlike the IMEI getter, this returns null rather than "" when neither cache nor host gives a
     * non-empty OAID.
     */
    public static String getOaid() {
        try {
            if (hasCustomController()) {
                String oaid = DeviceCache2.oaid;
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
                CustomController controller = getCustomController().controller;
                if (controller == null) {
                    oaid = null;
                } else {
                    oaid = controller.getOaid();
                }
                if (DeviceCache2.oaid == null && oaid != null) {
                    DeviceCache2.oaid = oaid;
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    /**
     * Default-true pattern shared by the can-use checks: only a wrapper holding a non-null
     * controller can change the answer, and a throw keeps whatever was set before it.
     */
    public static boolean canUseAndroidId() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseAndroidId();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    public static boolean canUseNetworkState() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseNetworkState();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    /**
     * When CacheUtils.isOptOut() is true the host is not asked and the result stays true.
     */
    public static boolean canUseOaid() {
        boolean allowed = true;
        try {
            if (!CacheUtils.isOptOut() && hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseOaid();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    public static boolean canUseRecordAudio() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUsePermissionRecordAudio();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    public static boolean canUsePhoneState() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUsePhoneState();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    /**
     * Example: with the gate open and deviceIdAllowed false, an IMEI_FLAG of "0" gives false,
     * while an absent flag gives true.
     */
    public static boolean canUsePrivacyOne() {
        return isPrivacyGateOpen() && (PrivacyConfig.getInstance().settings.deviceIdAllowed || isImeiFlagEnabled());
    }

    /**
     * alwaysOn skips the sensor check entirely. Otherwise both the sensor permission and
     * SENSOR_FLAG are needed; a stored Integer 1 passes because String.valueOf gives "1", while
     * "true" fails.
     */
    public static boolean isPrivacyGateOpen() {
        if (!PrivacyConfig.getInstance().settings.alwaysOn) {
            boolean sensorAllowed;
            if (canUseSensorManager()) {
                Object value = ConfigStore.get(ConfigKeys.SENSOR_FLAG);
                sensorAllowed = value == null || String.valueOf(value).equals("1");
            } else {
                sensorAllowed = false;
            }
            if (!sensorAllowed) {
                return false;
            }
        }
        return true;
    }

    public static boolean canUseSensorManager() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseSensorManager();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    /**
     * Same gate as canUsePrivacyOne, but paired with permissionAllowed and the OAID flag.
     */
    public static boolean canUsePrivacyTwo() {
        return isPrivacyGateOpen() && (PrivacyConfig.getInstance().settings.permissionAllowed || isOaidFlagEnabled());
    }

    public static boolean canUseStoragePermission() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseStoragePermission();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    /**
     * True only when both the canUsePrivacyOne and canUsePrivacyTwo conditions hold, with the gate
     * checked once.
     */
    public static boolean canUseAllGroups() {
        return isPrivacyGateOpen() && (PrivacyConfig.getInstance().settings.permissionAllowed
                || isOaidFlagEnabled()) && (PrivacyConfig.getInstance().settings.deviceIdAllowed
                || isImeiFlagEnabled());
    }

    public static boolean canUseWifiState() {
        boolean allowed = true;
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller != null) {
                    allowed = controller.isCanUseWifiState();
                }
            }
        } catch (Throwable unused) {
        }
        return allowed;
    }

    /**
     * True whenever the wrapper could be built, even if its controller is null; the getters then
     * handle the null controller themselves.
     */
    public static boolean hasCustomController() {
        return getCustomController() != null;
    }

    /**
     * An absent flag counts as enabled; any value whose string form is not exactly "1" disables
     * it.
     */
    public static boolean isImeiFlagEnabled() {
        Object flag = ConfigStore.get(ConfigKeys.IMEI_FLAG);
        return flag == null || String.valueOf(flag).equals("1");
    }

    public static boolean isOaidFlagEnabled() {
        Object flag = ConfigStore.get(ConfigKeys.OAID_FLAG);
        return flag == null || String.valueOf(flag).equals("1");
    }

    /**
     * Falls back to DefaultValues.getDefaultOaid when getOaid yields null or "".
     */
    public static String getOaidOrDefault(Context context) {
        String oaid = getOaid();
        return TextUtils.isEmpty(oaid) ? DefaultValues.getDefaultOaid(context) : oaid;
    }

    // The host app supplies the MAC address only when the SDK may not read the Wi-Fi state itself.
    public static String getMacAddress(Context context) {
        String macAddress;
        try {
            if (hasCustomController() && !canUseWifiState()) {
                macAddress = DeviceCache2.macAddress;
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
                CustomController controller = getCustomController().controller;
                if (controller == null) {
                    macAddress = null;
                } else {
                    macAddress = controller.getMacAddress();
                }
                if (DeviceCache2.macAddress == null && macAddress != null) {
                    DeviceCache2.macAddress = macAddress;
                }
                if (macAddress == null) {
                    macAddress = "";
                }
                return macAddress;
            }
        } catch (Throwable unused) {
        }
        return DefaultValues.getDefault(null);
    }

    /**
     * Returns the host's list as given; null when there is no wrapper, no controller, or a throw.
     */
    public static List<String> getInstalledPackages() {
        try {
            if (hasCustomController()) {
                CustomController controller = getCustomController().controller;
                if (controller == null) {
                    return null;
                }
                return controller.getInstalledPackages();
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Not gated on any permission: the cache or host is used whenever a wrapper exists.
     */
    public static String getIp(Context context) {
        String ip;
        try {
            if (hasCustomController()) {
                ip = DeviceCache2.ip;
                if (!TextUtils.isEmpty(ip)) {
                    return ip;
                }
                CustomController controller = getCustomController().controller;
                if (controller == null) {
                    ip = null;
                } else {
                    ip = controller.getIp();
                }
                if (DeviceCache2.ip == null && ip != null) {
                    DeviceCache2.ip = ip;
                }
                if (ip == null) {
                    ip = "";
                }
                return ip;
            }
        } catch (Throwable unused) {
        }
        return DefaultValues.getDefault(null);
    }

    // The host app supplies the Android ID only when the SDK may not read it itself.
    public static String getAndroidId(Context context) {
        // The inner try lets a throwing host fall through with the cached empty value. Empty or
        // null results are not cached and yield the ANDROID_ID default instead of "".
        String androidId;
        try {
            if (hasCustomController() && !canUseAndroidId()) {
                androidId = DeviceCache2.androidId;
                if (!TextUtils.isEmpty(androidId)) {
                    return androidId;
                }
                try {
                    CustomController controller = getCustomController().controller;
                    if (controller == null) {
                        androidId = null;
                    } else {
                        androidId = controller.getAndroidId();
                    }
                } catch (Throwable unused) {
                }
                if (!TextUtils.isEmpty(androidId)) {
                    if (DeviceCache2.androidId == null && androidId != null) {
                        DeviceCache2.androidId = androidId;
                    }
                    return androidId;
                }
                return DefaultValues.getDefault(DefaultValues.ANDROID_ID);
            }
        } catch (Throwable unused) {
        }
        return DefaultValues.getDefault(DefaultValues.ANDROID_ID);
    }
}
