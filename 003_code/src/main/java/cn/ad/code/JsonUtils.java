package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON, URL, thread and view helpers shared by the ad wrappers.
 */
public class JsonUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * The Activity a view is shown in, or null when it is not attached to one.
     */
    public static Activity findActivity(View view) {
        Context c = view == null ? null : view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Version code of the GDT SDK on the class path, 0 when it cannot be read.
     */
    public static int getSdkVersion() {
        try {
            Class<?> c = Class.forName("com.qq.e.comm.managers.status.SDKStatus");
            Object v = c.getMethod("getSDKVersionCode").invoke(null);
            return v instanceof Integer ? (Integer) v : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static boolean isValid(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static Map<String, String> parseMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    public static HashMap<String, Object> toMap(JSONObject o) {
        if (o == null) return null;
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, o.opt(k));
        }
        return map;
    }

    /**
     * The ad's own JSON found inside a GDT ad object, or null.
     */
    public static String toJson(Object ad) {
        JSONObject o = ad == null ? null : new AdInfoFinder(ad, 1).getAdInfo();
        return o == null ? null : o.toString();
    }

    /**
     * Copies the ad's own JSON into the slot, so reports can name the ad that was loaded.
     */
    public static void setAdInfo(AdInfo adInfo, Object ad) {
        if (adInfo != null) {
            adInfo.extraInfo = toJson(ad);
        }
    }

    /**
     * Body of the config request: the device report with the ad type and slot.
     */
    public static JSONObject buildParams(Context context, int type, AdInfo adSlot) {
        try {
            JSONObject o = new DeviceReport(context).getDeviceJson();
            o.put("type", type);
            if (adSlot != null) {
                o.put("adSlot", adSlot.getAdId());
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    public static void invoke(int priority, int depth, boolean always, LogRunner.Handler handler, Object... args) {
        new LogRunner(handler).invoke(priority, depth, always, args);
    }
}
