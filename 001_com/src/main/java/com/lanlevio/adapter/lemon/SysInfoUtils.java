/*
 * Gathers device and environment facts for a bid request: disk space, carrier, MAC address,
 * installed packages, device name, screen size, last location, connection type and foreground
 * state. It also runs asynchronous OAID and public-IP lookups that report through listener
 * callbacks. All methods are static and keep no state of their own beyond what DeviceUtils,
 * AnalyticsConfig and DeviceInfoProvider hold. Several getters log or swallow exceptions and
 * return 0, an empty string or null instead of throwing. The package lists and connection type are
 * gated by AnalyticsConfig flags.
 */
package com.lanlevio.adapter.lemon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.util.DeviceUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SysInfoUtils {
    /**
     * Multiplies available blocks by block size on the data partition; e.g. 1,000 blocks of 4,096
     * bytes give 4,096,000 bytes. Any exception is logged and 0 is returned, which callers cannot
     * tell apart from a full disk.
     */
    public static long getAvailableDiskSpace() {
        try {
            String path = Environment.getDataDirectory().getAbsolutePath();
            StatFs stat = new StatFs(path);
            long block = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * block;
        } catch (Exception e) {
            Logger2.errorWithThrowable("ADVISTA", "Error getting available disk space", e);
            return 0;
        }
    }

    /**
     * Maps the network operator code to a carrier value returned as its decimal string. The
     * unknown value is used when the phone-state permission is not granted (0 means granted) or
     * the code is not listed.
     */
    public static String getCarrierType(Context context) {
        int checkSelfPermission =
                ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
        String str;
        if (checkSelfPermission == 0) {
            String networkOperator =
                    ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();

            switch (networkOperator) {
                case "46000":
                case "46002":
                case "46007":
                    str = "" + BidRequestEntity.CarrierType.mobile.value;
                    break;
                case "46001":
                    str = "" + BidRequestEntity.CarrierType.unicom.value;
                    break;
                case "46003":
                    str = "" + BidRequestEntity.CarrierType.telecom.value;
                    break;
                default:
                    str = "" + BidRequestEntity.CarrierType.unknown.value;
                    break;
            }
        } else {
            str = "" + BidRequestEntity.CarrierType.unknown.value;
        }
        return str;
    }

    /**
     * Writes each byte as two uppercase hex digits followed by a colon, then drops the last colon;
     * negative bytes print as their unsigned value, so {0x0A, -1} becomes 0A:FF. Null or empty
     * input returns null, which getMacAddress uses to skip an interface.
     */
    public static String formatMacAddress(byte[] address) {
        if (address == null || address.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : address) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Lists installed package names that appear in AnalyticsConfig.pendingRecords, or an empty
     * list when AnalyticsConfig.encryptionEnabled is false. An exception during the scan is
     * swallowed, leaving whatever names were collected before it.
     */
    public static ArrayList getWhitelistedPackages(PackageManager paramPackageManager) {
        if (!AnalyticsConfig.encryptionEnabled) {
            return new ArrayList<>();
        }
        // The list is filled on the calling thread before it is returned
        ArrayList<String> resultList = new ArrayList<>();
        Runnable task = () -> {
            try {
                List<PackageInfo> installedPackages =
                        paramPackageManager.getInstalledPackages(0);
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    if (AnalyticsConfig.pendingRecords.contains(packageInfo.packageName)) {
                        resultList.add(packageInfo.packageName);
                    }
                }
            } catch (Exception exception1) {
            }
        };
        task.run();
        return resultList;
    }

    /**
     * When DeviceUtils already holds an OAID, onSuccess is called at once on this thread.
     * Otherwise an OaidResultHandler wrapping the listener is registered with DeviceInfoProvider,
     * and the result arrives later through it. Any exception calls onFailure and is logged
     * asynchronously.
     */
    public static void fetchDeviceInfo(Context context, final SysInfoListener listener) {
        try {
            if (!TextUtils.isEmpty(DeviceUtils.getOaid())) {
                DeviceUtils.getOaid();
                listener.onSuccess();
                return;
            }
            DeviceInfoProvider.get(context).isActive();
            OaidResultHandler resultHandler = new OaidResultHandler(listener);
            DeviceInfoProvider.get(context).setListener(resultHandler);
        } catch (Exception exception) {
            listener.onFailure();
            LogReporter.logAsync("SysInfoUtils", exception);
        }
    }

    /**
     * Requests the device's public IP as plain text from the ipinfo.io service, with up to 3
     * retries. On success the trimmed response is stored in DeviceUtils under the key ip before
     * onSuccess runs. On an error only onFailure runs and nothing is stored.
     */
    public static void fetchPublicIp(final IpListener listener) {
        Handler mainHandler = DeviceEventHub.MAIN_HANDLER;
        DeviceEventHub.Request request = new DeviceEventHub.Request("https://ipinfo.io/ip");
        request.retryCount = 3;
        request.onSuccess = response -> {
            DeviceUtils.put("ip", response.trim());
            listener.onSuccess();
        };
        request.onError = (errorCode, message) -> listener.onFailure();
        request.execute();
    }

    /**
     * Total size of the data partition as block count times block size; exceptions are logged and
     * give 0.
     */
    public static long getTotalDiskSpace() {
        try {
            String path = Environment.getDataDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(path);

            long blockSize = statFs.getBlockSizeLong();
            long totalBlocks = statFs.getBlockCountLong();

            return totalBlocks * blockSize;
        } catch (Exception e) {
            Logger2.errorWithThrowable("ADVISTA", "Error getting disk space", e);
            return 0;
        }
    }

    /**
     * Reads the name entry of system settings; a null value or any exception yields an empty
     * string.
     */
    public static String getDeviceName(Context context) {
        String deviceName = "";
        try {
            deviceName = Settings.System.getString(context.getContentResolver(), "name");
        } catch (Exception exception) {
        }
        if (deviceName == null) {
            deviceName = "";
        }
        return deviceName;
    }

    /**
     * Lists installed packages whose ApplicationInfo flags lack bit 1, the system-app flag.
     * Returns an empty list when AnalyticsConfig.encryptionEnabled is false, and a partial list if
     * the scan throws.
     */
    public static ArrayList getNonSystemPackages(PackageManager paramPackageManager) {
        if (!AnalyticsConfig.encryptionEnabled) {
            return new ArrayList<>();
        }
        // The list is filled on the calling thread before it is returned
        ArrayList<String> resultList = new ArrayList<>();
        Runnable task = () -> {
            try {
                List<PackageInfo> installedPackages =
                        paramPackageManager.getInstalledPackages(0);
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    if ((packageInfo.applicationInfo.flags & 1) == 0) {
                        resultList.add(packageInfo.packageName);
                    }
                }
            } catch (Exception exception1) {
            }
        };
        task.run();
        return resultList;
    }

    /**
     * Divides pixel width and height by horizontal and vertical dpi to get inches and takes the
     * hypotenuse. It uses the system display metrics rather than the context's. E.g. 1080×1920 at
     * 480 dpi gives 2.25 and 4.0 inches, so about 4.59.
     */
    public static double getScreenDiagonalInches(Context context) {
        context.getResources();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        return Math.sqrt((height / ydpi) * (height / ydpi) + (width / xdpi) * (width / xdpi));
    }

    /**
     * Returns the formatted hardware address of the first network interface that has one.
     * Interfaces without an address, or that throw SocketException, are logged or skipped. Null is
     * returned when no interface has an address or the enumeration fails.
     */
    public static String getMacAddress() {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                if (networkInterface != null) {
                    try {
                        macAddress = formatMacAddress(networkInterface.getHardwareAddress());
                        if (macAddress != null) {
                            return macAddress;
                        }
                    } catch (SocketException e) {
                        String tag = Logger2.TAG;
                        Logger2.errorWithThrowable("ADVISTA",
                                "SocketException getting hardware address for interface: "
                                        + networkInterface.getName(), e);
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.errorWithThrowable("ADVISTA", "SocketException in getMachineHardwareAddress", e);
        } catch (Exception e) {
            // Catch other potential exceptions like NullPointerException
            Logger2.errorWithThrowable("ADVISTA", "Unexpected error in getMachineHardwareAddress", e);
        }
        return macAddress;

    }

    /**
     * Returns null when the app is not in the foreground. Returns an empty string when either
     * location permission is missing, there is no LocationManager or there is no last GPS fix.
     * Otherwise returns latitude and longitude joined by a comma, e.g. 12.5,-3.25.
     */
    public static String getLocationString(Context context) {
        if (!isAppInForeground(context)) {
            return null;
        }
        String str = "";
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION") == 0
                && ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService("location");
            if (locationManager != null) {
                Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                if (lastKnownLocation != null) {
                    str =
                            lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
                }
            }
        }
        return str;
    }

    /**
     * Gives unknown when AnalyticsConfig.compressionEnabled is false, when no network is active,
     * or for active types other than Wi-Fi and mobile. For mobile, subtype 20 gives five_g, 13
     * gives four_g, the listed groups give two_g or three_g, and any other subtype gives
     * unknown_g. Every switch branch returns, so the five_g line is reached only for 20.
     */
    public static BidRequestEntity.ConnectType getConnectType(Context context) {
        if (!AnalyticsConfig.compressionEnabled) {
            return BidRequestEntity.ConnectType.unknown;
        }
        BidRequestEntity.ConnectType connectType = BidRequestEntity.ConnectType.unknown;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                "connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connectType = BidRequestEntity.ConnectType.wifi;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = activeNetworkInfo.getSubtype();
                if (subtype != 20) {
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return BidRequestEntity.ConnectType.two_g;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return BidRequestEntity.ConnectType.three_g;
                        case 13:
                            return BidRequestEntity.ConnectType.four_g;
                        default:
                            return BidRequestEntity.ConnectType.unknown_g;
                    }
                }
                return BidRequestEntity.ConnectType.five_g;
            }
        }
        return connectType;
    }

    /**
     * Finds the first running process named after this package and reports true only when its
     * importance is exactly 100; a missing or empty process list, or no match, gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager.getRunningAppProcesses();
        boolean foreground = false;
        if (processes != null && !processes.isEmpty()) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    if (process.importance == 100) {
                        foreground = true;
                    }
                    break;
                }
            }
        }
        return foreground;
    }

    /**
     * Callback pair for fetchDeviceInfo, called either directly or through OaidResultHandler.
     */
    public interface SysInfoListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Callback pair for fetchPublicIp, invoked from the request's success and error handlers.
     */
    public interface IpListener {
        void onSuccess();

        void onFailure();
    }


}
