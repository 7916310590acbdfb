/*
 * Gathers the OAID from up to three sources (vendor SDK, local MSA service, value passed in by the
 * media app through the controller) and picks one by majority. prepare must run first: it records
 * which sources are available and, when the controller permits OAID use, starts one background
 * thread per available source. getOaid reads the process-wide vendorOaid and msaOaid fields, which
 * are public and volatile so other threads can write them. The chosen value is also remembered in
 * SharedPreferences "mgmobi_ids" to detect changes, and clearCache resets both caches and that
 * file.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.mgmobi.AdxConfig;
import com.mgmobi.AdxController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OAID 取值入口。
 *
 * <p>{@link #prepare(Context)} 判定厂商 / MSA 是否可用并启动后台采集；{@link #getOaid()} 在厂商、MSA
 * 与媒体传入的有效 OAID 中按多数选值。</p>
 */
public abstract class OaidProvider2 {

    /** 取控制器；取不到时返回 null，调用方视为允许使用 OAID。 */
    public static AdxController getAdxController() {
        try {
            // Any failure reaching the shared config, including a missing instance, is swallowed
            // and treated as no controller.
            final AdxConfig cfg = PersonalizedAdsConfig.instance.config;
            return cfg == null ? null : cfg.controller;
        } catch (Throwable t) {
            return null;
        }
    }

    // ---------- 进程内自采结果缓存 ----------
    public static volatile String vendorOaid;
    /**
     * Written only by prepare; false until prepare has run.
     */
    public static volatile boolean vendorSupported;
    public static volatile String msaOaid;
    public static volatile boolean msaSupported;

    /** 厂商 SDK 是否不可用（vendorSupported=false 时为 true）。 */
    public static volatile boolean vendorUnsupported;
    /** MSA 是否不可用（msaSupported=false 时为 true）。 */
    public static volatile boolean msaUnsupported;
    /** 采集超时标志；两路皆无有效 OAID 时用于给出 reason=timeout。 */
    public static volatile boolean timedOut;

    /** 每进程只记录一次「媒体未传入 OAID」告警。 */
    public static final AtomicBoolean WARNED_MISSING_DEV_OAID = new AtomicBoolean(false);

    public static volatile boolean ready;
    /**
     * Set by prepare from elapsedRealtime, so it measures time since boot, not wall-clock time.
     */
    public static volatile long prepareTime;

    /**
     * -1 means no fetch time recorded; both values are copied unchanged into every OaidResult that
     * resolveOaid builds past the permission check.
     */
    public static volatile long vendorOaidTime = -1;
    public static volatile long msaOaidTime = -1;
    public static volatile long startTime;

    /** 判定厂商 / MSA 是否可用；允许使用 OAID 时为可用的一路启动后台采集线程。 */
    public static void prepare(Context context) {
        // The application context is what the fetch threads receive, so they never hold on to the
        // caller's Activity.
        Context app = context.getApplicationContext();
        prepareTime = SystemClock.elapsedRealtime();

        // 厂商适配器列表非空即厂商 SDK 可用
        try {
            // An exception while building adapters counts the same as an empty list: vendor
            // unsupported.
            vendorSupported = !VendorAdapters.buildAdapters(app).isEmpty();
        } catch (Throwable t) {
            vendorSupported = false;
        }

        // 本地 MSA 服务包可解析即 MSA 可用
        msaSupported = false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into msaSupported=false.
            if (app.getPackageManager().getPackageInfo(MsaAdapter.MSA_SERVICE_PKG, 0) != null) {
                msaSupported = true;
            }
        } catch (Throwable t) {
            msaSupported = false;
        }
        vendorUnsupported = !vendorSupported;
        msaUnsupported = !msaSupported;
        AdLogger.logLine("OaidProvider prepare: VENDOR=" + vendorSupported + " MSA(本地服务)=" + msaSupported);

        // 控制器缺席视为允许；isCanUseOaid() 抛异常视为不允许
        final AdxController ctrl = getAdxController();
        // Same rule as in resolveOaid: no controller means allowed, and a throwing isCanUseOaid
        // means denied.
        boolean oaidAllowed = ctrl == null;
        if (!oaidAllowed) {
            try {
                oaidAllowed = ctrl.isCanUseOaid();
            } catch (Throwable t) {
                oaidAllowed = false;
            }
        }

        // When OAID use is denied, the support flags are still set but no fetch thread starts.
        if (oaidAllowed) {
            if (vendorSupported) {
                startThread(new OaidFetchTask2(app), "adx-oaid-vendor");
            }
            if (msaSupported) {
                startThread(new MsaOaidFetchTask(app), "adx-oaid-msa");
            }
        }
    }

    /** 以 {@link SafeRunnable} 包装后在新线程中运行采集任务；启动失败只记日志。 */
    public static void startThread(Runnable task, String name) {
        Runnable wrapped = new SafeRunnable(task, name);
        try {
            // A new thread is created on every call, so calling prepare twice starts each
            // available fetch again.
            Thread t = new Thread(wrapped, name);
            t.start();
        } catch (Throwable t) {
            String message = "OAID 采集线程启动失败 " + name + "：" + t;
            try {
                AdLogger.logInfo(message);
            } catch (Throwable ignore) { }
        }
    }

    /** OAID 合法性守卫：长度 10~128、非空、无空白/控制字符、非占位/全零。 */
    public static boolean isValidOaid(final String oaid) {
        if (oaid == null) return false;
        // Trimming happens before the length check. For example,
        // "00000000-0000-0000-0000-000000000000" is 36 characters, passes length and character
        // checks, then strips to "" and is rejected.
        final String s = oaid.trim();
        final int len = s.length();
        if (len < 10 || len > 128) return false;
        if ("oaid".equalsIgnoreCase(s) || "unknown".equalsIgnoreCase(s) || "null".equalsIgnoreCase(s)
                || "unsupported".equalsIgnoreCase(s)) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            final char ch = s.charAt(i);
            // Since the string is already trimmed, this mainly catches embedded spaces, tabs and
            // control characters; non-ASCII characters are allowed.
            if (ch <= 0x20) return false;          // 空白 / 控制字符
        }
        // 去掉 '-' 与 '0' 后为空即全零占位
        final String stripped = s.replace("-", "").replace("0", "");
        return !stripped.isEmpty();
    }

    // ---------- 主入口 ----------

    /** 取 OAID；内部异常时返回 reason=error 的结果。 */
    public static OaidResult getOaid() {
        try {
            // Any throwable from resolveOaid, including from logging, is turned into an "error"
            // result, so callers get a result instead of an exception.
            return resolveOaid();
        } catch (Throwable t) {
            String message = "OaidProvider get 异常（已兜住）：" + t;
            try {
                AdLogger.logInfo(message);
            } catch (Throwable ignore) { }
            return new OaidResult(null, 4, null, null, null, "none", false, "error", -1, -1);
        }
    }

    /** 在厂商、MSA 与媒体传入的有效 OAID 中按多数选值（同票取靠前者），并给出三路一致性读数。 */
    public static OaidResult resolveOaid() {
        // 无 OAID 权限直接返回 no_permission；控制器缺席视为允许
        final AdxController ctrl = getAdxController();
        boolean oaidAllowed = ctrl == null;
        if (!oaidAllowed) {
            try {
                oaidAllowed = ctrl.isCanUseOaid();
            } catch (Throwable t) {
                oaidAllowed = false;
            }
        }
        if (!oaidAllowed) {
            return new OaidResult(null, 4, null, null, null, "none", false, "no_permission", -1, -1);
        }

        // Invalid cached values become null here so they neither vote nor count as present in the
        // state label.
        final String candV = isValidOaid(vendorOaid) ? vendorOaid : null;   // 厂商自采
        final String candM = isValidOaid(msaOaid) ? msaOaid : null;          // MSA 自采

        // 媒体经控制器传入的 OAID；无有效值时每进程告警一次
        String candH = null;
        {
            final String rawHLocal;
            if (ctrl != null) {
                String devOaid = null;
                try { devOaid = ctrl.getDevOaid(); } catch (Throwable t) { devOaid = null; }
                rawHLocal = devOaid;
            } else {
                rawHLocal = null;
            }
            final String candHLocal = isValidOaid(rawHLocal) ? rawHLocal : null;
            if (candHLocal != null) candH = candHLocal;
            // compareAndSet makes the missing-value warning fire once per process, even with
            // concurrent callers.
            if (candHLocal == null && WARNED_MISSING_DEV_OAID.compareAndSet(false, true)) {
                AdLogger.logInfo("⚠ 媒体未传入 OAID（AdxController.getDevOaid() 返回空） —— 自采失败的设备将因广告身份为空而零填充，见接入指南 §4.3");
            }
        }

        // 多数选值：与其它候选相同（忽略大小写）的次数最多者胜出
        int bestIdx = -1;
        int bestCnt = -1;
        final String[] cand = {candV, candM, candH};
        final int[] candSrc = {1, 2, 3};   // 与 cand[] 逐项对应：VENDOR=1 / MSA=2 / dev=3
        // Each candidate counts matches against all three, itself included, and only a strictly
        // higher count replaces the leader. Example: V="Ab12…", M="ab12…", H="Zz99…" gives V=2,
        // M=2, H=1, so V wins with source 1. With three different values each scores 1 and the
        // first non-null wins.
        for (int i = 0; i < cand.length; i++) {
            if (cand[i] == null) continue;
            int cnt = 0;
            for (final String s : cand) {
                if (s != null && cand[i].equalsIgnoreCase(s)) cnt++;
            }
            if (cnt > bestCnt) {
                bestCnt = cnt;
                bestIdx = i;
            }
        }
        // 厂商与 MSA 均有效但不一致即为自采内部冲突
        final boolean validBaseConflict = (candV != null && candM != null && !candV.equalsIgnoreCase(candM));
        final boolean vHas = candV != null;
        final boolean mHas = candM != null;
        final boolean hHas = candH != null;
        // 三路一致性读数
        final String state;
        // The label records which of V, M and H are present and, case-insensitively, which of them
        // agree, giving one label per combination.
        if (!vHas && !mHas && !hHas) {
            state = "none";
        } else if (vHas && mHas && hHas) {
            final boolean vm = candV.equalsIgnoreCase(candM);
            final boolean vh = candV.equalsIgnoreCase(candH);
            final boolean mh = candM.equalsIgnoreCase(candH);
            state = vm && vh ? "V=M=H" : (vm ? "V=M\u2260H" : (vh ? "V=H\u2260M" : (mh ? "M=H\u2260V" : "V\u2260M\u2260H")));
        } else if (vHas && mHas) {
            state = candV.equalsIgnoreCase(candM) ? "V=M(H\u7f3a)" : "V\u2260M(H\u7f3a)";
        } else if (vHas && hHas) {
            state = candV.equalsIgnoreCase(candH) ? "V=H(M\u7f3a)" : "V\u2260H(M\u7f3a)";
        } else if (mHas && hHas) {
            state = candM.equalsIgnoreCase(candH) ? "M=H(V\u7f3a)" : "M\u2260H(V\u7f3a)";
        } else if (vHas) {
            state = "\u4ec5V";
        } else if (mHas) {
            state = "\u4ec5M";
        } else {
            state = "\u4ec5H";
        }
        // With no valid candidate, the reason is "unsupported" only if prepare found both sources
        // unavailable. Otherwise it is "timeout" when timedOut is set, else "error".
        if (bestIdx < 0) {
            // 无任何有效候选：两路均不可用 → unsupported / 超时 → timeout / 其它 → error
            final String reason = (vendorUnsupported && msaUnsupported) ? "unsupported"
                    : (timedOut ? "timeout" : "error");
            return new OaidResult(null, 4, candV, candM, candH, state, validBaseConflict, reason, vendorOaidTime, msaOaidTime);
        }
        // The winner keeps its own letter case, even when it matched others only
        // case-insensitively.
        String chosen = cand[bestIdx];
        final int src = candSrc[bestIdx];
        // 记录本机 OAID；与上次记录不同时告警并更新记录
        try {
            // Unlike the vote, this comparison is case-sensitive, so "AB12…" replacing "ab12…" is
            // logged as a change. Any failure here is ignored and does not affect the returned
            // result.
            final Context sctx = PersonalizedAdsConfig.instance.context;
            if (sctx != null) {
                final SharedPreferences stab =
                        sctx.getSharedPreferences("mgmobi_ids", Context.MODE_PRIVATE);
                final String seen = stab.getString("oaid_seen", null);
                if (seen == null) {
                    stab.edit().putString("oaid_seen", chosen).apply();
                } else if (!seen.equals(chosen)) {
                    AdLogger.logInfo("OAID 稳定性告警：本机 OAID 跳变（旧≠新）——用户重置/限制广告追踪切换/来源不一致，已更新记录");
                    stab.edit().putString("oaid_seen", chosen).apply();
                }
            }
        } catch (Throwable ignore) { /* 尽力而为 */ }
        // 自采内部冲突：只记录两值的末 4 位
        if (validBaseConflict) {
            // Only the last four characters of each value are written to the log.
            AdLogger.logInfo("OAID 自采内部冲突（VENDOR…"
                    + (candV == null ? "null" : candV.length() > 4 ? candV.substring(candV.length() - 4) : "****")
                    + " ≠ MSA…"
                    + (candM == null ? "null" : candM.length() > 4 ? candM.substring(candM.length() - 4) : "****")
                    + "），标 " + state + " 供离线排查 impl");
        }
        // A chosen value comes with a null reason; the three candidates and the state label are
        // returned alongside it.
        return new OaidResult(chosen, src, candV, candM, candH, state, validBaseConflict, null, vendorOaidTime, msaOaidTime);
    }

    /** 清除进程内缓存与本地记录。 */
    public static void clearCache() {
        // The support flags, timedOut and the one-time warning flag are left as they are; the
        // whole "mgmobi_ids" file is cleared, not just "oaid_seen".
        vendorOaid = null;
        msaOaid = null;
        try {
            final Context sctx = PersonalizedAdsConfig.instance.context;
            if (sctx != null) {
                sctx.getSharedPreferences("mgmobi_ids", Context.MODE_PRIVATE).edit().clear().apply();
            }
        } catch (Throwable ignore) { /* 尽力而为 */ }
    }
}
