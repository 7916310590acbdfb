/*
 * Keeps a per-slot pool of ad configs in memory, each with a bid, a start time, an end time and a
 * use count, and saves it as one JSON file. A second JSON file stores exposure timestamps per cid,
 * so the same ad is skipped once it reaches maxPerCid shows within windowMillis. init must run
 * first to set both files; until then the pool works in memory only and nothing is written to
 * disk. The lock-taking methods build JSON snapshots while holding the lock. The single writer
 * thread then writes the strings in the order they were queued.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告池本地缓存
 *
 * <p>单文件持久化，格式：{ "slotId": [ {ad,ecpm,createdAt,expireAt,uses}, ... ] }
 * <p>同素材的曝光计数另存一个文件，用于频控。
 */
public final class AdPoolCache {

    /**
     * Shared instance, but the constructor is public, so any other instance gets its own pool and
     * its own writer thread.
     */
    public static final AdPoolCache INSTANCE = new AdPoolCache();

    /**
     * A single-thread executor runs file writes one at a time, in submission order, so an older
     * snapshot cannot overwrite a newer one.
     */
    public AdPoolCache() { executor = Executors.newSingleThreadExecutor(new CacheThreadFactory()); }

    /** 进程内缓存池：slotId → 素材列表 */
    public final HashMap<String, List<TimeScaledValue>> adPool = new HashMap<>();

    /** 单线程写盘 */
    public final ExecutorService executor;

    /**
     * Set by init; while it is null, savePool and clearPool skip the disk step.
     */
    public volatile File cacheFile;

    /** 曝光计数的时间窗口（毫秒），默认 1 小时 */
    public static volatile long windowMillis = 3600000L;

    /** 单 cid 时间窗口内最大曝光次数；0=关闭 */
    public static volatile int maxPerCid = 0;

    public static volatile boolean enabled = true;

    /**
     * 单 cid → 曝光时间戳列表（ms）。<br>
     * 仅用于同素材频控。
     */
    public final HashMap<String, List<Long>> exposureTimes = new HashMap<>();

    /**
     * Set by init; recordExposure only persists counts when this is non-null.
     */
    public volatile File freqFile;

    /**
     * 按得分挑选最佳素材，跳过已达频控上限的 cid
     *
     * @param slotId 广位 id
     * @return 命中返回 JsonWithPosition；无可用返回 null
     */
    public final synchronized JsonWithPosition pickBestAd(String slotId) {
        // Taken once so every candidate, and the returned score, is evaluated at the same instant.
        long now = System.currentTimeMillis();
        List<TimeScaledValue> pool = adPool.get(slotId);
        // An unknown slot returns null without creating an empty list.
        if (pool == null) return null;
        Long exp = System.currentTimeMillis();
        Iterator<TimeScaledValue> it = pool.iterator();
        // Drops expired entries from the shared list itself; an entry with endTime 1000 survives
        // at clock 1000 and is removed at 1001.
        while (it.hasNext()) { if (exp > it.next().endTime) it.remove(); }
        TimeScaledValue best2 = null;
        // Starting at -1 lets a candidate scoring 0 win; a candidate must score above -1 to be
        // picked.
        int score2 = -1;
        for (TimeScaledValue cand : pool) {
            // 同素材频控：该 cid 在窗口内曝光次数 >= maxPerCid 时跳过
            if (maxPerCid > 0) {
                // An empty cid skips the cap check, so ads without a cid are never capped.
                String cid = JsonUtils.optString(cand.config.optJSONObject("adBaseInfo"), "cid", "");
                if (!cid.isEmpty()) {
                    List<Long> times = exposureTimes.get(cid);
                    if (times != null) {
                        // Cutoff for the sliding window, e.g. window 3,600,000 at now 10,000,000
                        // gives 6,400,000; older timestamps are pruned.
                        long exp2 = System.currentTimeMillis() - windowMillis;
                        Iterator<Long> eit = times.iterator();
                        while (eit.hasNext()) if (eit.next() < exp2) eit.remove();
                        // A cid whose list empties is removed from the map and becomes uncapped;
                        // with maxPerCid 3 and three timestamps still in the window, the candidate
                        // is skipped.
                        if (times.isEmpty()) exposureTimes.remove(cid);
                        else if (times.size() >= maxPerCid) continue;
                    }
                }
            }
            // Strict > keeps the earliest candidate when scores tie.
            int s = cand.getTimeScaledValue(now);
            if (s > score2) { score2 = s; best2 = cand; }
        }
        return best2 == null ? null : new JsonWithPosition(best2.config, best2.getTimeScaledValue(now));
    }

    /**
     * 清空缓存池并把空内容写入缓存文件
     */
    public final synchronized void clearPool() {
        // Memory is emptied at once; the file is rewritten later on the writer thread.
        adPool.clear();
        if (cacheFile != null) {
            // Queued on the writer thread, so it lands after any snapshot queued before it.
            executor.execute(new FileWriteTask(cacheFile, "{}"));
        }
    }

    /** 初始化缓存文件并加载持久化的素材与曝光计数 */
    public final synchronized void init(Context context) {
        try {
            // Prefers the no-backup directory and falls back to the normal files dir when it is
            // null.
            File dir = context.getNoBackupFilesDir();
            if (dir == null) dir = context.getFilesDir();
            cacheFile = new File(dir, "mgmobi_cache.json");
            freqFile = new File(dir, "mgmobi_freq.json");
            // The load methods take no lock themselves and rely on init holding it; any exception
            // here is swallowed, so a failed step leaves later steps undone.
            loadPoolFromFile();   // 过期自动丢弃
            loadExposureFromFile();
            // 统计已加载的条数并打日志
            int n = 0; for (List<TimeScaledValue> p : adPool.values()) n += p.size();
            if (n > 0) AdLogger.logTagged("-", "CACHE", "重启加载缓存 " + n + " 条（未过期，F-CACHE-3）");
        } catch (Throwable ignored) {
        }
    }

    /** 按 cid 从指定广位的池中移除素材，有移除时落盘 */
    public final synchronized void removeAdByCid(String slotId, String cid) {
        List<TimeScaledValue> pool = adPool.get(slotId);
        // A missing pool or an empty cid removes nothing and writes nothing.
        if (pool == null || cid == null || cid.isEmpty()) return;
        boolean removed = false;
        Iterator<TimeScaledValue> it = pool.iterator();
        while (it.hasNext()) {
            JSONObject cfg = it.next().config;
            if (cid.equals(JsonUtils.optString(cfg.optJSONObject("adBaseInfo"), "cid", ""))) {
                // Every entry with the cid is removed, not just the first.
                it.remove(); removed = true;
            }
        }
        // Saves only when something changed.
        if (removed) savePool();
    }

    /**
     * 素材入池并落盘
     *
     * @param ecpm          报价，<=0 不入池
     * @param expireSeconds 单素材 TTL（秒），<=0 时为 30 分钟，且不超过 30 分钟
     */
    public final synchronized void addAd(String slotId, JSONObject ad, int ecpm, int expireSeconds) {
        // A rejected bid returns before any slot list is created.
        if (ecpm <= 0) { AdLogger.logTagged("-", "POOL", "报价≤0 不入池（竞败原因过滤，F-CACHE-8）"); return; }
        long now = System.currentTimeMillis();
        long ttl = 1800000L;
        // The lifetime in ms is capped at 30 minutes, e.g. 600 s gives 600,000, 7200 s gives
        // 1,800,000, and 0 or less gives 1,800,000; multiplying by 1000L keeps large second counts
        // from overflowing int.
        if (expireSeconds > 0) ttl = Math.min(expireSeconds * 1000L, 1800000L);
        List<TimeScaledValue> pool = adPool.get(slotId);
        if (pool == null) { pool = new ArrayList<>(); adPool.put(slotId, pool); }
        // 同 cid 去重：先删旧条目，再加新条目
        String cid = JsonUtils.optString(ad.optJSONObject("adBaseInfo"), "cid", "");
        // Without a cid there is no dedupe, so several cid-less ads can sit in one slot.
        if (!cid.isEmpty()) {
            Iterator<TimeScaledValue> dit = pool.iterator();
            while (dit.hasNext()) {
                JSONObject ex = dit.next().config;
                if (cid.equals(JsonUtils.optString(ex.optJSONObject("adBaseInfo"), "cid", ""))) dit.remove();
            }
        }
        pool.add(new TimeScaledValue(ad, ecpm, now, now + ttl));
        // 先剔除已过期条目，再排序、只保留 5 条
        Long exp = System.currentTimeMillis();
        Iterator<TimeScaledValue> it = pool.iterator();
        while (it.hasNext()) { if (exp > it.next().endTime) it.remove(); }
        // The comparator's order decides which entries survive, since trimming always drops from
        // the tail down to five.
        pool.sort(new ByFieldComparator());
        while (pool.size() > 5) pool.remove(pool.size() - 1);
        // Saves after every accepted add, even when the new ad was trimmed away again.
        savePool();
    }

    /** 统计指定广位未过期的素材数（顺带剔除过期条目） */
    public final synchronized int countAds(String slotId) {
        // Pruning here changes memory but is not saved; the next save carries it.
        List<TimeScaledValue> p = adPool.get(slotId);
        if (p == null) return 0;
        Long exp = System.currentTimeMillis();
        Iterator<TimeScaledValue> it = p.iterator();
        while (it.hasNext()) { if (exp > it.next().endTime) it.remove(); }
        return p.size();
    }

    /** 记录一次 cid 曝光，剔除窗口外的计数并异步落盘 */
    public final synchronized void recordExposure(String cid) {
        // Nothing is recorded while the cap is off, so turning it on later starts each cid from
        // zero.
        if (maxPerCid <= 0 || cid == null || cid.isEmpty()) return;
        List<Long> times = exposureTimes.get(cid);
        if (times == null) { times = new ArrayList<>(); exposureTimes.put(cid, times); }
        // The new timestamp is appended before pruning, so it always counts toward the size shown
        // in the log.
        times.add(System.currentTimeMillis());
        long exp = System.currentTimeMillis() - windowMillis;
        Iterator<Long> eit = times.iterator();
        while (eit.hasNext()) if (eit.next() < exp) eit.remove();
        if (freqFile != null) {
            String snapshot = null;
            try {
                JSONObject root = new JSONObject();
                Iterator<Map.Entry<String, List<Long>>> eit2 = exposureTimes.entrySet().iterator();
                while (eit2.hasNext()) {
                    Map.Entry<String, List<Long>> e = eit2.next();
                    // Building the snapshot also deletes empty lists from the live map.
                    if (e.getValue().isEmpty()) { eit2.remove(); continue; }
                    JSONArray arr = new JSONArray();
                    for (long t : e.getValue()) arr.put(t);
                    root.put(e.getKey(), arr);
                }
                snapshot = root.toString();
            } catch (Throwable ignored) {}
            // If serialization failed, the in-memory count stays updated but no file write is
            // queued.
            if (snapshot != null) {
                final File file = freqFile;
                executor.execute(new FileWriteTask(file, snapshot));
            }
        }
        AdLogger.logTagged("-", "POOL", "曝光计数 cid=" + cid + " 窗口内=" + times.size() + "/" + maxPerCid + "（同素材频控，F-CACHE-8）");
    }

    /** 从频控文件加载窗口内的曝光计数 */
    public final void loadExposureFromFile() {
        // A missing file leaves the current counts untouched.
        if (freqFile == null || !freqFile.exists()) return;
        try (InputStream in = new FileInputStream(freqFile)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096]; int len;
            while ((len = in.read(buf)) > 0) baos.write(buf, 0, len);
            // Bytes are decoded with the platform default charset, the same one writeFileAtomic
            // uses to encode.
            JSONObject root = new JSONObject(new String(baos.toByteArray()));
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String cid = keys.next();
                JSONArray arr = root.optJSONArray(cid);
                if (arr == null) continue;
                List<Long> times = new ArrayList<>();
                // optLong yields 0 for non-numeric items, which then fall before the cutoff and
                // are pruned.
                for (int i = 0; i < arr.length(); i++) times.add(arr.optLong(i));
                long exp = System.currentTimeMillis() - windowMillis;
                Iterator<Long> eit = times.iterator();
                while (eit.hasNext()) if (eit.next() < exp) eit.remove();
                // A cid whose timestamps are all outside the window is not loaded; a loaded cid
                // replaces any list already in memory.
                if (!times.isEmpty()) exposureTimes.put(cid, times);
            }
        } catch (Throwable t) {}
    }

    /** 从缓存文件加载未过期素材到内存池 */
    public final void loadPoolFromFile() {
        if (cacheFile == null || !cacheFile.exists()) return;
        try (InputStream in = new FileInputStream(cacheFile)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) baos.write(buf, 0, len);
            JSONObject root = new JSONObject(new String(baos.toByteArray()));
            long now = System.currentTimeMillis();
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String slotId = keys.next();
                JSONArray arr = root.optJSONArray(slotId);
                if (arr == null) continue;
                List<TimeScaledValue> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.optJSONObject(i);
                    // Loading drops items with expireAt <= now, while runtime pruning keeps an
                    // entry until the clock passes endTime.
                    if (item == null || item.optLong("expireAt") <= now) continue; // 过期丢弃
                    long expireAt2 = item.optLong("expireAt");
                    // A missing createdAt defaults to 30 minutes before expiry, e.g. expireAt
                    // 5,000,000 gives 3,200,000.
                    long createdAt = item.optLong("createdAt", expireAt2 - 1800000L);
                    String adStr = item.optString("ad");
                    // The ad is stored as a nested JSON string; if it fails to parse, the outer
                    // catch ends loading, so this slot and all later slots stay unloaded.
                    JSONObject ad2 = new JSONObject(adStr);
                    int ecpm = item.optInt("ecpm");
                    TimeScaledValue sa = new TimeScaledValue(ad2, ecpm, createdAt, expireAt2);
                    // The saved use count is restored, so it survives restarts.
                    sa.lastValue = item.optInt("uses");
                    list.add(sa);
                }
                // Slots whose items all expired are not added.
                if (!list.isEmpty()) adPool.put(slotId, list);
            }
        } catch (Throwable t) {
        }
    }

    /** 把内存池序列化后交给写盘线程 */
    public final void savePool() {
        // Takes no lock itself; the callers shown are synchronized, which keeps the map stable
        // while it is serialized.
        if (cacheFile == null) return;
        String snapshot;
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, List<TimeScaledValue>> entry : adPool.entrySet()) {
                JSONArray arr = new JSONArray();
                for (TimeScaledValue sa : entry.getValue()) {
                    JSONObject item = new JSONObject();
                    // Stored as a string so loadPoolFromFile can parse it back with new
                    // JSONObject.
                    item.put("ad", sa.config.toString());
                    item.put("ecpm", sa.defaultValue);
                    item.put("createdAt", sa.startTime);
                    item.put("expireAt", sa.endTime);
                    item.put("uses", sa.lastValue);
                    arr.put(item);
                }
                root.put(entry.getKey(), arr);
            }
            snapshot = root.toString();
        } catch (Throwable t) {
            // A serialization failure leaves the previous file as it was.
            return;
        }
        final File file = cacheFile;
        executor.execute(new FileWriteTask(file, snapshot));
    }

    /** 原子写盘：先写 .tmp 再 rename */
    public static void writeFileAtomic(File target, String content) throws IOException {
        // The temp file sits beside the target so the rename stays within one directory.
        File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            fos.write(content.getBytes());
        }
        // renameTo reports failure by returning false; the fallback writes the target directly and
        // deletes the temp file, and write errors propagate to the caller.
        if (!tmp.renameTo(target)) {
            // rename 失败则直接覆盖写目标文件
            try (FileOutputStream fos = new FileOutputStream(target)) {
                fos.write(content.getBytes());
            }
            tmp.delete();
        }
    }
}
