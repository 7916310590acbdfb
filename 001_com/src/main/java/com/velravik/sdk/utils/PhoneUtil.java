/*
 * Static helpers that read device facts: locale, CPU cores and architecture, memory, screen size,
 * SIM state, build properties and Wi-Fi IP. Several take the application context from
 * Velravik.get().getBuilder(), and getIpAddr and getProvidersId need that context to be non-null.
 * Device identity flows from getAppDid to getUniqueID to MD5Util.MD5Hash, and the two volatile
 * fields gate and cache that path across threads.
 */
package com.velravik.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.WiFiUtil;
import com.velravik.sdk.Velravik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {


    /**
     * Until this is set true, getUniqueID skips the Android_ID and MAC sources and hashes build
     * properties only.
     */
    public static volatile boolean isAgreeUserAgreement = false;//默认不同意登陆用户协议
    /**
     * Holds the Android_ID plus build serial once getUniqueID has read it; it stays empty until
     * the agreement flag is true and getUniqueID runs.
     */
    public static volatile String androidId = "";

    /**
     * 获取当前系统的语言
     *
     * @return
     */
    public static String getAirlinkLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only Chinese outside Taiwan and Hong Kong maps to CN: zh_CN and a bare zh give CN, while
        // zh_TW, zh_HK and en_US give EN.
        if (language.equalsIgnoreCase("zh")
                && !country.equalsIgnoreCase("TW") && !country.equalsIgnoreCase("HK")) {
            return "CN";
        } else {
            return "EN";
        }
    }

    /**
     * 获取一台APP设备唯一标识。不同的手机不一样， 同一台手机相同
     */
    public static String getAppDid() {
        String appDid = null;
        Context context = Velravik.get().getBuilder().getContext();
        if (context != null) {
            // Prefers an ID stored under app_did in the private Velravik preferences; a null
            // context skips this lookup.
            SharedPreferences preferences = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE);
            appDid = preferences.getString("app_did", null);
        }
        if (TextUtils.isEmpty(appDid)) {
            // The computed ID is returned but not written back to preferences, so it is recomputed
            // on each call until app_did is stored elsewhere.
            appDid = getUniqueID(Velravik.get().getBuilder().getContext());
            Log.i("PhoneUtil", "getAppDid" + "    " + appDid);
        }
        return appDid;
    }


    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, but never less than the number of available processors
     */
    public static int getCpuCoresNum() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        int coreNum = -1;
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory cannot be listed, which leaves -1 so the
            // processor count wins below.
            coreNum = files == null ? -1 : files.length;
        } catch (Exception e) {
            //Print exception
            e.printStackTrace();
        }

        int processors = Runtime.getRuntime().availableProcessors();
        // Takes the larger count: 8 cpuN entries with 4 processors available gives 8, and an
        // unlistable directory with 4 available gives 4.
        coreNum = coreNum < processors ? processors : coreNum;
        return coreNum;
    }

    public static String getFieldFromCpuinfo(String field) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
        try {
            // The field goes into the regex unescaped and matches() needs the whole line, so the
            // line "Processor : AArch64 rev 4" with field Processor returns "AArch64 rev 4"; if no
            // line matches, null is returned.
            Pattern p = Pattern.compile(field + "\\s*:\\s*(.*)");
            String line;
            while ((line = br.readLine()) != null) {
                Matcher m = p.matcher(line);
                if (m.matches()) {
                    return m.group(1);
                }
            }
        } finally {
            // Runs on both the early return and the end of file, so the reader is closed either
            // way.
            br.close();
        }
        return null;
    }

    /**
     * get the SIM operator name
     *
     * @return
     */
    public static String getSimOperatorName(Context context) {
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return telManager.getSimOperatorName();
        }
        return "";
    }

    /**
     * 获取手机的内存
     *
     * @return
     */
    public static long getTotalMemory() {
        long mTotal = 0;

        String path = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);

            // first line looks like "MemTotal:   <size> kB"
            mTotal = Long.valueOf(br.readLine().split("\\s+")[1]) * 1024L;
            br.close();
        } catch (IOException e) {
        }

        return mTotal;
    }

    /**
     * 获得安卓的版本
     *
     * @return
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获得系统SDK版本与版本号
     *
     * @return
     */
    public static String getTerminalDeviceType() {
        // There is no separator between the two values: SDK "29" and release "10" give "2910".
        return Build.VERSION.SDK + Build.VERSION.RELEASE;
    }

    /**
     * 获得厂商名
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获得型号
     *
     * @return
     */
    public static String getModel() {
        // Brand and model are joined by one space, whereas getBrand returns the brand alone.
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 获得当前语言
     *
     * @return
     */
    public static String getCurrentLangue() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 检测是否插入SIM卡
     *
     * @param context
     * @return
     */
    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            // States 0 (unknown) and 1 (absent) give false; higher states still need a non-empty
            // serial number or subscriber ID to count as a SIM.
            if (simState > 1) {
                String serialNumberStr = tm.getSimSerialNumber();    // 获取SIM卡的序列号
                String subscriberIdStr = tm.getSubscriberId();    // 获取唯一的用户ID
                if (TextUtils.isEmpty(serialNumberStr) && TextUtils.isEmpty(subscriberIdStr)) {
                    // 没有SIM卡
                    return false;
                } else {
                    // SIM卡正常
                    return true;
                }
            }
        } catch (Exception ignored) {
            // Any exception thrown by the service or ID reads ends in false.
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * 是否是7寸及以上的pad
     *
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Computes the diagonal in inches as pixels over dpi per axis: 1200 x 1920 px at 213 dpi
        // gives about 5.63 and 9.01 inches, sqrt(31.7 + 81.2) ≈ 10.6, so the result is true.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 不小于7寸则为Pad
        if (screenInches >= 7.0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an MD5-hashed identifier for this device.
     * If the user agreement was accepted, the Android_ID plus the build serial is used,
     * falling back to the MAC address; otherwise, or if both are empty, a hash of the
     * build properties is returned.
     *
     * @param context used to read the Android_ID
     * @return UUID
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueID(Context context) {
        Log.i("PhoneUtil", "getUniqueID androidId  isAgreeUserAgreement    " + isAgreeUserAgreement + "  androidId.isEmpty " + TextUtils.isEmpty(androidId));
        String UUID;
        if (isAgreeUserAgreement) {
            String androidId = "";
            try {
                if (TextUtils.isEmpty(PhoneUtil.androidId)) {
                    // The local androidId shadows this field, hence the PhoneUtil prefix; a null
                    // Settings value concatenates as the text "null", so the stored value is empty
                    // only when both parts are empty strings.
                    PhoneUtil.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
                }
                androidId = PhoneUtil.androidId;
                Log.i("PhoneUtil", "getUniqueID  androidId   " + androidId);
                if (!TextUtils.isEmpty(androidId)) {
                    // Hashes the cached static value, so once set the same ID is returned for the
                    // rest of the process.
                    return MD5Util.MD5Hash(androidId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This MAC fallback is reached only when the cached value is empty or the lookup above
            // threw.
            String mac = WiFiUtil.getMacAddress("PhoneUtil");
            if (!TextUtils.isEmpty(mac)) {
                return MD5Util.MD5Hash(mac);
            }
        }
        // Without the agreement, or when neither source gave a value, the ID is the MD5 of the
        // concatenated build constants, so devices whose build values, serial included, are
        // identical get the same ID.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(Build.BOARD)
                .append(Build.BOOTLOADER)
                .append(Build.BRAND)
                .append(Build.CPU_ABI)
                .append(Build.CPU_ABI2)
                .append(Build.DEVICE)
                .append(Build.DISPLAY)
                .append(Build.FINGERPRINT)
                .append(Build.HARDWARE)
                .append(Build.HOST)
                .append(Build.ID)
                .append(Build.MANUFACTURER)
                .append(Build.MODEL)
                .append(Build.PRODUCT);
        sBuffer.append(Build.RADIO)
                .append(Build.SERIAL);
        sBuffer.append(Build.TAGS)
                .append(Build.TYPE)
                .append(Build.UNKNOWN)
                .append(Build.USER);
        Log.i("PhoneUtil", "getUniqueID  builder.toString   " + sBuffer.toString());
        return MD5Util.MD5Hash(sBuffer.toString());

    }

    /**
     * 是否是64位的CPU
     *
     * @return
     */
    public static boolean isCPU64() {
        String cpuType = null;
        try {
            cpuType = PhoneUtil.getFieldFromCpuinfo("Processor");
        } catch (IOException e) {

            e.printStackTrace();
        }
        // contains is case-sensitive, so only a Processor value holding lowercase aarch64 gives
        // true; a read failure or an absent field gives false.
        if (cpuType != null && cpuType.contains("aarch64")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getIpAddr() {
        Context context = Velravik.get().getBuilder().getContext();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return int2ip(wm.getConnectionInfo().getIpAddress());
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getProvidersId() {
        Context context = Velravik.get().getBuilder().getContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Returns the raw subscriber ID from the application context's telephony service, without
        // hashing it.
        return telephonyManager.getSubscriberId();
    }
}
