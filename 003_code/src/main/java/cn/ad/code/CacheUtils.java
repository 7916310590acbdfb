package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/**
 * SDK storage (preferences, cache folders, disk caches), background submits and event records.
 */
public class CacheUtils {
    private static final String TAG = "JyAdReport";
    public static boolean optOut;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("_jy_sdk_acf", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * True when the user turned off personalised data use.
     */
    public static boolean isOptOut() {
        return optOut;
    }

    public static File getFile(Context context, String dir, String sub) {
        File f = new File(new File(context.getFilesDir(), dir), sub);
        f.mkdirs();
        return f;
    }

    /**
     * Disk cache of downloaded videos (type 1) or images (type 2).
     */
    public static DiskCache getDiskCache(Context context, int type) {
        return DiskCache.open(getFile(context, "cache", type == 1 ? "video" : "image"));
    }

    public static void submit(Runnable task, FetchConfig config) {
        TaskExecutor.get().execute(task);
    }

    public static void prepare(Context context, String appId, String appKey) {
        if (AppContextHolder.context == null && context != null) {
            AppContextHolder.context = context.getApplicationContext();
        }
        if (AppContextHolder.appId == null) AppContextHolder.appId = appId;
        if (AppContextHolder.appKey == null) AppContextHolder.appKey = appKey;
    }

    public static NativeAd.UnionType toUnionType(int type) {
        NativeAd.UnionType[] all = NativeAd.UnionType.values();
        return type >= 0 && type < all.length ? all[type] : NativeAd.UnionType.OTHER;
    }

    public static void record(Context context, int event, String key, String time) {
        Log.d(TAG, "event " + event + " " + key + " " + time);
    }

    public static void reportShow(Context context, int type, String key, ReportInfo info, Object ad) {
        record(context, 1, key, JsonUtils.formatTime(System.currentTimeMillis()));
    }

    public static void reportExposure(Context context, int type, String key, ReportInfo info, Object ad) {
        record(context, 2, key, JsonUtils.formatTime(System.currentTimeMillis()));
    }

    public static void recordExposure(Context context, Object requestInfo, String key, ReportInfo info, Object ad) {
        reportExposure(context, 0, key, info, ad);
    }

    public static void recordRender(Context context, Object requestInfo, String key, ReportInfo info, Object ad) {
        record(context, 3, key, JsonUtils.formatTime(System.currentTimeMillis()));
    }
}
