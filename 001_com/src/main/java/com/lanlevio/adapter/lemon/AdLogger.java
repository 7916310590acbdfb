package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 链路日志（logcat 标签 MGMOBI）。
 * <p>固定格式输出：
 * <pre>12:35:59.337 [A1/R2B] OPEN   st=0 sh=360x640 act=0 rec=0 rew=0 cap=0 rt=null</pre>
 *
 * <ul>
 *   <li>{@code [A1/R2B]} tag 列，为 null 时记为 {@code -}</li>
 *   <li>阶段名，左对齐 6 列</li>
 *   <li>{@code key=value} 结构化字段，null 值输出字面量 {@code null}</li>
 * </ul>
 *
 * <p>{@link #debugEnabled} 为 false 时不输出到 logcat，仅写环形缓冲区。
 */
public abstract class AdLogger {

    /**
     * Only logTagged and logInfo write to logcat, and only when debugEnabled is set. Every logging
     * method writes to recentLogs, and the buffer keeps the text unmasked.
     */
    private static final String TAG = "MGMOBI";

    public static volatile LogSink sink;
    public static volatile boolean debugEnabled;

    static {
        // 仅创建，不保留引用。
        new Handler(Looper.getMainLooper());
    }

    /**
     * Not thread-safe; every use must hold its lock, as timestamp does.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /** 最近 N 条格式化日志。 */
    public static final ArrayDeque<String> recentLogs = new ArrayDeque<>();
    /**
     * The oldest lines are dropped first once the buffer exceeds 800 entries. Any reader must also
     * synchronize on recentLogs.
     */
    private static final int RECENT_MAX = 800;

    /**
     * 拼单条日志行并写入环形缓冲区，同时把结构化事件分发到 sink。
     *
     * @param slot   广告主体/位置 tag（如 {@code [T1/R1A]}），为 null 时记为 {@code -}。
     * @param stage  阶段编号，经 {@link AdStageNames#describe(int)} 转为阶段名。
     * @param fields 结构化键值；null 值按字面量 {@code null} 输出，不丢字段。
     */
    public static void logWithFields(String slot, int stage, LinkedHashMap<String, Object> fields) {
        String tag = slot != null ? slot : "-";
        String stageText = AdStageNames.describe(stage);
        // fields must not be null. The map prints in insertion order inside braces, for example
        // {st=0, sh=360x640}. %-6s pads short stage names to six columns but never cuts longer
        // ones.
        String msg = String.format("%s [%s] %-6s %s", timestamp(), tag, stageText, fields.toString());
        appendLog(msg);
        // 结构化事件同时分发到 sink。
        publishEvent(tag, stageText, fields);
    }

    /**
     * 直接写入预格式化日志行（含时间戳与 tag 列），不输出到 logcat。
     */
    public static void logFormatted(String tag, String stageName, String content) {
        String msg = String.format("%s [%s] %-6s %s",
                timestamp(), tag != null ? tag : "-", stageName, content);
        appendLog(msg);
    }

    /** 把结构化事件分发到 sink，失败在内部吞掉。 */
    public static void publishEvent(String tag, String stageName, LinkedHashMap<String, Object> fields) {
        // Read once into a local, so a concurrent reset of sink to null cannot happen between the
        // check and the call.
        LogSink s = sink;
        if (s != null) {
            try {
                s.onEvent(new LogEvent(System.currentTimeMillis(), tag, stageName, fields));
            } catch (Throwable ignored) {
                // sink 内部异常不向调用方传播。
            }
        }
    }

    /** 向环形缓冲区追加一条日志。 */
    public static void appendLog(String line) {
        synchronized (recentLogs) {
            recentLogs.addLast(line);
            while (recentLogs.size() > RECENT_MAX) recentLogs.removeFirst();
        }
    }

    /** 按指定 tag 与阶段名输出一条格式化日志行（debug 时同时输出到 logcat，并写入环形缓冲区）。 */
    public static void logTagged(String tag, String stageName, String msg) {
        String mark = tag != null ? tag : "-";
        if (debugEnabled) Log.d(TAG, maskIps("[" + mark + "] " + stageName + " " + msg));
        String line = String.format("%s [%s] %-6s %s",
                timestamp(), mark, stageName, msg);
        synchronized (recentLogs) {
            recentLogs.addLast(line);
            while (recentLogs.size() > RECENT_MAX) recentLogs.removeFirst();
        }
    }

    /** 写入无 tag 列的自由格式日志行，仅写环形缓冲区。 */
    public static void logLine(String msg) {
        appendLog(timestamp() + " " + msg);
    }

    /** 输出无 tag 列的自由格式 info 行。 */
    public static void logInfo(String msg) {
        if (debugEnabled) Log.i(TAG, maskIps(msg));
        synchronized (recentLogs) {
            recentLogs.addLast(timestamp() + " " + msg);
            while (recentLogs.size() > RECENT_MAX) recentLogs.removeFirst();
        }
    }

    /**
     * URL 打码：保留协议与路径，域名仅留本机/内网地址，查询串替换为 {@code ?…}。
     */
    public static String maskUrl(String raw) {
        if (raw == null || raw.isEmpty()) return "(空)";
        int si = raw.indexOf("://");
        if (si < 0) return raw;
        int hs = si + 3;
        int ps = raw.indexOf('/', hs);
        String host = (ps < 0) ? raw.substring(hs) : raw.substring(hs, ps);
        String path = (ps < 0) ? "" : raw.substring(ps);
        int qi = path.indexOf('?');
        if (qi >= 0) path = path.substring(0, qi) + "?…";
        String hostOut;
        // 本机/内网地址原样保留。
        if (host.startsWith("127.0.0.1") || host.startsWith("localhost")
                || host.startsWith("10.") || host.startsWith("192.168.")) {
            hostOut = host;
        } else {
            hostOut = "***";
        }
        return raw.substring(0, hs) + hostOut + path;
    }

    /** IP 打码：把 {@code 主机名/IP} 形式与单独的 IPv4 地址替换为 {@code ***}。 */
    public static String maskIps(String msg) {
        if (msg == null || msg.isEmpty()) return msg;
        // Both patterns need a dot, so text without one is returned unchanged.
        if (msg.indexOf('.') < 0) return msg;
        // 先替换 主机名/IP 形式，再替换单独的 IPv4 地址。
        msg = msg.replaceAll("[A-Za-z0-9._-]+/\\d{1,3}(?:\\.\\d{1,3}){3}(?=[:\\s]|$)", "***");
        // The lookarounds skip longer dotted number runs, so "1.2.3.4.5" is left as it is.
        msg = msg.replaceAll("(?<![\\d.])\\d{1,3}(?:\\.\\d{1,3}){3}(?![\\d.])", "***");
        return msg;
    }

    /** SimpleDateFormat 非线程安全，锁住同步 format 防并发错时。 */
    public static String timestamp() {
        synchronized (timeFormat) {
            return timeFormat.format(new Date());
        }
    }

    /**
     * 构造保留插入顺序的结构化字段 Map。
     *
     * @param kv 交替的 key / value，例 {@code mapOf("st", 1, "sh", "360x640")}。
     */
    public static LinkedHashMap<String, Object> mapOf(Object... kv) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        // A trailing key with no value is ignored. A repeated key keeps its first position but
        // takes the later value. A null key becomes "null".
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
