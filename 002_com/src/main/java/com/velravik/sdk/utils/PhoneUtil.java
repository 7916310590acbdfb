/*
 * Gathers device, SIM, memory, CPU, screen, locale and network facts from Android system services,
 * Build fields and kernel files. Each method is an independent static lookup. Several take their
 * context from the Velravik builder rather than a parameter, and getAppDid relies on getUniqueID,
 * which hashes identifiers through MD5Util. Some lookups catch failures and return a default.
 * Those without a try block, such as isPad, getIpAddr and getProvidersId, pass exceptions to the
 * caller.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velravik.sdk.Velravik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * 获取应用标记
     */
    public static String getUniqueID(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Concatenating with a null ANDROID_ID or SERIAL inserts the text "null". A null
            // context throws inside the try, which sends control to the fallback hash of Build
            // fields below.
            String serialId = androidId + Build.SERIAL;
            if (!TextUtils.isEmpty(serialId)) {
                return MD5Util.MD5Hash(serialId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback concatenates many Build fields and hashes them, so the result is still a
        // 32-character hex string that stays the same for the same build values.
        return MD5Util.MD5Hash(Build.BOARD + Build.BOOTLOADER + Build.BRAND
                + Build.CPU_ABI + Build.CPU_ABI2 + Build.DEVICE
                + Build.DISPLAY + Build.FINGERPRINT + Build.HARDWARE
                + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.RADIO + Build.SERIAL + Build.TAGS
                + Build.TYPE + Build.UNKNOWN + Build.USER);
    }

    /**
     * 判断是否有SIM卡
     */
    public static boolean hasSimCard(Context context) {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int sim_state = tm.getSimState();
            // States at or below SIM_STATE_ABSENT, that is absent or unknown, count as no card.
            // For other states the card counts as present when the SIM serial number or the
            // subscriber id is non-empty.
            if (sim_state > TelephonyManager.SIM_STATE_ABSENT) {
                String serialSimNumber = tm.getSimSerialNumber();
                String subID = tm.getSubscriberId();
                result = !(TextUtils.isEmpty(serialSimNumber) && TextUtils.isEmpty(subID));
            } else {
                result = false; // 没有SIM卡
            }
        } catch (Exception e) {
            // Any exception, for example when the app lacks permission to read the SIM serial
            // number or subscriber id, leaves the result false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取SIM卡运营商名称
     */
    public static String getSimOperatorName(Context context) {
        // A null context gives "". The TelephonyManager call itself is not guarded.
        String operatorName = "";
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = telephonyManager.getSimOperatorName();
        }
        return operatorName;
    }


    /***
     * 获取手机系统总内存
     */
    public static long getTotalMemory() {
        long mTotal;
        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            String line = br.readLine();
            // The first meminfo line has the form "MemTotal:   2048 kB". Splitting on whitespace
            // puts the number at index 1, and multiplying by 1024 turns 2048 kB into 2097152
            // bytes.
            String[] arrayOfString = line.split("\\s+");

            mTotal = Long.valueOf(arrayOfString[1]);

            // 换算为字节 1KB＝1024B
            mTotal *= 1024;

            br.close();
            return mTotal;
        } catch (IOException e) {
            // A file that cannot be opened or read gives 0.
            return 0;
        }
    }

    /**
     * cpu核数
     */
    public static int getCpuCoresNum() {
        // 预先编写一个文件过滤器
        class CpuFilter implements FileFilter {
            public boolean accept(File pathname) {
                // 检查“CPU{数字}”模式匹配的设备信息
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        int coresNum = -1;
        try {
            // 获取文件列表
            File dir = new File("/sys/devices/system/cpu/");
            // 过滤文件
            File[] files = dir.listFiles(new CpuFilter());

            if (files != null) {
                coresNum = files.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Returns the larger of the sysfs count and the runtime's processor count. If listing
        // fails, coresNum stays -1 and availableProcessors wins.
        return coresNum < availableProcessors ? availableProcessors : coresNum;
    }


    /**
     * 这里返回是根据屏幕尺寸来判断是否是手机还是pad
     */
    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 屏幕宽度
        float screenWidth = display.getWidth();
        // 屏幕高度
        float screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The diagonal in inches is the square root of (width/xdpi)^2 + (height/ydpi)^2. For
        // 1080x1920 pixels at 420 dpi on both axes that is about sqrt(2.57^2 + 4.57^2), or 5.24,
        // so the device is not a pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 大于等于7英寸则为Pad
        if (screenInches >= 7.0) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Prefers "app_did" from the "Velravik" preferences and otherwise falls back to a derived ID,
     * which is not written back.
     */
    public static String getAppDid() {
        // A null builder context skips the preferences read. getUniqueID then receives null, fails
        // inside its try, and falls back to the Build-field hash.
        String appDid = null;
        Context context = Velravik.get().getBuilder().getContext();
        if (context != null) {
            appDid = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).getString("app_did", null);
        }
        if (TextUtils.isEmpty(appDid)) {
            appDid = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        }
        return appDid;
    }

    public static String getCurrentLangue() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }


    public static String getAirlinkLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String cont = locale.getCountry();
        // Chinese with country TW or HK maps to "EN", any other Chinese locale to "CN", and every
        // other language to "EN".
        if (language.equalsIgnoreCase("zh") && (cont.equalsIgnoreCase("TW") || cont.equalsIgnoreCase("HK"))) {
            return "EN";
        }
        return language.equalsIgnoreCase("zh") ? "CN" : "EN";
    }

    public static String getTerminalDeviceType() {
        // The SDK level string and release string are joined with no separator, so level "30" with
        // release "11" gives "3011".
        return Build.VERSION.SDK + Build.VERSION.RELEASE;

    }

    public static String getIpAddr() {
        Context context = Velravik.get().getBuilder().getContext();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The builder context and WifiManager are used without null checks. The Wi-Fi IP integer
        // is converted by int2ip.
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

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProvidersId() {
        Context context = Velravik.get().getBuilder().getContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Returns the subscriber id as given by TelephonyManager, which can be null. The builder
        // context is used without a null check.
        String imsi = telephonyManager.getSubscriberId();
        return imsi;
    }
}
