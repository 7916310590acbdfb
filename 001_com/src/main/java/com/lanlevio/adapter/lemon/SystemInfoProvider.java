/*
 * Gathers device environment flags into a JSON object: emulator build, root indicators, ADB
 * enabled, a configured HTTP proxy and the app data directory path. buildInfo calls the three
 * static checks, reads the ADB setting and proxy properties itself, derives a combined risk flag
 * and stores each result as 1 or 0. Any exception during the build leaves the object with whatever
 * was put before it.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import org.json.JSONObject;

/**
 * 设备环境检测：模拟器、root、adb、代理、数据目录.
 */
public abstract class SystemInfoProvider {

    public static JSONObject buildInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            boolean emulator = isEmulator();
            boolean rooted = isRooted();
            boolean adb;
            try {
                // Reading the ADB setting can throw, so a failure counts as ADB disabled instead
                // of aborting the whole build.
                adb = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
            } catch (Exception ex) {
                adb = false;
            }
            String ph = System.getProperty("http.proxyHost");
            String pp = System.getProperty("http.proxyPort");
            // A proxy counts only when both the host and port properties are set and non-empty.
            boolean proxy = ph != null && !ph.isEmpty() && pp != null && !pp.isEmpty();
            boolean suspiciousDir = isSuspiciousDataDir(context);
            // The combined flag uses only the emulator, root and data directory results, not ADB
            // or the proxy.
            boolean risky = emulator || rooted || suspiciousDir;
            info.put("", emulator ? 1 : 0);
            info.put("", rooted ? 1 : 0);
            info.put("", adb ? 1 : 0);
            info.put("", proxy ? 1 : 0);
            info.put("", suspiciousDir ? 1 : 0);
            info.put("", risky ? 1 : 0);
        } catch (Exception ignored) {
        }
        return info;
    }

    public static boolean isEmulator() {
        // Null Build fields become empty strings so that the string checks below cannot throw.
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String md = Build.MODEL == null ? "" : Build.MODEL;
        String br = Build.BRAND == null ? "" : Build.BRAND;
        String mf = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String hw = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String pr = Build.PRODUCT == null ? "" : Build.PRODUCT;
        // Returns true on the first match against the build fingerprint, model, manufacturer,
        // brand, hardware or product strings.
        return fp.startsWith("generic") || fp.startsWith("unknown") || fp.contains("emulator")
                || md.contains("google_sdk") || md.contains("Emulator") || md.contains("Android SDK")
                || mf.contains("Genymotion") || (br.startsWith("generic") && md.startsWith("generic"))
                || hw.contains("goldfish") || hw.contains("ranchu") || hw.contains("") || pr.contains("sdk") || pr.contains("emulator");
    }

    public static boolean isRooted() {
        String tags = Build.TAGS == null ? "" : Build.TAGS;
        // Builds signed with test-keys count as rooted before any file is checked.
        if (tags.contains("test-keys")) return true;
        String[] p = {
                XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""),
                XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor(""), XorStringDecoder.decodeXor("")
        };
        // Returns true on the first listed path that exists; a path whose check throws is skipped.
        for (String path : p) {
            try {
                if (new File(path).exists()) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isSuspiciousDataDir(Context context) {
        try {
            String dataDir = context.getApplicationInfo().dataDir;
            // A missing data directory counts as not suspicious.
            if (dataDir == null) return false;
            // The regex matches any path segment of two or three digits, so /data/user/10/pkg
            // matches and /data/user/0/pkg does not.
            return dataDir.contains("/999/")
                    || dataDir.matches(".*/[0-9]{2,3}/.*")
                    || dataDir.contains(XorStringDecoder.decodeXor(""))
                    || dataDir.contains(XorStringDecoder.decodeXor(""))
                    || dataDir.contains(XorStringDecoder.decodeXor(""));
        } catch (Exception ignored) {
        }
        return false;
    }

}
