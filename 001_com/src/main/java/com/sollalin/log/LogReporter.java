/*
 * Sends SDK telemetry events as JSON through SdkBootstrap.report, with most calls queued on the
 * ServiceHolder2 executor so the caller does not wait. Each event is built from a DeviceUtils
 * parameter object, stamped with stage, status and ecode strings, and dropped if that triple is
 * already in cachedKeys (keyed by a per-device prefix) or in reportedKeys (keyed by a fixed
 * version prefix). Lookups read both maps under the shared lock, while loadCache writes into a map
 * without taking it. Failures are swallowed, and lookup failures are routed through logAsync into
 * reportCrash.
 */
package com.sollalin.log;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanlevio.adapter.lemon.AdErrorMapper;
import com.lanlevio.adapter.lemon.AnalyticsConfig;
import com.lanlevio.adapter.lemon.LogFormatter;
import com.lanlevio.adapter.lemon.SdkBootstrap;
import com.lanlevio.adapter.lemon.ServiceHolder2;
import com.sollalin.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReporter {
    /**
     * Keys look like "1.9.0:stage:status:ecode"; only presence matters, since lookups use
     * containsKey.
     */
    public final static HashMap reportedKeys = new HashMap<>();
    /**
     * Keys look like "<device prefix>:stage:status:ecode", the form loadCache produces; values are
     * empty CacheEntry markers.
     */
    public final static HashMap cachedKeys = new HashMap<>();
    public final static Object lock = new Object();

    public static class CacheEntry {}

    // Entries look like "prefix:stage,status,ecode" and are stored as "prefix:stage:status:ecode"
    public static void loadCache(JSONArray cacheArray, HashMap targetMap) {
        if (cacheArray == null) return;
        try {
            // An exception outside the inner try, such as from getString, ends the loop; entries
            // already put stay in the map.
            for (int i = 0; i < cacheArray.length(); i++) {
                String key = cacheArray.getString(i);
                if (key != null && key.contains(":")) {
                    // Splitting must yield exactly two parts, so a prefix or tail with another
                    // colon skips the entry; "abc:1,0,2" splits into "abc" and "1,0,2".
                    String[] mainParts = key.split(":");
                    if (mainParts.length == 2) {
                        String device = mainParts[0];
                        String[] subParts = mainParts[1].split(",");
                        if (subParts.length == 3) {
                            // A non-numeric part throws and skips only that entry. Other
                            // entries are still loaded.
                            try {
                                // Parsing and re-joining normalizes the numbers, so "abc:01,0,2"
                                // is stored as "abc:1:0:2", the same form isCached builds.
                                int stage = Integer.parseInt(subParts[0]);
                                int status = Integer.parseInt(subParts[1]);
                                int ecode = Integer.parseInt(subParts[2]);
                                CacheEntry entry = new CacheEntry();
                                String fullKey = device + ":" + stage + ":" + status + ":" + ecode;
                                // A repeated entry replaces the earlier marker, so duplicates
                                // leave one key.
                                targetMap.put(fullKey, entry);
                            } catch (NumberFormatException ignored) {}
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    public static boolean isReported(int stage, int status, int ecode) {
        try {
            // The prefix is the same literal that reportCrash sends as sdkver, so unlike isCached
            // this check needs no Context.
            String key = "1.9.0:" + stage + ":" + status + ":" + ecode;
            synchronized (lock) {
                return reportedKeys.containsKey(key);
            }
        } catch (Exception e) {
            // The error is queued for reportCrash and false is returned, so a failed lookup never
            // suppresses an event.
            logAsync("LogUtils", e);
            return false;
        }
    }

    public static boolean isCached(int stage, int status, int ecode, Context appContext) {
        // Without a context or a device prefix there is no key to check, so false is returned and
        // the event is sent unless isReported finds it.
        if (appContext == null) {
            return false;
        }
        try {
            String deviceId = DeviceUtils.getFilterKeyPrefix(appContext);
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            String key = deviceId + ":" + stage + ":" + status + ":" + ecode;
            synchronized (lock) {
                return cachedKeys.containsKey(key);
            }
        } catch (Exception e) {
            logAsync("LogUtils", e);
            return false;
        }
    }

    public static void reportInit(Application app) {
        final Application finalApp2 = app;
        // The work runs later on the executor; reportInit returns at once and any exception in the
        // task is swallowed.
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root;
                int stageValue = 1;
                int statusValue = 0;
                int ecodeValue = 0;

                // With the fixed values 1, 0, 0 this is false, so buildBasicParams supplies the
                // root; reportDuration uses 1, 0, 1, where it is true.
                boolean shouldCache = stageValue == 1 && statusValue == 0 && ecodeValue == 1;

                if (shouldCache) {
                    root = DeviceUtils.buildDetailedParams(finalApp2, 0);
                } else {
                    root = DeviceUtils.buildBasicParams(finalApp2);
                }

                root.put("stage", String.valueOf(stageValue));
                root.put("status", String.valueOf(statusValue));
                root.put("ecode", String.valueOf(ecodeValue));

                boolean isCached = isCached(stageValue, statusValue, ecodeValue, finalApp2);
                boolean isReported = isReported(stageValue, statusValue, ecodeValue);

                // Either map holding the triple suppresses the send; both lookups must miss. The
                // stamped triple and the looked-up triple use the same values, so they must change
                // together.
                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    /**
     * Runs on the calling thread. The trace is walked frame by frame and reported only if some
     * frame's class name starts with com.sollalin; the first match sends one event and returns, so
     * each call reports at most once, and traces with no such frame are dropped.
     */
    public static void reportCrash(String s, Throwable t) {
        try {
            StackTraceElement[] ste = t.getStackTrace();
            for(StackTraceElement e : ste) {
                if(e.getClassName().startsWith("com.sollalin")){
                    JSONObject json = new JSONObject();
                    json.put("class", s);
                    String oaid = DeviceUtils.getOaid();
                    // Prefixing "" turns a null value into the text "null", so the key is kept
                    // rather than removed as an org.json put of null would do.
                    json.put("oaid", "" + oaid);
                    // A non-String appid throws ClassCastException, which the outer catch
                    // swallows, so nothing is sent.
                    String appid = (String) DeviceUtils.commonParams.get("appid");
                    json.put("appid", "" + appid);

                    String sdkver = "1.9.0";
                    json.put("sdkver", sdkver);
                    json.put("make", "" + DeviceUtils.getManufacturer());
                    json.put("model", "" + Build.MODEL);
                    json.put("brand", "" + Build.BRAND);
                    json.put("osv", "" + Build.VERSION.RELEASE);
                    json.put("itime", "" + LogFormatter.formatTimestamp(System.currentTimeMillis()));

                    String compact = LogFormatter.getCompactStackTrace(t);
                    if (!TextUtils.isEmpty(compact)) {
                        // Caps the message at 1024 characters; a 1500-character trace keeps its
                        // first 1024.
                        if (compact.length() > 1024) {
                            compact = compact.substring(0, 1024);
                        }
                        json.put("errMsg", compact);
                    }

                    json.put("stage", "100");
                    json.put("status", "0");
                    json.put("ecode", "0");

                    SdkBootstrap.getInstance().report(json.toString());
                    return;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Moves reportCrash onto the executor, so isReported and isCached return without waiting for
     * the report to be built.
     */
    public static void logAsync(String s, Throwable t) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            reportCrash(s, t);
        });
    }

    public static void reportLaunch(Context appContext) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root = DeviceUtils.buildCommonParams(appContext, 1);
                root.put("stage", String.valueOf(1));
                root.put("status", String.valueOf(2));
                root.put("ecode", String.valueOf(0));

                boolean isCached = isCached(1, 2, 0, appContext);
                boolean isReported = isReported(1, 2, 0);

                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    /**
     * Mutates the caller's root later on the executor thread, so the caller should not reuse or
     * change that object. errCode is added only when non-zero and is not part of the dedupe key,
     * so events differing only in errCode share one key.
     */
    public static void reportEvent(JSONObject root, int stage, int status, int ecode, int errCode, Context appContext) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                root.put("stage", String.valueOf(stage));
                root.put("status", String.valueOf(status));
                root.put("ecode", String.valueOf(ecode));
                if (errCode != 0) {
                    root.put("errCode", String.valueOf(errCode));
                }
                boolean isCached = isCached(stage, status, ecode, appContext);
                boolean isReported = isReported(stage, status, ecode);
                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    /**
     * Picks the parameter builder from the triple: (6, 2, 0) uses buildCommonParams with 1, (1, 0,
     * 1) buildDetailedParams with 2, (1, 0, 0) buildInitParams, and anything else, such as (6, 2,
     * 2), buildCommonParams with 0.
     */
    public static void reportStage(Context appContext, int stage, int status, int ecode, String msg) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root;
                if (stage == 6 && status == 2 && ecode != 2) {
                    root = DeviceUtils.buildCommonParams(appContext, 1);
                } else if (stage == 1 && status == 0 && ecode == 1) {
                    root = DeviceUtils.buildDetailedParams(appContext, 2);
                } else if (stage == 1 && status == 0 && ecode == 0) {
                    root = DeviceUtils.buildInitParams(appContext);
                } else {
                    root = DeviceUtils.buildCommonParams(appContext, 0);
                }

                root.put("stage", stage + "");
                root.put("status", status + "");
                root.put("ecode", ecode + "");

                if (!TextUtils.isEmpty(msg)) {
                    root.put("errMsg", msg + "");
                }

                boolean isCached = isCached(stage, status, ecode, appContext);
                boolean isReported = isReported(stage, status, ecode);

                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    public static void reportDuration(Context appContext, long d) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root;
                int stageValue = 1;
                int statusValue = 0;
                int ecodeValue = 1;

                // The fixed values 1, 0, 1 make this true, so the detailed builder with 0 is used.
                boolean shouldCache = stageValue == 1 && statusValue == 0 && ecodeValue == 1;
                if (shouldCache) {
                    root = DeviceUtils.buildDetailedParams(appContext, 0);
                } else {
                    root = DeviceUtils.buildBasicParams(appContext);
                }

                root.put("stage", String.valueOf(stageValue));
                root.put("status", String.valueOf(statusValue));
                root.put("ecode", String.valueOf(ecodeValue));
                // d is sent unchanged, in whatever unit the caller supplies.
                root.put("dtime", String.valueOf(d));

                boolean isCached = isCached(stageValue, statusValue, ecodeValue, appContext);
                boolean isReported = isReported(stageValue, statusValue, ecodeValue);

                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    public static void reportError(Context appContext, int errCode, String msg) {
        // This task itself calls reportEvent, which queues a second task, so the report is sent
        // two executor hops after the call, with triple 6, 1, 2 plus errCode.
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root = new JSONObject();
                // A null msg leaves errMsg out, since org.json removes a key put with null.
                root.put("errMsg", msg);
                reportEvent(root, 6, 1, 2, errCode, appContext);
            } catch (Exception ignored) {}
        });
    }

    public static void reportFailure(Context appContext, String msg) {
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root;
                int stageValue = 1;
                int statusValue = 0;
                int ecodeValue = 2;

                // The fixed values 1, 0, 2 make this false, so buildBasicParams is used.
                boolean shouldCache = stageValue == 1 && statusValue == 0 && ecodeValue == 1;
                if (shouldCache) {
                    root = DeviceUtils.buildDetailedParams(appContext, 0);
                } else {
                    root = DeviceUtils.buildBasicParams(appContext);
                }

                root.put("stage", String.valueOf(stageValue));
                root.put("status", String.valueOf(statusValue));
                root.put("ecode", String.valueOf(ecodeValue));
                if (!TextUtils.isEmpty(msg)) {
                    root.put("errMsg", msg + "");
                }

                boolean isCached = isCached(stageValue, statusValue, ecodeValue, appContext);
                boolean isReported = isReported(stageValue, statusValue, ecodeValue);

                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    public static void reportFailedUrls(Context appContext, List failedUrls) {
        try {
            JSONObject root = new JSONObject();
            // The join runs on the calling thread. A null list or an element that is not a
            // CharSequence throws here and is swallowed, so nothing is sent; otherwise reportEvent
            // sends triple 7, 3, 2.
            root.put("failUrls", String.join(",", failedUrls));
            reportEvent(root, 7, 3, 2, 0, appContext);
        } catch (Exception ignored) {}
    }

    public static void reportDebug(Context appContext, int status, int ecode, String debugMsg) {
        // The flag is read on the caller's thread before queuing, so a later change does not stop
        // a report already queued.
        if (!AnalyticsConfig.debugReportEnabled) {
            return;
        }
        ServiceHolder2.getInstance().manager.execute(() -> {
            try {
                JSONObject root = DeviceUtils.buildCommonParams(appContext, 0);
                // Stage is fixed at 101, so each distinct status and ecode pair is deduplicated
                // separately.
                root.put("stage", String.valueOf(101));
                root.put("status", String.valueOf(status));
                root.put("ecode", String.valueOf(ecode));
                if (!TextUtils.isEmpty(debugMsg)) {
                    root.put("debugMsg", String.valueOf(debugMsg));
                }

                boolean isCached = isCached(101, status, ecode, appContext);
                boolean isReported = isReported(101, status, ecode);

                if (!isCached && !isReported) {
                    SdkBootstrap.getInstance().report(root.toString());
                }
            } catch (Exception ignored) {}
        });
    }

    public static void reportErrorMessage(Context context, JSONObject sdkEvent, int errorCode) {
        try {
            // An unknown code gives a null msg, which makes org.json drop errMsg; a failed lookup
            // or cast is caught by this try alone.
            String msg = (String) AdErrorMapper.errorMessages.get(errorCode);
            sdkEvent.put("errMsg", msg);
        } catch (Exception ignored) {}
        // Outside the try, so the event is still reported, with triple 7, 3, 2, even when the
        // message lookup fails.
        reportEvent(sdkEvent, 7, 3, 2, 0, context);
    }
}
