/*
 * Builds and sends one ad request. run first waits, within the caller's timeout, for a
 * self-collected OAID and then for the real user agent, reading state shared through OaidProvider2
 * and AppInfoHolder. It then assembles a JSON body with app, impression, device, network,
 * environment, geo and user sections, logs timing and an optional debug summary, and submits an
 * HttpPostTask to RequestExecutor. The response reaches the listener through a
 * NetworkResponseHandler that carries the request id and both start times. OaidProvider2.timedOut
 * and startTime are reset on every call, so they describe only the latest request.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mgmobi.AdxConfig;
import com.mgmobi.AdxController;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求任务：在预算内等待 OAID 与 UA 就绪，组装请求体后异步 POST 到 /ads/cloud/route。
 */
public final class AdRequestTask implements Runnable {
    public final String requestId;
    public final String slotId;
    /**
     * Overall budget in milliseconds; both readiness gates are taken out of it, and it is also
     * passed to HttpPostTask as the HTTP timeout.
     */
    public final int timeoutMs;
    /**
     * Used only in the structured field log, as 1 or 0; it does not change the request body.
     */
    public final boolean preload;
    public final AdRequestListener listener;

    public AdRequestTask(String requestId, String slotId, int timeoutMs, boolean preload, AdRequestListener listener) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.timeoutMs = timeoutMs;
        this.preload = preload;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String requestId = this.requestId;
        String slotId = this.slotId;
        int timeoutMs = this.timeoutMs;
        boolean preload = this.preload;
        AdRequestListener listener = this.listener;
        // Start of the whole call; the UA gate subtracts time already spent from its budget, and
        // the PERF log reports buildStartMs minus this value as gate wait.
        long callStartMs = SystemClock.elapsedRealtime();

        /* ---- OAID 就绪门 ----
         * 自采 OAID 尚未就绪时，在 min(2000, timeoutMs) 内每 40ms 检查一次；超时则按无 OAID 继续。 */
        long oaidGateBudgetMs = Math.min(2000, timeoutMs);
        // Reset before gating so that a request which skips the wait does not carry over an
        // earlier request's wait time or timeout flag.
        OaidProvider2.timedOut = false;
        OaidProvider2.startTime = 0L;
        AdxController adx = OaidProvider2.getAdxController();
        // Stays true when there is no AdxController; with one, it follows isCanUseOaid and becomes
        // false if that call throws.
        boolean gated = true;
        if (adx != null) {
            gated = false;
            try {
                gated = adx.isCanUseOaid();
            } catch (Throwable ignored) {
            }
        }
        if (gated) {
            // The vendor OAID wins over the MSA one when both pass isValidOaid; null means neither
            // is usable yet.
            String ownedOaid = (OaidProvider2.isValidOaid(OaidProvider2.vendorOaid) ? OaidProvider2.vendorOaid
                    : (OaidProvider2.isValidOaid(OaidProvider2.msaOaid) ? OaidProvider2.msaOaid : null));
            if (ownedOaid == null) {
                // 仅当开发者未提供有效 OAID、且存在自采来源时才等待
                String devOaid = null;
                if (adx != null) {
                    try {
                        devOaid = adx.getDevOaid();
                    } catch (Throwable ignored) {
                    }
                }
                // Waiting is only worthwhile when a self-collection source is supported and the
                // developer has not supplied a valid OAID; otherwise the request goes on at once.
                if (!OaidProvider2.isValidOaid(devOaid) && (OaidProvider2.vendorSupported || OaidProvider2.msaSupported)) {
                    long gateStart = SystemClock.elapsedRealtime();
                    // Example: timeoutMs 5000 gives a 2000 ms budget, about 50 checks at 40 ms
                    // each; timeoutMs 800 caps it at 800 ms, and a negative timeout gives a
                    // deadline equal to gateStart.
                    long deadline = gateStart + Math.max(0, oaidGateBudgetMs);
                    boolean ready = false;
                    boolean interrupted = false;
                    for (;;) {
                        if (SystemClock.elapsedRealtime() >= deadline) {
                            break;
                        }
                        try {
                            // The deadline is tested before each sleep, so the final sleep can
                            // overrun it by up to 40 ms before the last check.
                            Thread.sleep(40L);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag so callers further up can still see it,
                            // then abandons the wait.
                            Thread.currentThread().interrupt();
                            interrupted = true;
                            break;
                        }
                        String o = (OaidProvider2.isValidOaid(OaidProvider2.vendorOaid) ? OaidProvider2.vendorOaid
                                : (OaidProvider2.isValidOaid(OaidProvider2.msaOaid) ? OaidProvider2.msaOaid : null));
                        if (o != null) {
                            ready = true;
                            break;
                        }
                    }
                    // 被中断时不记录等待结果
                    if (!interrupted) {
                        // startTime records the real wait, and timedOut is true only when the
                        // deadline passed without a valid OAID appearing.
                        OaidProvider2.startTime = SystemClock.elapsedRealtime() - gateStart;
                        OaidProvider2.timedOut = !ready;
                        if (ready) {
                            AdLogger.logLine("OAID 就绪门：自采就绪，等待 " + OaidProvider2.startTime + "ms");
                        } else {
                            AdLogger.logLine("OAID 就绪门：超时 " + oaidGateBudgetMs + "ms 仍未就绪，按无 OAID 继续（后续就绪即命中）");
                        }
                    }
                }
            }
        }

        /* ---- UA 预算就绪门 ----
         * 真实 UA 仍在预热时，在 min(1500, 剩余预算) 内等待其就绪。 */
        long uaGateBudgetMs = Math.min(1500L, timeoutMs - (SystemClock.elapsedRealtime() - callStartMs));
        // The budget is what is left of timeoutMs after the OAID gate, capped at 1500 ms; for
        // example timeoutMs 3000 with 2000 ms already spent leaves 1000 ms, and a remainder of
        // zero or less skips the gate.
        if (AppInfoHolder.userAgent == null && AppInfoHolder.uaPending && uaGateBudgetMs > 0L) {
            long gateStart = SystemClock.elapsedRealtime();
            try {
                // Blocks on the uaReady latch until it is released or the budget runs out; the
                // outcome is judged afterwards by whether userAgent is set, not by await's return
                // value.
                AppInfoHolder.uaReady.await(uaGateBudgetMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long waited = SystemClock.elapsedRealtime() - gateStart;
            if (AppInfoHolder.userAgent != null) {
                AdLogger.logLine("UA 就绪门：等到真实 UA，等待 " + waited + "ms（预热未算完，请求让路，未重复初始化 WebView）");
            } else {
                AdLogger.logLine("UA 就绪门：等待 " + waited + "ms 仍未就绪（预算 " + uaGateBudgetMs + "ms）→ 转同步取");
            }
        }

        // Marks the end of gating; everything after this point counts as build time in the PERF
        // log.
        long buildStartMs = SystemClock.elapsedRealtime();
        long ts = System.currentTimeMillis();
        // One-element array so buildDeviceInfo can report which OAID source it used; it stays NONE
        // when ctx is null and no device info is built.
        String oaidSource[] = new String[] {"NONE"};

        /* 组装请求 */
        JSONObject req = new JSONObject();
        PersonalizedAdsConfig pa = PersonalizedAdsConfig.instance;
        Context ctx = pa.context;
        // An exception anywhere in this block skips the remaining fields; whatever was already put
        // into req is still serialized and sent.
        try {
            req.put("requestId", requestId);
            req.put("timeoutMs", 3000);
            req.put("httpsRequired", 1);
            req.put("sdkVersion", "1.0.5");
            req.put("protocolVersion", "1");
            String publicKey = RemoteKeys.FIRST_KEY;
            req.put("publicKey", publicKey);
            req.put("timeStamp", String.valueOf(ts));
            // The token signs the first key, the second key and the same ts that is sent as
            // timeStamp, so both must come from the single ts value.
            req.put("apiToken", TokenSigner.sign(publicKey + RemoteKeys.SECOND_KEY + ts));

            JSONObject app = new JSONObject();
            AdxConfig cfg = pa.config;
            app.put("appId", cfg != null ? cfg.appId : "");
            // 应用名：优先用缓存；否则取应用标签，取不到时退回包名，结果写回缓存
            String appName = AppInfoHolder.appName;
            if (appName == null) {
                appName = "";
                if (ctx != null) {
                    String pkgTmp = ctx.getPackageName();
                    appName = pkgTmp;
                    try {
                        PackageManager pm = ctx.getPackageManager();
                        CharSequence lbl = pm.getApplicationLabel(pm.getApplicationInfo(pkgTmp, 0));
                        if (lbl != null && lbl.length() > 0) appName = lbl.toString();
                    } catch (Throwable t) {
                    }
                }
                AppInfoHolder.appName = appName;
            }
            app.put("name", appName);
            String pkg = ctx != null ? ctx.getPackageName() : "";
            app.put("packageName", pkg);
            app.put("savePackageName", JSONObject.NULL);
            String version = "";
            // With a null ctx the lookup throws and is caught, leaving version empty; versionCode
            // below behaves the same way and ends up as "0".
            try { version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName; } catch (Exception e) {}
            app.put("version", version);
            int versionCode = 0;
            try { versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode; } catch (Exception e) {}
            app.put("versionCode", String.valueOf(versionCode));
            app.put("appstoreAppId", JSONObject.NULL);
            req.put("appInfo", app);

            JSONObject imp = new JSONObject();
            int posId = 0;
            { try { posId = Integer.parseInt(slotId.trim()); } catch (Exception e) {} }
            imp.put("posId", posId);
            imp.put("adNum", 1);
            // bidPrice is the per-slot weight from PersonalizedAdsConfig, sent as a string.
            imp.put("bidPrice", String.valueOf(PersonalizedAdsConfig.instance.getWeight(slotId)));
            int scrW = 0, scrH = 0;
            try {
                // Full display size in pixels; 0 by 0 when ctx is null or the lookup fails.
                DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
                scrW = dm.widthPixels;
                scrH = dm.heightPixels;
            } catch (Exception e) {}
            imp.put("width", scrW);
            imp.put("height", scrH);
            imp.put("supportWx", false);
            JSONArray impArr = new JSONArray();
            impArr.put(imp);
            req.put("impInfo", impArr);

            // The device, network and environment sections are left out entirely when there is no
            // context.
            if (ctx != null) {
                req.put("deviceInfo", AppInfoHolder.buildDeviceInfo(ctx, oaidSource, requestId));
                req.put("networkInfo", AppInfoHolder.buildNetworkInfo(ctx));
                JSONObject envInfo = AppInfoHolder.envInfo;
                // A cached envInfo is used when present; otherwise it is collected for this
                // request.
                if (envInfo == null) envInfo = SystemInfoProvider.collect(ctx);
                req.put("envInfo", envInfo);
            }

             JSONObject geo = new JSONObject();
            geo.put("coordinateType", 1);
            geo.put("latitude", JSONObject.NULL);
            geo.put("longitude", JSONObject.NULL);
            geo.put("address", "");
            req.put("geoInfo", geo);

             JSONObject user = new JSONObject();
            user.put("userId", JSONObject.NULL);
            user.put("mobile", "");
            user.put("age", 0);
            user.put("gender", JSONObject.NULL);
            user.put("interest", JSONObject.NULL);
            req.put("userInfo", user);

            // personalizedAd is 1 when refreshLimit() returns false; the same inversion is logged
            // as pa below.
            req.put("personalizedAd", !pa.refreshLimit() ? 1 : 0);
            req.put("shakeEnabled", pa.isShakeEnabled() ? 1 : 0);
        } catch (Exception ignored) {}

        String body = req.toString();
        // PERF：组包耗时，以及组包前在就绪门（OAID + UA）上的等待时间（= buildStartMs - callStartMs）。
        long waitMs = buildStartMs - callStartMs;
        AdLogger.logDetail(requestId, "PERF", "buildRequest(设备信息采集,预计算命中应<5ms) 耗时 " + (SystemClock.elapsedRealtime() - buildStartMs) + "ms；就绪门(OAID+UA)等待 " + waitMs + "ms");
        AdLogger.logEvent(requestId, "REQ", "请求已发出  slot=" + slotId);
        AdLogger.logDetail(requestId, "REQ", "POST " + AdLogger.displayUrl(NetworkConfig.BASE_URL + "/ads/cloud/route") + "  bodyLen=" + body.length() + "  oaid来源=" + oaidSource[0] + "  timeout=" + timeoutMs + "ms");
        AdLogger.logWithFields(requestId, 1, AdLogger.buildFields("slotId", slotId, "oaidSource", oaidSource[0], "bidPrice", PersonalizedAdsConfig.instance.getWeight(slotId), "timeoutMs", timeoutMs, "preload", preload ? 1 : 0, "pa", !PersonalizedAdsConfig.instance.refreshLimit() ? 1 : 0));
        /* 请求摘要日志：仅在 AdxConfig 的 debug 开启时生成，日志开关打开时输出（超长时按 3000 字符分段）。 */
        AdxConfig dbgCfg = PersonalizedAdsConfig.instance.config;
        // The summary is built by parsing the serialized body again, so it shows exactly what is
        // sent; a parse failure only changes the log text.
        if (dbgCfg != null && dbgCfg.debug) {
            String bodyDbg = body;
            String summary;
            try {
                JSONObject bodyJson = new JSONObject(bodyDbg);
                JSONObject ai = bodyJson.optJSONObject("appInfo");
                JSONObject im0 = null;
                JSONArray impArr0 = bodyJson.optJSONArray("impInfo");
                if (impArr0 != null) im0 = impArr0.optJSONObject(0);
                summary = "摘要 | 应用=" + JsonFields.optString(ai, "name", "(空)")
                    + " | 包名=" + JsonFields.optString(ai, "packageName", "(空)")
                    + " | appId=" + JsonFields.optString(ai, "appId", "(空)")
                    + " | posId=" + (im0 != null ? im0.optInt("posId", 0) : 0);
            } catch (Exception e) {
                summary = "摘要 | 生成失败（不影响请求）: " + e;
            }
            if (AdLogger.debugEnabled) {
                String sdk = "ADSDK-REQ " + summary;
                AdLogger.appendLog(sdk);
                String msgLog = summary == null ? "null" : summary;
                if (msgLog.length() <= 3000) {
                    Log.d("ADSDK-REQ", msgLog);
                } else {
                    // Ceiling division: a 6500-character summary gives (6500 + 2999) / 3000 = 3
                    // chunks of 3000, 3000 and 500 characters, tagged [1/3] to [3/3].
                    int chunkCount2 = (msgLog.length() + 2999) / 3000;
                    for (int pos2 = 0; pos2 < msgLog.length(); pos2 += 3000) {
                        int idx2 = pos2 / 3000 + 1;
                        Log.d("ADSDK-REQ", "[" + idx2 + "/" + chunkCount2 + "] " + msgLog.substring(pos2, Math.min(msgLog.length(), pos2 + 3000)));
                    }
                }
            }
        }
        // Taken after all logging, so the handler can tell network time apart from the total
        // measured from callStartMs.
        long sendMs = SystemClock.elapsedRealtime();
        String url = NetworkConfig.BASE_URL + "/ads/cloud/route";
        NetworkResponseHandler handler = new NetworkResponseHandler(requestId, sendMs, listener, callStartMs);
        HttpPostTask task = new HttpPostTask(url, timeoutMs, body, handler);
        // The POST runs on the shared executor; run returns without waiting for the response.
        RequestExecutor.executor.submit(task);
    }
}
