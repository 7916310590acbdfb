/*
 * Holds the runtime state of one ad and drives it from request to teardown: load either takes the
 * best unexpired entry from the shared AdPoolCache or submits an AdRequestTask guarded by a
 * main-thread timeout, and reportLoaded or reportLoadFailed then settles that load at most once
 * through the loadReported flag. Once the ad is ready, show and renderInto build the view, attach
 * shake detection and a ViewabilityTracker, and record the contexts that handleClick and
 * openLanding later use to route a click to a deeplink, an app market, a download or an H5 page.
 * Win, loss, conversion, click, download and close events send tracking URLs read from the shared
 * adData JSON. performClose and destroy run closeAction and release the tracker, shake detector,
 * video player and full-screen layer. Listener notifications for bid loads are posted to the main
 * looper.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mgmobi.AdLayout;
import com.mgmobi.AdType;
import com.mgmobi.AdxConfig;
import com.mgmobi.BidAdListener;
import com.mgmobi.DownloadListener;
import com.mgmobi.IBidAd;
import com.mgmobi.LossReason;
import com.mgmobi.VideoOption;
import com.mgmobi.overlay.BannerContainer;
import com.mgmobi.render.DeeplinkRelayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个广告的运行时状态：加载、渲染、点击、竞价回传与关闭。
 *
 * <p>预加载（{@code preload=true}）不回调监听器；竞价（{@code preload=false}）就绪后回调 onLoaded/onLoadFailed。
 * 缓存池按 {@code slotId#adType} 区分。
 */
public final class AdInfo2 implements IBidAd {
    /**
     * Main-looper handler shared by every instance; the bid timeout task, the load notifiers and
     * the interstitial material-warm timeout are all posted here, so reportLoaded and
     * reportLoadFailed can cancel the timeout with removeCallbacks on this same handler.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Handed to AdViewFactory.buildView at render time, and released and set to null by both
     * performClose and destroy.
     */
    public volatile VideoPlayerController videoPlayer;
    /** 点击跳转前执行的动作。 */
    public Runnable pendingClickAction;
    /** deeplink 中转失败时执行的动作。 */
    public Runnable deeplinkFailAction;
    /** 关闭/销毁时执行一次并置空的清理动作。 */
    public Runnable closeAction;
    /**
     * Cleared to null at the start of every render in renderInto, so playback state never carries
     * over from an earlier show.
     */
    public volatile PlaybackState playbackState;
    /** 重复关闭直接忽略。 */
    public boolean closed;
    /** 广告位尺寸提示（px）。 */
    public volatile int adWidth;
    /**
     * Passed to AdViewFactory.buildView as the height hint; setAdSize clamps both dimensions to
     * zero or more.
     */
    public volatile int adHeight;
    /** Banner 专用：宿主容器引用。 */
    public BannerContainer bannerView;
    /**
     * Converted to an integer code through LayoutCodec in getMaterialSnapshot and passed inside
     * AdLayoutConfig when rendering; setLayoutHint stores it whatever the ad type.
     */
    public AdLayout layoutHint;
    public VideoOption videoOption;
    /**
     * Set by setImmersive and packed, together with layoutHint and videoOption, into the
     * AdLayoutConfig built at render time.
     */
    public boolean immersive;
    /**
     * Bid price returned by getEcpm and written to logs; a cache-first hit in load sets it from
     * the pooled entry's position.
     */
    public volatile int ecpm;
    /** 1=缓存优先命中。 */
    public volatile int cacheHit;
    /**
     * Gate for show and renderInto; load sets it to true on a cache hit and destroy resets it to
     * false.
     */
    public volatile boolean ready;
    /** 防止就绪回调与失败/超时路径重复上报。 */
    public volatile boolean loadReported;
    /** ADX 返回的原始广告数据。 */
    public JSONObject adData;
    /**
     * Replaced on each load call; it receives onClick and onClose, and download events as well
     * when it implements DownloadListener.
     */
    public BidAdListener listener;
    /**
     * Makes renderInto and show(Activity) idempotent: once true, further render attempts return
     * false until destroy clears it.
     */
    public boolean rendered;
    /**
     * Created anew on every render; performClose and destroy cancel its pending checkTask on the
     * tracker's own handler.
     */
    public ViewabilityTracker viewTracker;
    /** 竞价超时兜底任务，仅 !preload 时创建。 */
    public TimeoutTask timeoutTask;
    /** load 发起时刻（elapsedRealtime ms）。 */
    public volatile long loadStartMs;
    /** 就绪时刻（wall clock ms）。 */
    public volatile long loadedAtMs;
    /**
     * Attached only when the media-side shake switch is on and the ad data requests shake;
     * detached and set to null on close and on destroy.
     */
    public ShakeDetector shakeController;
    /** 摇一摇是否已挂载。 */
    public boolean shakeAttached;
    /** ADX 下发 shake=1 但媒体侧摇一摇开关为关时记录。 */
    public boolean shakeEnabled;
    /**
     * Application context taken from the render context; handleClick passes it to
     * DeviceEnvironment.reportEnvironment.
     */
    public Context appContext;
    /** 渲染时取得的容器 context，用于跳转与下载。 */
    public Context activityContext;
    /**
     * Rebuilt on every download-type click in handleClick that does not open a deeplink, with a
     * DownloadCallback bound to this ad.
     */
    public AppDownloader downloader;
    public AdRenderState renderState;
    /** 全屏展示时挂在 decorView 上的承载层。 */
    public FrameLayout clickLayer;
    /** 本轮请求追踪 ID。 */
    public volatile String requestId = "-";
    /**
     * Compared with the current cid in reportLoss; it starts empty, and an empty cid never
     * qualifies for removal there.
     */
    public volatile String lastCid = "";
    /**
     * Stays -1 unless renderInto attaches a shake detector, and the tracker receives -1 whenever
     * shake is not attached.
     */
    public int shakeGrade = -1;
    /** Banner 刷新间隔（秒）。 */
    public int refreshIntervalSec = 30;
    public int lastRefreshSec = -1;
    /**
     * Immutable identity of the ad; slotId and adType together form poolKey, and preloadNext
     * reuses both for the follow-up instance.
     */
    public final String slotId;
    public final AdType adType;
    /**
     * Selects between the silent cache-filling flow and the bid flow: preload instances skip the
     * cache-first lookup and the timeout task, get a longer timeout, and never post LoadedNotifier
     * or LoadFailedNotifier.
     */
    public final boolean preload;
    /** 缓存池键 = slotId + "#" + adType。 */
    public final String poolKey;

    /**
     * A null adType is replaced by NATIVE before poolKey is built, so the key is slotId, "#" and
     * the type's string form; slot s1 with NATIVE gives s1#NATIVE when the enum prints as its
     * name.
     */
    public AdInfo2(String slotId, AdType adType, boolean preload) {
        this.slotId = slotId;
        if (adType == null) {
            adType = AdType.NATIVE;
        }
        this.adType = adType;
        this.preload = preload;
        poolKey = slotId + "#" + adType;
    }

    /**
     * Reads adBaseInfo.cid with an empty-string default; a null adData hands null on to JsonUtils
     * instead of failing here.
     */
    public static String cidOf(JSONObject adData) {
        return JsonUtils.optString(adData != null ? adData.optJSONObject("adBaseInfo") : null, "cid", "");
    }

    /** 结束展示收口，幂等。 */
    public static void performClose(AdInfo2 ad) {
        // The closed flag makes closing idempotent per show: renderInto resets it to false, so
        // each new show can be closed once. closeAction runs and is cleared before the close URLs
        // fire, and the listener's onClose comes last, after the tracker, the shake detector, the
        // video player and the click layer are torn down.
        if (ad.closed) {
            AppLog.logInfo("重复关闭已忽略（本次展示已收口）");
            return;
        }
        ad.closed = true;
        Runnable runnable = ad.closeAction;
        if (runnable != null) {
            runnable.run();
            ad.closeAction = null;
        }
        // Close tracking uses convUrl.closeAd and the ad's expirationTime; unlike destroy, this
        // path reports the event and leaves adData untouched.
        TrackDispatcher.report(ad.requestId, "closeAd", ad.trackUrls("closeAd"), null, ad.getExpirationTime());
        AppLog.logTagged(ad.requestId, "CLOSE", "关闭上报");
        ViewabilityTracker tracker = ad.viewTracker;
        if (tracker != null) {
            tracker.handler.removeCallbacks(tracker.checkTask);
        }
        ShakeDetector shake = ad.shakeController;
        if (shake != null) {
            shake.detach();
            ad.shakeController = null;
        }
        if (ad.videoPlayer != null) {
            ad.videoPlayer.release();
            ad.videoPlayer = null;
        }
        ad.removeClickLayer();
        BidAdListener listener = ad.listener;
        if (listener != null) {
            listener.onClose();
        }
    }

    /** 就绪前按素材类型预热：激励视频先验可播性，插屏等素材预热取真实宽高，其余直接上报就绪。 */
    public static void preheatCache(AdInfo2 ad, int ecpm) {
        // Ends in one of three ways. A bid reward ad whose first feature is type 1 waits for a
        // playability probe. A bid interstitial whose primary material is not yet in MaterialCache
        // waits for a prefetch or a timeout. Everything else calls reportLoaded at once. A missing
        // first feature counts as type 2, so it skips the probe.
        boolean preload = ad.preload;
        int defaultTimeoutMs = 3000;
        if (!preload && ad.adType == AdType.REWARD) {
            MaterialInfo first = MaterialFeatures.fromJson(ad.adData).getFirstFeature();
            if ((first != null ? first.featureType : 2) == 1) {
                AdxConfig config = PersonalizedAdsConfig.instance.config;
                int timeoutMs = config != null ? config.timeoutMs : defaultTimeoutMs;
                long elapsed = SystemClock.elapsedRealtime() - ad.loadStartMs;
                // The probe window is 60% of the time left before timeoutMs, clamped to 600..1500
                // ms. With timeoutMs 3000, 1000 ms elapsed gives 1200 ms; 2800 ms elapsed gives
                // 120, raised to 600; 100 ms elapsed gives 1740, lowered to 1500.
                int window = (int) Math.max(600L, Math.min(1500L, (timeoutMs - elapsed) * 6L / 10L));
                AppLog.logTaggedDebug(ad.requestId, "PLAY",
                        "激励视频素材，先验可播性（窗口 " + window + "ms，已用 " + elapsed + "ms）");
                // The ecpm travels into RewardProbeCallback, and this branch returns without
                // calling reportLoaded itself. An absent first feature leads to probing an empty
                // URL string.
                MaterialInfo video = MaterialFeatures.fromJson(ad.adData).getFirstFeature();
                VideoPlayerController.probePlayable(video != null ? video.materialUrl : "", window, ad.requestId,
                        new RewardProbeCallback(ad, ecpm));
                return;
            }
        }
        String url = ad.primaryMaterialUrl();
        // Only bid interstitials warm the material, and only when a URL exists and MaterialCache
        // has no entry for it; preload ads and already cached materials fall through to an
        // immediate reportLoaded.
        if (!ad.preload && ad.adType == AdType.INTERSTITIAL && !url.isEmpty() && MaterialCache.get(url) == null) {
            AdxConfig config = PersonalizedAdsConfig.instance.config;
            int timeoutMs = config != null ? config.timeoutMs : defaultTimeoutMs;
            long elapsed = SystemClock.elapsedRealtime() - ad.loadStartMs;
            long timeout = timeoutMs;
            // The warm window is 40% of the remaining timeout, clamped to 300..800 ms, then capped
            // so that it ends 200 ms before the timeout task that load schedules at timeoutMs +
            // 800. With timeoutMs 3000: 1000 ms elapsed gives 800; 3500 ms elapsed gives 300,
            // capped to 100; 3700 ms elapsed gives 0, so warming is skipped.
            int window = (int) Math.max(0L,
                    Math.min(Math.max(300L, Math.min(800L, (timeout - elapsed) * 4L / 10L)),
                            timeout + 800L - elapsed - 200L));
            if (window <= 0) {
                AppLog.logTaggedDebug(ad.requestId, "MAT",
                        "距硬超时不足，跳过素材预热直接报填充（保填充优先于保版式）");
                ad.reportLoaded(ecpm);
                return;
            }
            // MaterialWarmTimeout and MaterialWarmCallback both receive this same one-element
            // array, which lets the two callbacks share one mutable flag.
            boolean[] settled = {false};
            long warmStart = SystemClock.elapsedRealtime();
            AppLog.logTaggedDebug(ad.requestId, "MAT",
                    "插屏：等素材预热以取真实宽高（窗口 " + window + "ms，已用 " + elapsed + "ms）");
            // The timeout is posted for exactly the computed window, and warmStart is captured
            // beforehand so that the prefetch callback receives the start time.
            MAIN_HANDLER.postDelayed(new MaterialWarmTimeout(ad, settled, window, ecpm), window);
            MaterialCache.prefetch(url, new MaterialWarmCallback(ad, settled, url, warmStart, ecpm));
            return;
        }
        ad.reportLoaded(ecpm);
    }

    /**
     * Shares the loadReported guard with reportLoaded, so whichever settles a load first wins and
     * later success or failure calls for the same load are ignored. It cancels the pending bid
     * timeout and logs latency with network quality. Only bid loads post a LoadFailedNotifier to
     * the main thread; preload failures stay silent.
     */
    public static void reportLoadFailed(AdInfo2 ad, int code, String message) {
        if (!ad.loadReported) {
            ad.loadReported = true;
            TimeoutTask task = ad.timeoutTask;
            if (task != null) {
                MAIN_HANDLER.removeCallbacks(task);
            }
            // Latency is measured with elapsedRealtime against loadStartMs, so wall-clock changes
            // do not distort it.
            long latency = SystemClock.elapsedRealtime() - ad.loadStartMs;
            AppLog.logTaggedDebug(ad.requestId, "PERF",
                    new StringBuilder().append(ad.preload ? "preload" : "竞价")
                    .append(" load→onLoadFailed 业务总耗时 ").append(latency).append("ms  code=")
                    .append(code).toString());
            AppLog.logWithFields(ad.requestId, 12,
                    AppLog.mapOf("phase", "failed", "latencyMs", latency, "netQuality",
                    NetworkQuality.of(NetworkTypeCode.getNetworkTypeCode(PersonalizedAdsConfig.instance.context)),
                    "code", code, "preload", ad.preload ? 1 : 0));
            if (!ad.preload) {
                MAIN_HANDLER.post(new LoadFailedNotifier(ad, code, message));
            }
        }
    }

    /**
     * Returns adBaseInfo.expirationTime, or 0 when adData, adBaseInfo or the field is missing;
     * every TrackDispatcher.report call here except the one in reportConversion passes this value.
     */
    public final int getExpirationTime() {
        JSONObject adData = this.adData;
        JSONObject baseInfo;
        if (adData != null) {
            baseInfo = adData.optJSONObject("adBaseInfo");
        } else {
            baseInfo = null;
        }
        if (baseInfo != null) {
            return baseInfo.optInt("expirationTime", 0);
        }
        return 0;
    }

    /** 取 adBaseInfo.convUrl 中指定事件的监测链接（跳过空值）。 */
    public final ArrayList<String> trackUrls(String event) {
        // Always returns a new, possibly empty list. Each array element becomes a string through
        // String.valueOf, so a numeric entry turns into its decimal text, while null, JSON null
        // and empty strings are dropped; for example ["a", null, "", 5] yields ["a", "5"].
        ArrayList<String> urls = new ArrayList<>();
        JSONObject adData = this.adData;
        JSONArray array = null;
        JSONObject baseInfo;
        if (adData != null) {
            baseInfo = adData.optJSONObject("adBaseInfo");
        } else {
            baseInfo = null;
        }
        JSONObject convUrl;
        if (baseInfo != null) {
            convUrl = baseInfo.optJSONObject("convUrl");
        } else {
            convUrl = null;
        }
        if (convUrl != null) {
            array = convUrl.optJSONArray(event);
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String url = "";
                if (i >= 0 && i < array.length()) {
                    Object value = array.opt(i);
                    if (value != null && value != JSONObject.NULL) {
                        url = String.valueOf(value);
                    }
                }
                if (!url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * Settles a load as successful at most once, because only load resets the guard. It cancels
     * the bid timeout, stamps loadedAtMs with wall-clock time, logs latency and pool size, and
     * posts a LoadedNotifier only for bid loads.
     */
    public final void reportLoaded(int ecpm) {
        if (!this.loadReported) {
            this.loadReported = true;
            TimeoutTask task = this.timeoutTask;
            if (task != null) {
                MAIN_HANDLER.removeCallbacks(task);
            }
            loadedAtMs = System.currentTimeMillis();
            long latency = SystemClock.elapsedRealtime() - loadStartMs;
            AppLog.logTaggedDebug(this.requestId, "PERF",
                    new StringBuilder().append(preload ? "preload" : "竞价")
                    .append(" load→onLoaded 业务总耗时 ").append(latency).append("ms  ecpm=")
                    .append(ecpm).toString());
            String requestId = this.requestId;
            Integer ecpmValue = ecpm;
            String cid = cidOf(adData);
            String slotId = this.slotId;
            String type = adType.name();
            Integer cacheHitValue = this.cacheHit;
            AdPoolCache pool = AdPoolCache.INSTANCE;
            String poolKey = this.poolKey;
            int poolSize;
            // Pruning and counting happen while holding the pool's monitor, so they do not
            // interleave with other code that synchronizes on the same AdPoolCache instance. Any
            // entry whose expireAt is earlier than now is removed, and a missing list counts as
            // size 0.
            synchronized (pool) {
                List list = (List) pool.pools.get(poolKey);
                if (list == null) {
                    poolSize = 0;
                } else {
                    // 顺带清理已过期条目
                    long now = System.currentTimeMillis();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (now > ((PooledAd) iterator.next()).expireAt) {
                            iterator.remove();
                        }
                    }
                    poolSize = list.size();
                }
            }
            AppLog.logWithFields(requestId, 4,
                    AppLog.mapOf("ecpm", ecpmValue, "cid", cid, "slotId", slotId, "type", type, "cacheHit",
                    cacheHitValue, "poolSize", poolSize, "preload", preload ? 1 : 0));
            AppLog.logWithFields(this.requestId, 12,
                    AppLog.mapOf("phase", "loaded", "latencyMs", latency, "netQuality",
                    NetworkQuality.of(NetworkTypeCode.getNetworkTypeCode(PersonalizedAdsConfig.instance.context)),
                    "oaidReadyMs", OaidProvider.readyMs, "preload", preload ? 1 : 0));
            if (!preload) {
                MAIN_HANDLER.post(new LoadedNotifier(this, ecpm));
            }
        }
    }

    /**
     * Releases everything tied to this ad without close tracking and without notifying the
     * listener. A banner instance also cancels its refresh task and recursively destroys the
     * banner's queued next ad before unlinking. Clearing adData, ready and rendered leaves the
     * instance unable to show until a load makes it ready again.
     */
    @Override
    public final void destroy() {
        Runnable runnable = closeAction;
        if (runnable != null) {
            runnable.run();
            closeAction = null;
        }
        BannerContainer banner = bannerView;
        if (banner != null) {
            banner.handler.removeCallbacks(banner.refreshTask);
            // The queued ad is destroyed before the link to it is dropped, so its own tracker,
            // player and layer are released as well.
            AdInfo2 next = banner.nextAd;
            if (next != null) {
                next.destroy();
                banner.nextAd = null;
            }
            banner.currentAd = null;
            bannerView = null;
        }
        ViewabilityTracker tracker = this.viewTracker;
        if (tracker != null) {
            tracker.handler.removeCallbacks(tracker.checkTask);
        }
        ShakeDetector shake = this.shakeController;
        if (shake != null) {
            shake.detach();
            this.shakeController = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        removeClickLayer();
        adData = null;
        ready = false;
        rendered = false;
    }

    /** 竞败上报：非价格原因且为本轮实时创意时移出缓存池，否则留存。 */
    public final void reportLoss(long price, String reason, String winnerAdn) {
        // A loss notice always goes out to failNoticeArray, with __AD_ECPM__ and __PRICE__ set to
        // the price and __ADN_NAME__ set to the winner or to an empty string. The pool decision
        // follows: a reason equal to NO_AD or TIMEOUT after trimming and upper-casing, for example
        // " timeout ", counts as a non-price loss; any other reason, or null, counts as a price
        // loss and the entry stays.
        HashMap<String, String> macros = new HashMap<>();
        macros.put("__AD_ECPM__", String.valueOf(price));
        macros.put("__PRICE__", String.valueOf(price));
        macros.put("__ADN_NAME__", winnerAdn == null ? "" : winnerAdn);
        AppLog.logTagged(this.requestId, "MACRO",
                "sendLoss __AD_ECPM__=" + price + " __PRICE__=" + price + " winnerAdn=" + winnerAdn + " reason=" + reason);
        AppLog.logWithFields(this.requestId, 8,
                AppLog.mapOf("price", price, "lossReason", reason, "winnerAdn", winnerAdn, "slotId", slotId, "type",
                adType.name()));
        TrackDispatcher.report(this.requestId, "loss", trackUrls("failNoticeArray"), macros, getExpirationTime());
        String cid = cidOf(adData);
        if (reason != null) {
            String normalized = reason.trim().toUpperCase(Locale.ROOT);
            if (normalized.equals(LossReason.NO_AD.name()) || normalized.equals(LossReason.TIMEOUT.name())) {
                // The creative is removed only when its cid is nonempty and equals lastCid; a
                // mismatch keeps the pooled creative and only logs the pool size.
                if (cid.equals(lastCid) && !cid.isEmpty()) {
                    AdPoolCache pool = AdPoolCache.INSTANCE;
                    pool.removeCreative(this.poolKey, cid);
                    AppLog.logTagged(this.requestId, "POOL",
                            "竞败（" + reason
                            + " 非价格原因）移除本次实时创意不留存（竞败原因过滤，池大小 "
                            + pool.poolSize(this.poolKey) + "）");
                    return;
                }
                AppLog.logTagged(this.requestId, "POOL",
                        "竞败（" + reason
                        + " 非价格）但报价借用缓存留存高价，保护资产不误删（池大小 "
                        + AdPoolCache.INSTANCE.poolSize(this.poolKey) + "）");
                return;
            }
        }
        String requestId = this.requestId;
        StringBuilder builder = new StringBuilder("竞败（价格原因）留存价池待下轮（当前池大小 ");
        AdPoolCache pool = AdPoolCache.INSTANCE;
        String poolKey = this.poolKey;
        int poolSize = 0;
        // The same prune-then-count pass as in reportLoaded, done here only to log the current
        // pool size; no entry for this ad is removed.
        synchronized (pool) {
            List list = (List) pool.pools.get(poolKey);
            if (list != null) {
                long now = System.currentTimeMillis();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (now > ((PooledAd) iterator.next()).expireAt) {
                        iterator.remove();
                    }
                }
                poolSize = list.size();
            }
        }
        AppLog.logTagged(requestId, "POOL", builder.append(poolSize).append("）").toString());
    }

    /** 互动类型：1=带下载（appDownloadUrl 或 marketUrl），0=其他。 */
    @Override
    public final int getInteractionType() {
        // Only the presence of the two download fields is checked, appDownloadUrl first;
        // handleClick, reportDownloadEvent and the click log all treat 1 as a download-type ad.
        JSONObject adData = this.adData;
        JSONObject conversionInfo;
        if (adData != null) {
            conversionInfo = adData.optJSONObject("adConversionInfo");
        } else {
            conversionInfo = null;
        }
        if (JsonUtils.hasValue(conversionInfo, "appDownloadUrl")) {
            return 1;
        }
        if (JsonUtils.hasValue(conversionInfo, "marketUrl")) {
            return 1;
        }
        return 0;
    }

    /**
     * Falls back to an empty string when adData or its adBaseInfo lacks materialId.
     */
    @Override
    public final String getMaterialId() {
        JSONObject adData = this.adData;
        return JsonUtils.optString(adData != null ? adData.optJSONObject("adBaseInfo") : null, "materialId", "");
    }

    /**
     * Returns an insertion-ordered string map, empty when adData is null. Width, height, size
     * source and layout come from LayoutResolver, while declaredWidth and declaredHeight come
     * straight from the first feature, so the two pairs can differ. layoutHint appears only when a
     * hint is set, and the four video and declared-size keys only when a first feature exists.
     */
    @Override
    public final Map getMaterialSnapshot() {
        Map<String, String> snap = new LinkedHashMap<>();
        JSONObject adData = this.adData;
        if (adData == null) {
            return snap;
        }
        JSONObject materialInfo = adData.optJSONObject("adMaterialInfo");
        JSONObject baseInfo = this.adData.optJSONObject("adBaseInfo");
        JSONObject conversionInfo = this.adData.optJSONObject("adConversionInfo");
        MaterialFeatures mf = MaterialFeatures.fromJson(this.adData);
        MaterialInfo first = mf.getFirstFeature();
        JSONObject data = this.adData;
        AdLayout hint = layoutHint;
        int hintCode;
        if (hint != null) {
            // An AdLayout name that LayoutCodec does not know throws IllegalArgumentException,
            // which is logged and handled like no hint, code 0.
            try {
                hintCode = LayoutCodec.fromName(hint.name());
            } catch (IllegalArgumentException e) {
                AppLog.logInfo("未知 layoutHint " + hint + "，按未指定处理");
                hintCode = 0;
            }
        } else {
            hintCode = 0;
        }
        // 与渲染同源的尺寸/版式解析
        ResolvedSize rs = LayoutResolver.resolveLayout(data, hintCode);
        // materialType defaults to 0 here while getMaterialType defaults to 2, so the snapshot and
        // the getter report different values when the field is absent.
        snap.put("materialType", String.valueOf(materialInfo != null ? materialInfo.optInt("materialType", 0) : 0));
        AdLayout currentHint = layoutHint;
        if (currentHint != null) {
            snap.put("layoutHint", currentHint.name());
        }
        snap.put("count", String.valueOf(mf.features.size()));
        snap.put("width", String.valueOf(rs.w));
        snap.put("height", String.valueOf(rs.h));
        snap.put("sizeSource", rs.source);
        snap.put("sizeTrusted", String.valueOf(rs.trusted));
        snap.put("sizeConflict", String.valueOf(rs.conflict));
        snap.put("layout", LayoutCodec.nameOf(rs.layoutInt));
        if (first != null) {
            snap.put("videoStyle", String.valueOf(first.videoStyle));
            snap.put("videoDuration", String.valueOf(first.videoDuration));
            snap.put("declaredWidth", String.valueOf(first.width));
            snap.put("declaredHeight", String.valueOf(first.height));
        }
        snap.put("adOperationType", String.valueOf(baseInfo != null ? baseInfo.optInt("adOperationType", 0) : 0));
        snap.put("hasH5", String.valueOf(JsonUtils.hasValue(conversionInfo, "h5Url")));
        snap.put("hasDeeplink", String.valueOf(JsonUtils.hasValue(conversionInfo, "deeplinkUrl")));
        snap.put("hasDownload", String.valueOf(JsonUtils.hasValue(conversionInfo, "appDownloadUrl")));
        return snap;
    }

    /**
     * Defaults to 2 both when adMaterialInfo is missing and when it has no materialType.
     */
    @Override
    public final int getMaterialType() {
        JSONObject adData = this.adData;
        JSONObject materialInfo;
        if (adData != null) {
            materialInfo = adData.optJSONObject("adMaterialInfo");
        } else {
            materialInfo = null;
        }
        if (materialInfo != null) {
            return materialInfo.optInt("materialType", 2);
        }
        return 2;
    }

    /** 素材 URL 列表：视频取封面，其余取素材链接。 */
    @Override
    public final List getMaterialUrls() {
        // Returns an unmodifiable list in feature order. A feature of type 1 contributes its
        // coverUrl and every other type its materialUrl; null or empty links are skipped, so the
        // list can be shorter than the feature count.
        MaterialFeatures mf = MaterialFeatures.fromJson(adData);
        ArrayList<String> out = new ArrayList<>(mf.features.size());
        for (int i = 0; i < mf.features.size(); i++) {
            MaterialInfo fi;
            if (i >= 0 && i < mf.features.size()) {
                fi = (MaterialInfo) mf.features.get(i);
            } else {
                fi = null;
            }
            if (fi != null) {
                String u;
                if (fi.featureType == 1) {
                    u = fi.coverUrl;
                } else {
                    u = fi.materialUrl;
                }
                if (u != null && !u.isEmpty()) {
                    out.add(u);
                }
            }
        }
        return Collections.unmodifiableList(out);
    }

    /** 下载类事件：上报监测链接并通知 DownloadListener。 */
    public final void reportDownloadEvent(String event, Integer h5Opened) {
        // Every call logs the event and queues a TrackFlushTask on the serial executor, even when
        // there are no URLs. The h5opened field is added only when h5Opened is non-null. A
        // listener that implements DownloadListener hears the event whether or not anything was
        // reported.
        ArrayList<String> urls = trackUrls(event);
        LinkedHashMap fields = AppLog.mapOf("event", event, "slotId", slotId, "type", adType.name(), "urlCount",
                urls.size(), "interactionType", getInteractionType());
        if (h5Opened != null) {
            fields.put("h5opened", h5Opened);
        }
        AppLog.logWithFields(requestId, 17, fields);
        TrackExecutor.SERIAL.execute(new TrackFlushTask());
        if (urls.isEmpty()) {
            AppLog.logTagged(requestId, "DL", event.concat(" 无监测链接，仅本地事件（不上报）"));
        } else {
            TrackDispatcher.report(requestId, event, urls, null, getExpirationTime());
            AppLog.logTagged(requestId, "TRACK", "下载事件上报 " + event + " ×" + urls.size());
        }
        BidAdListener listener = this.listener;
        if (listener instanceof DownloadListener) {
            ((DownloadListener) listener).onDownloadEvent(event);
        }
    }

    /** 点击入口：上报点击，下载类依次尝试 deeplink、应用市场、自有下载，其余走落地页。 */
    public final void handleClick(HashMap macros, String source) {
        // The click is reported and the listener's onClick fires before any navigation, so both
        // happen even when activityContext is null and nothing opens. For download-type ads the
        // order is: open deeplinkUrl directly, then marketUrl through the new AppDownloader's
        // context, then the in-app download when appDownloadUrl exists, and otherwise the landing
        // flow.
        TrackDispatcher.report(this.requestId, "click", trackUrls("click"), macros, getExpirationTime());
        AppLog.logTagged(this.requestId, "CLICK", "onClick 上报（" + source + "）");
        AppLog.logWithFields(this.requestId, 6,
                AppLog.mapOf("slotId", slotId, "type", adType.name(), "interactionType", getInteractionType()));
        String requestId = this.requestId;
        Context appContext = this.appContext;
        // Environment reporting runs only while DeviceEnvironment.touchTracking is set; renderInto
        // resets the touch and move counters on each show.
        if (DeviceEnvironment.touchTracking) {
            DeviceEnvironment.reportEnvironment(requestId, appContext, "click");
        }
        BidAdListener listener = this.listener;
        if (listener != null) {
            listener.onClick();
        }
        if (activityContext != null) {
            if (getInteractionType() != 1) {
                openLanding();
                return;
            }
            JSONObject adData = this.adData;
            String deeplink = JsonUtils.optString(adData != null ? adData.optJSONObject("adConversionInfo") : null,
                    "deeplinkUrl", "");
            // Deeplink success is judged only by startActivity not throwing; a successful open
            // reports deeplinkClick and ends the click handling.
            if (!deeplink.isEmpty() && openUrl(deeplink)) {
                reportDownloadEvent("deeplinkClick", null);
                AppLog.logTagged(this.requestId, "DL",
                        "下载类：deeplink 能打开 → 拉活（via deeplinkUrl，注意事项6）");
                return;
            }
            JSONObject data = this.adData;
            String downloadUrl = JsonUtils.optString(data != null ? data.optJSONObject("adConversionInfo") : null,
                    "appDownloadUrl", "");
            AdAppInfo2 appInfo = AdAppInfo2.parse(this.adData);
            // The downloader is created before the market attempt because the market hand-off
            // calls watchInstall on it, and it is stored in the field so that the later
            // startDownload call uses the same instance.
            this.downloader = new AppDownloader(activityContext, downloadUrl, appInfo.packageName, appInfo.appName,
                    new DownloadCallback(this));
            JSONObject current = this.adData;
            String marketUrl = JsonUtils.optString(current != null ? current.optJSONObject("adConversionInfo") : null,
                    "marketUrl", "");
            if (!marketUrl.isEmpty()) {
                AppDownloader downloader = this.downloader;
                boolean opened;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
                    intent.addFlags(268435456);
                    // Any Throwable from startActivity, such as the system finding no activity for
                    // the market URI, sends the flow on to the in-app download path below.
                    downloader.context.startActivity(intent);
                    opened = true;
                } catch (Throwable e) {
                    AppLog.logTagged("-", "DL", "marketUrl 无市场可处理，回落自有下载：" + e);
                    opened = false;
                }
                if (opened) {
                    downloader.watchInstall();
                    // After a market hand-off, watchInstall is called and a DownloadStatusNotifier
                    // tagged "market" is posted on the downloader's UI handler; the in-app
                    // download is not started.
                    AppDownloader.uiHandler.post(new DownloadStatusNotifier(downloader, "market"));
                    AppLog.logTagged("-", "DL",
                            new StringBuilder("已交应用市场安装，包监听已挂 pkg=")
                            .append(downloader.packageName).append(" url=")
                            .append(marketUrl.length() > 60 ? marketUrl.substring(0, 60) + "…" : marketUrl)
                            .toString());
                    AppLog.logTagged(this.requestId, "DL",
                            "下载类：交应用市场安装（marketUrl，协议顺序先于 appDownloadUrl）");
                    return;
                }
            }
            // Without a download URL the click falls back to openLanding, so an ad that has only a
            // market URL, and whose market launch failed, ends on the deeplink or H5 path.
            if (downloadUrl.isEmpty()) {
                openLanding();
            } else {
                DownloadDeniedAction onDenied = new DownloadDeniedAction(this);
                // pendingClickAction runs before the dispatch, just as openLanding runs it before
                // the deeplink relay.
                Runnable runnable = pendingClickAction;
                if (runnable != null) {
                    runnable.run();
                }
                DownloadProceedAction onProceed = new DownloadProceedAction(this);
                // When DownloadDispatcher.dispatch returns false, the proceed action runs inline
                // and the download starts at once; when it returns true, the proceed and denied
                // actions are left to the dispatcher's callback.
                if (!DownloadDispatcher.dispatch(activityContext, appInfo, new DispatchCallback(onProceed, onDenied),
                        onProceed)) {
                    onProceed.run();
                    this.downloader.startDownload();
                }
            }
        }
    }

    /** 渲染到容器：装配视图、按配置挂载摇一摇、启动可见性校验。 */
    public final boolean renderInto(Context context, ViewGroup container) {
        // Returns false without side effects when the ad is not ready, the container is null, or
        // the ad was already rendered. Otherwise it clears the close, deeplink-fail and click
        // actions and the playback state, so nothing from an earlier show leaks in, and builds the
        // view before touching the container.
        boolean ready = this.ready;
        int showDurationSec = 0;
        if (ready && container != null) {
            if (rendered) {
                AppLog.logTagged(this.requestId, "SHOW", "已渲染过，跳过（幂等）");
                return false;
            }
            closed = false;
            closeAction = null;
            deeplinkFailAction = null;
            pendingClickAction = null;
            playbackState = null;
            ViewGroup adView = AdViewFactory.buildView(context, adType, this.adData, videoPlayer, adHeight,
                    new AdLayoutConfig(layoutHint, videoOption, immersive), new AppEventListener(this));
            JSONObject adData = this.adData;
            JSONObject baseInfo;
            if (adData != null) {
                baseInfo = adData.optJSONObject("adBaseInfo");
            } else {
                baseInfo = null;
            }
            // Shake attaches only when the media-side switch is on and adBaseInfo.shake equals 1.
            // With the switch off, shakeEnabled becomes true exactly when shake was requested, and
            // the tracker later receives that as shakeSuppressed; with the switch on, shakeEnabled
            // keeps its previous value.
            boolean shakeRequested = baseInfo != null && baseInfo.optInt("shake", 0) == 1;
            boolean shakeSwitchOn = PersonalizedAdsConfig.instance.isShakeEnabled();
            int noGrade = -1;
            if (!shakeSwitchOn) {
                if (shakeRequested) {
                    AppLog.logInfo("ADX 下发 shake=1，但媒体侧摇一摇开关为关 → 不挂载（以用户侧为准）");
                }
                this.shakeEnabled = shakeRequested;
            } else if (shakeRequested) {
                // A missing shakeGrade defaults to 12; the field keeps that grade only when
                // ShakeDetector.attach returns a detector, and -1 otherwise.
                int grade = baseInfo.optInt("shakeGrade", 12);
                boolean attached = (shakeController = ShakeDetector.attach(adView, grade,
                        SlotConfigStore.INSTANCE.get(this.slotId).shakeSensitivity, this.requestId,
                        new ShakeTriggerListener(this, grade))) != null;
                this.shakeAttached = attached;
                this.shakeGrade = !attached ? -1 : grade;
            }
            // Existing children are removed so that the container holds only this ad's view, which
            // is sized to match the parent in both directions.
            container.removeAllViews();
            container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
            rendered = true;
            // The shown creative is removed from the pool by cid, so a later cache-first load does
            // not pick it from this pool again.
            AdPoolCache.INSTANCE.removeCreative(poolKey, cidOf(this.adData));
            // The contexts are recorded only after a successful render; handleClick navigates only
            // when activityContext is non-null, so clicks that arrive before the first render are
            // reported but open nothing.
            this.appContext = context.getApplicationContext();
            this.activityContext = context;
            String requestId = this.requestId;
            Context appContext = this.appContext;
            if (DeviceEnvironment.touchTracking) {
                DeviceEnvironment.touchCount = 0;
                DeviceEnvironment.moveCount = 0;
                DeviceEnvironment.reportEnvironment(requestId, appContext, "show");
            }
            StringBuilder builder = new StringBuilder("渲染 ").append(adType).append(" cid=").append(cidOf(this.adData))
                    .append(" ecpm=").append(ecpm);
            AppLog.logTagged(this.requestId, "SHOW", builder.append(this.shakeAttached ? " [摇一摇已挂载]" : "").toString());
            // The minimum visible time is 2000 ms for reward ads and for a first feature of type
            // 1, and 1000 ms otherwise; a positive adShowDuration, given in seconds, can raise it.
            // A non-reward ad whose first feature is not type 1 with adShowDuration 3 gets
            // max(1000, 3000) = 3000 ms, while adShowDuration 0 keeps 1000 ms.
            long minVisibleMs;
            if (adType != AdType.REWARD) {
                MaterialInfo first = MaterialFeatures.fromJson(this.adData).getFirstFeature();
                if ((first != null ? first.featureType : 2) != 1) {
                    minVisibleMs = 1000L;
                } else {
                    minVisibleMs = 2000L;
                }
            } else {
                minVisibleMs = 2000L;
            }
            JSONObject currentData = this.adData;
            JSONObject currentBase = null;
            if (currentData != null) {
                currentBase = currentData.optJSONObject("adBaseInfo");
            }
            if (currentBase != null) {
                showDurationSec = currentBase.optInt("adShowDuration", 0);
            }
            long thresholdMs = Math.max(minVisibleMs, showDurationSec > 0 ? showDurationSec * 1000L : 0L);
            ViewabilityTracker tracker = new ViewabilityTracker(adView, thresholdMs, this.requestId,
                    new ImpressionCallback(this));
            viewTracker = tracker;
            // The tracker receives the shake state: grade -1 whenever shake is not attached, and
            // an empty slot id instead of null.
            int attachedFlag = this.shakeAttached ? 1 : 0;
            int grade = this.shakeGrade;
            String slotId = this.slotId;
            int suppressedFlag = this.shakeEnabled ? 1 : 0;
            tracker.shakeAttached = attachedFlag;
            tracker.shakeGrade = attachedFlag != 0 ? grade : noGrade;
            tracker.shakeSuppressed = suppressedFlag;
            tracker.slotId = slotId != null ? slotId : "";
            AppLog.logTaggedDebug(tracker.requestId, "VIEW",
                    "可见性校验启动，阈值=" + tracker.thresholdMs + "ms / ≥50%");
            // The first visibility check is posted rather than run inline, so it runs later on the
            // tracker's handler and this method returns true first.
            tracker.handler.post(tracker.checkTask);
            return true;
        }
        AppLog.logTagged(this.requestId, "SHOW", "未就绪或容器为空，show 失败");
        return false;
    }

    /** 落地：优先经中转页打开 deeplink，其次直接打开 deeplink，最后打开 h5。 */
    public final void openLanding() {
        // Tries three routes in order and stops at the first one that starts: the relay activity
        // for deeplinkUrl when activityContext is an Activity, a direct deeplink VIEW intent, and
        // then the H5 URL. The relay registers the result callback in PENDING_CALLBACKS under a
        // fresh token from TOKEN_COUNTER and passes the token, deeplink, H5 URL and request id as
        // extras. If starting the relay throws, deeplinkFailAction runs and the direct routes are
        // still tried.
        JSONObject adData = this.adData;
        String deeplink = JsonUtils.optString(adData != null ? adData.optJSONObject("adConversionInfo") : null,
                "deeplinkUrl", "");
        JSONObject data = this.adData;
        String h5Url = JsonUtils.optString(data != null ? data.optJSONObject("adConversionInfo") : null, "h5Url", "");
        if (!deeplink.isEmpty() && this.activityContext instanceof Activity) {
            Runnable runnable = pendingClickAction;
            // pendingClickAction runs only on the relay path; a context that is not an Activity
            // goes to the direct routes without running it.
            if (runnable != null) {
                runnable.run();
            }
            Activity activity = (Activity) this.activityContext;
            String requestId = this.requestId;
            DeeplinkResultCallback callback = new DeeplinkResultCallback(this);
            AtomicInteger counter = DeeplinkRelayActivity.TOKEN_COUNTER;
            boolean relayed;
            if (activity != null && !deeplink.isEmpty()) {
                try {
                    int token = counter.incrementAndGet();
                    DeeplinkRelayActivity.PENDING_CALLBACKS.put(token, callback);
                    Intent intent = new Intent(activity, DeeplinkRelayActivity.class);
                    intent.putExtra("mg_dl_token", token);
                    intent.putExtra("mg_dl_url", deeplink);
                    intent.putExtra("mg_dl_h5", h5Url);
                    // A null request id is sent as "-", which matches the field's initial value.
                    intent.putExtra("mg_dl_reqid", requestId == null ? "-" : requestId);
                    activity.startActivity(intent);
                    relayed = true;
                } catch (Throwable e) {
                    relayed = false;
                }
            } else {
                relayed = false;
            }
            if (!relayed) {
                Runnable failAction = deeplinkFailAction;
                if (failAction != null) {
                    failAction.run();
                }
            }
            if (relayed) {
                return;
            }
        }
        // A direct deeplink open reports deeplinkClick, just as in handleClick; an H5 open sends
        // no tracking report, and its openUrl result is ignored.
        if (!deeplink.isEmpty() && openUrl(deeplink)) {
            reportDownloadEvent("deeplinkClick", null);
            AppLog.logTagged(this.requestId, "DL", "deeplink 唤起被推广应用（无中转检测）");
            return;
        }
        if (!h5Url.isEmpty()) {
            openUrl(h5Url);
            AppLog.logTagged(this.requestId, "DL", "打开落地页 h5");
        } else {
            AppLog.logTagged(this.requestId, "DL", "无 deeplink/h5，落地无动作");
        }
    }

    /**
     * Resets the per-load guard and start time, then resolves in one of three ways and returns
     * true in each. A cache-first hit fills this instance and reports loaded synchronously. An
     * active circuit breaker fails the load at once with code 429 on the calling thread. Otherwise
     * an AdRequestTask is submitted to AdExecutors.REQUEST with LoadCallback2 as its callback.
     */
    @Override
    public final boolean load(BidAdListener listener) {
        this.listener = listener;
        Integer zero = 0;
        this.loadReported = false;
        loadStartMs = SystemClock.elapsedRealtime();
        PersonalizedAdsConfig adsConfig = PersonalizedAdsConfig.instance;
        AdxConfig config = adsConfig.config;
        AppLog.logTagged("-", "REQ",
                new StringBuilder("buildAd load slot=").append(this.slotId).append(" type=").append(this.adType)
                .append(this.preload ? " [preload]" : "").toString());
        // 缓存优先：非预加载优先命中未过期缓存，零网络
        if (!this.preload && config != null && config.cacheFirst) {
            // A cache hit gives this instance a fresh request id, the pooled JSON and the entry's
            // position as ecpm; the request log records zero for timeout and preload because no
            // network request is made.
            JsonWithPosition cachedHit = AdPoolCache.INSTANCE.pickBestAd(poolKey);
            if (cachedHit != null) {
                this.requestId = UUID.randomUUID().toString();
                adData = cachedHit.json;
                this.ecpm = cachedHit.position;
                ready = true;
                cacheHit = 1;
                String requestId = this.requestId;
                String slotId = this.slotId;
                AppLog.logWithFields(requestId, 1,
                        AppLog.mapOf("slotId", slotId, "bidPrice", adsConfig.getWeight(slotId), "timeoutMs", zero,
                        "preload", zero));
                AppLog.logTagged(this.requestId, "FILL",
                        "缓存优先命中 ecpm=" + this.ecpm + "（0 网络，快速响应）");
                reportLoaded(this.ecpm);
                // After a cache hit a preload starts right away to refill the pool.
                preloadNext();
                return true;
            }
        }
        boolean preload = this.preload;
        int timeoutMs;
        // Preloads use preloadTimeoutMs, or 8000 ms without config; bid loads use timeoutMs, or
        // 3000 ms. On network type 3 or 4 a preload gets 1.5 times as long, so 8000 becomes 12000
        // ms.
        if (preload) {
            if (config != null) {
                timeoutMs = config.preloadTimeoutMs;
            } else {
                timeoutMs = 8000;
            }
        } else if (config != null) {
            timeoutMs = config.timeoutMs;
        } else {
            timeoutMs = 3000;
        }
        // 预加载在网络类型 3/4 下放宽超时
        if (preload) {
            int networkType = NetworkTypeCode.getNetworkTypeCode(adsConfig.context);
            if (networkType == 3 || networkType == 4) {
                timeoutMs = (int) (timeoutMs * 1.5);
            }
        }
        if (!this.preload) {
            // Only bid loads arm a hard timeout, posted 800 ms after the request timeout, for
            // example at 3800 ms for 3000. It is stored in the field so that reportLoaded and
            // reportLoadFailed can cancel it.
            TimeoutTask task = timeoutTask = new TimeoutTask(this);
            MAIN_HANDLER.postDelayed(task, timeoutMs + 800L);
        }
        String slotId = this.slotId;
        int preloadFlag = this.preload ? 1 : 0;
        LoadCallback2 callback = new LoadCallback2(this);
        ExecutorService executor = AdExecutors.REQUEST;
        // A new request id is generated for this network attempt and used in the breaker logs and
        // in the task; the instance field keeps its current value here.
        String requestId = UUID.randomUUID().toString();
        // While the breaker's blockedUntil lies in the future, no request is sent; failures while
        // logging are swallowed so that the failure callback still runs.
        if (System.currentTimeMillis() < CircuitBreaker.blockedUntil) {
            long remainMs = Math.max(0L, CircuitBreaker.blockedUntil - System.currentTimeMillis());
            // The remaining time is logged in whole seconds, truncated, so 4500 ms prints 4s.
            AppLog.logTagged(requestId, "BLOCK", "熔断期内，短路（剩 " + remainMs / 1000L + "s）");
            try {
                AppLog.logWithFields(requestId, 1,
                        AppLog.mapOf("slotId", slotId, "bidPrice", adsConfig.getWeight(slotId), "timeoutMs", timeoutMs,
                        "preload", preloadFlag));
                AppLog.logWithFields(requestId, 14,
                        remainMs >= 0L ? AppLog.mapOf("reason", "blocked", "slotId", slotId, "remainMs", Long.valueOf(remainMs))
                        : AppLog.mapOf("reason", "blocked", "slotId", slotId));
            } catch (Throwable e) {
                // 埋点失败不影响短路回调
            }
            callback.onFailure(requestId, 429, "blocked");
        } else {
            // markRequest is called only for requests that are actually submitted; short-circuited
            // loads skip it.
            RequestStats.markRequest();
            executor.submit(new AdRequestTask(requestId, slotId, timeoutMs, preloadFlag != 0, callback));
        }
        return true;
    }

    /**
     * Returns true when startActivity does not throw; any Throwable, including one caused by a
     * null activityContext or by no app handling the URI, gives false.
     */
    public final boolean openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            activityContext.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Clears the field before detaching, so a repeated call does nothing; errors while removing
     * the layer from its parent are swallowed.
     */
    public final void removeClickLayer() {
        View layer = this.clickLayer;
        this.clickLayer = null;
        if (layer != null) {
            try {
                ViewGroup parent = (ViewGroup) layer.getParent();
                if (parent != null) {
                    parent.removeView(layer);
                }
            } catch (Throwable e) {
                // 移除失败时忽略
            }
        }
    }

    /** 首个素材的主链接：视频且有封面时取封面，否则取素材链接。 */
    public final String primaryMaterialUrl() {
        // For a first feature of type 1 with a nonempty cover, the cover is returned; otherwise
        // the first feature's materialUrl, and an empty string when there are no features.
        // preheatCache uses the result to decide whether an interstitial needs warming.
        MaterialInfo first = MaterialFeatures.fromJson(adData).getFirstFeature();
        boolean isVideo;
        if (first != null) {
            isVideo = first.featureType == 1;
        } else {
            isVideo = false;
        }
        String cover;
        if (first != null) {
            cover = first.coverUrl;
        } else {
            cover = "";
        }
        if (isVideo && !cover.isEmpty()) {
            return cover;
        }
        MaterialInfo again = MaterialFeatures.fromJson(adData).getFirstFeature();
        if (again != null) {
            return again.materialUrl;
        }
        return "";
    }

    /**
     * Builds one URL from adConversionInfo.callback: transformType is appended after "?" or "&"
     * depending on whether a query already exists, and ext1 is added when rtaTraceId is found in
     * adBaseInfo or at the top level of adData. Callback cb?a=1 with type 3 and trace t gives
     * cb?a=1&transformType=3&ext1=t. __OAID__ is the only macro, empty when no OAID is known, and
     * 0 is passed as expiration.
     */
    @Override
    public final void reportConversion(int transformType) {
        JSONObject adData = this.adData;
        JSONObject conversionInfo = adData != null ? adData.optJSONObject("adConversionInfo") : null;
        String callback = JsonUtils.optString(conversionInfo, "callback", "");
        if (callback.isEmpty()) {
            AppLog.logTagged(requestId, "CONV", "无 callback，跳过转化回传");
            return;
        }
        HashMap<String, String> macros = new HashMap<>();
        String oaid = OaidProvider.current().oaid;
        macros.put("__OAID__", oaid == null ? "" : oaid);
        String url = new StringBuilder().append(callback).append(callback.contains("?") ? "&" : "?")
                .append("transformType=").append(transformType).toString();
        JSONObject data = this.adData;
        String traceId = JsonUtils.optString(data != null ? data.optJSONObject("adBaseInfo") : null, "rtaTraceId", "");
        if (traceId.isEmpty()) {
            traceId = JsonUtils.optString(this.adData, "rtaTraceId", "");
        }
        String finalUrl = !traceId.isEmpty() ? url + "&ext1=" + traceId : url;
        ArrayList<String> urls = new ArrayList<>();
        urls.add(finalUrl);
        AppLog.logTagged(requestId, "CONV",
                new StringBuilder("转化回传 transformType=").append(transformType)
                .append(!traceId.isEmpty() ? " ext1=".concat(traceId) : "").toString());
        AppLog.logWithFields(requestId, 9,
                AppLog.mapOf("transformType", transformType, "slotId", this.slotId, "type", adType.name(), "hasRta",
                !traceId.isEmpty() ? 1 : 0));
        TrackDispatcher.report(requestId, "conv" + transformType, urls, macros, 0);
    }

    /**
     * Delegates with no winner name, so __ADN_NAME__ is sent empty.
     */
    @Override
    public final void sendLoss(long price, String reason) {
        reportLoss(price, reason, null);
    }

    /**
     * Fills only the __PRICE__ macro for winNoticeArray, then removes this creative from the pool
     * by cid and starts a preload to refill it.
     */
    @Override
    public final void sendWin(long price) {
        HashMap<String, String> macros = new HashMap<>();
        macros.put("__PRICE__", String.valueOf(price));
        AppLog.logTagged(requestId, "MACRO", "sendWin __PRICE__=" + price);
        AppLog.logWithFields(requestId, 7,
                AppLog.mapOf("price", price, "ecpm", ecpm, "cid", cidOf(adData), "slotId", slotId, "type", adType.name()));
        TrackDispatcher.report(requestId, "win", trackUrls("winNoticeArray"), macros, getExpirationTime());
        AdPoolCache.INSTANCE.removeCreative(poolKey, cidOf(adData));
        preloadNext();
    }

    /**
     * Negative sizes are clamped to 0, so (-1, 250) becomes 0×250; only adHeight is passed to the
     * view factory in renderInto.
     */
    @Override
    public final void setAdSize(int width, int height) {
        this.adWidth = Math.max(0, width);
        this.adHeight = Math.max(0, height);
        AppLog.logInfo("广告位尺寸提示 " + this.adWidth + "×" + this.adHeight + "px（仅容器 wrap_content 时兜底）");
    }

    /**
     * Takes effect at the next render, when it is packed into AdLayoutConfig.
     */
    @Override
    public final void setImmersive(boolean enabled) {
        this.immersive = enabled;
        AppLog.logInfo("沉浸式承载 " + (enabled ? "开启（素材不受 feed 卡片高度封顶）" : "关闭"));
    }

    /**
     * The hint is stored for every ad type; only the log warns when the type is not NATIVE.
     */
    @Override
    public final void setLayoutHint(AdLayout layout) {
        layoutHint = layout;
        AppLog.logDebug(new StringBuilder("媒体指定版式 layoutHint=").append(layout)
                .append(adType != AdType.NATIVE
                ? "（⚠ 当前形态 " + adType + " 不使用该设置）" : "")
                .toString());
    }

    /**
     * Negative values become 0, which the log reports as off. The value is passed to
     * BannerContainer only when show creates one, so later changes do not reach an existing
     * container.
     */
    @Override
    public final void setRefreshInterval(int seconds) {
        this.refreshIntervalSec = Math.max(0, seconds);
        AppLog.logInfo("Banner 刷新间隔设为 " + (this.refreshIntervalSec == 0 ? "关闭" : this.refreshIntervalSec + "s")
                + (this.refreshIntervalSec > 0 && this.refreshIntervalSec < 15 ? "（低于下限，将按 15s 执行）" : ""));
    }

    /**
     * Stored for the next render, where it goes into AdLayoutConfig.
     */
    @Override
    public final void setVideoOption(VideoOption option) {
        videoOption = option;
        AppLog.logInfo("视频播放配置 " + option);
    }

    /**
     * A banner shown into an ordinary container is wrapped once in a new BannerContainer that
     * spans the width and wraps its height, with this ad as currentAd, and refresh starts only
     * after a successful render; on that branch an existing bannerView makes repeat calls return
     * false. A banner rendered into a BannerContainer, and every other type, go straight to
     * renderInto.
     */
    @Override
    public final boolean show(Context context, ViewGroup container) {
        if (adType == AdType.BANNER && !(container instanceof BannerContainer)) {
            if (!ready) {
                AppLog.logTagged(requestId, "SHOW", "未就绪，Banner show 失败");
                return false;
            }
            if (bannerView != null) {
                AppLog.logTagged(requestId, "SHOW", "Banner 已挂载过，跳过（幂等）");
                return false;
            }
            bannerView = new BannerContainer(context, slotId, refreshIntervalSec, listener);
            container.removeAllViews();
            container.addView(bannerView, new ViewGroup.LayoutParams(-1, -2));
            BannerContainer banner = bannerView;
            banner.currentAd = this;
            boolean shown = renderInto(banner.getContext(), banner);
            if (shown) {
                banner.shownAtMs = SystemClock.elapsedRealtime();
                banner.startRefresh();
                AppLog.logInfo(new StringBuilder("Banner 首屏渲染完成，刷新间隔 ")
                        .append(banner.refreshIntervalSec == 0 ? "关闭（由宿主自行控制）"
                        : banner.refreshIntervalSec + "s").toString());
            }
            return shown;
        }
        return renderInto(context, container);
    }

    /**
     * A null reason is passed on as null, which reportLoss treats as a price loss that keeps the
     * creative pooled.
     */
    @Override
    public final void sendLoss(long price, LossReason reason, String winnerAdn) {
        reportLoss(price, reason == null ? null : reason.name(), winnerAdn);
    }

    /** 全屏展示：在 decorView 上加一层承载后渲染。 */
    @Override
    public final boolean show(Activity activity) {
        // Requires a non-null activity, readiness and no earlier render. A clickable full-size
        // FrameLayout is added to the window's decor view and recorded as clickLayer, then the ad
        // renders into it through show(Context, ViewGroup). If rendering fails, the layer is
        // removed again; a successful layer stays until performClose or destroy removes it.
        if (activity == null) {
            AppLog.logTagged(requestId, "SHOW", "activity 为空，全屏 show 失败");
            return false;
        }
        if (!ready) {
            AppLog.logTagged(requestId, "SHOW", "未就绪，全屏 show 失败");
            return false;
        }
        if (rendered) {
            AppLog.logTagged(requestId, "SHOW", "已渲染过，跳过（幂等）");
            return false;
        }
        FrameLayout layer = new FrameLayout(activity);
        // Being clickable, the layer consumes touches that would otherwise reach the views beneath
        // it.
        layer.setClickable(true);
        ViewGroup decorView;
        try {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        } catch (Throwable e) {
            AppLog.logTagged(requestId, "SHOW", "取 decorView 失败，全屏 show 失败: " + e);
            return false;
        }
        decorView.addView(layer, new ViewGroup.LayoutParams(-1, -1));
        clickLayer = layer;
        boolean shown = show(activity, layer);
        if (!shown) {
            removeClickLayer();
        }
        return shown;
    }

    @Override
    public final int getEcpm() {
        return ecpm;
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    /** 发起下一轮预加载补充缓存池。 */
    public final void preloadNext() {
        // Creates a separate preload instance with SilentBidListener, so it bypasses cache-first,
        // arms no timeout and posts no load notifiers; any exception is swallowed and the current
        // ad is unaffected.
        try {
            new AdInfo2(slotId, adType, true).load(new SilentBidListener());
        } catch (Throwable e) {
            // 预加载失败不影响当前流程
        }
    }
}
