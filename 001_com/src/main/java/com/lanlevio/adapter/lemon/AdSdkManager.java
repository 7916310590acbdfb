/*
 * Runs a singleton ad SDK's one-time initialization and then serves ad load requests. initialize
 * marks init as in progress under initLock, applies the local privacy flags and posts a
 * device-info request. processInitResponse parses the reply and applyInitResult applies it, ending
 * in handleInitSuccess directly or handing off to a public-IP or OAID callback. The failure
 * handlers clear initInProgress and wake waiters. Each ad loader runs on the background executor,
 * blocks in waitForInit for up to 5 seconds while init is running, then builds its ad object with
 * a fresh request id.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.ad.FeedsAd;
import com.sollalin.mob.ad.PopupAd;
import com.sollalin.mob.ad.RewardVideoAd;
import com.sollalin.mob.ad.SplashAd;
import com.sollalin.mob.ad.self.SelfRenderAd;
import com.sollalin.util.DeviceUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告初始化管理类。
 * 管理 SDK 的初始化状态、请求广告等
 */
public class AdSdkManager {
    /**
     * Published by double-checked locking in getInstance; volatile makes a thread that sees it
     * non-null also see the fully constructed object.
     */
    public static volatile AdSdkManager instance;

    /** 是否启用调试模式 */
    public static boolean debugEnabled = true;

    /**
     * 获取 SDK 版本号。
     *
     * @return 版本号字符串，如 "1.9.0"
     */
    public static String getSdkVersion() {
        return "1.9.0";
    }

    /**
     * 检查 SDK 当前是否处于可用状态。
     *
     * @return 始终返回 true
     */
    public static boolean isAvailable() {
        // Returns true unconditionally; it does not consult initDone or initInProgress.
        return true;
    }

    /** SDK 是否已完成初始化 */
    public static volatile boolean initDone = false;

    /** SDK 是否正在初始化中 */
    public static volatile boolean initInProgress = false;

    /** 初始化等待锁 */
    public static final Object initLock = new Object();

    /** 应用上下文 */
    public volatile Context appContext;

    /** 崩溃日志报告开关 */
    public volatile boolean crashReportEnabled = true;

    /** 配置摘要（用于日志上报调试） */
    public String configSummary;

    /** 初始化开始时间戳 */
    public long initStartTime;

    /** 后台线程池，用于广告加载操作 */
    public static final BackgroundExecutor executor = new BackgroundExecutor();

    /** 主线程 Handler，用于回调分发 */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ==================== 初始化辅助方法 ====================

    /**
     * 在主线程上执行初始化回调。
     * 如果当前已在主线程则直接执行，否则通过 Handler 投递。
     *
     * @param action 要在主线程上执行的 Runnable
     */
    public static void runOnMain(Runnable action) {
        // On the main thread the action runs synchronously before this returns; on any other
        // thread it is queued and runs later, so callers must not rely on it having already run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * 通知所有等待初始化的线程。
     * 在初始化成功或失败后调用。
     */
    public static void releaseInitWaiters() {
        // Wakes every thread waiting in waitForInit; they return true whether init succeeded or
        // failed.
        synchronized (initLock) {
            initLock.notifyAll();
        }
    }

    /**
     * 将初始化错误通知到回调（主线程执行）。
     * 通过 AdErrorMapper 将内部错误码转换为 SDK 错误码后回调。
     *
     * @param listener 初始化监听器
     * @param response 初始化响应
     */
    public static void notifyInitFailed(InitListener listener, InitResponse response) {
        // Both the reported code and the message are derived from the server code through
        // AdErrorMapper; callers wrap this in runOnMain so the listener runs on the main thread.
        listener.onInitFailed(AdErrorMapper.resolveErrorCode(response.code), AdErrorMapper.getErrorMessage(response.code));
    }

    /**
     * 等待 SDK 初始化完成。
     * <p>
     * 如果 {@code initInProgress} 为 true，会阻塞当前线程直到初始化完成（最多等待 5 秒）。
     * </p>
     *
     * @return false 仅在线程中断时，其余情况（包括等待超时）返回 true
     */
    public static boolean waitForInit() {
        // Fast path without the lock, relying on the flags being volatile; if init never started
        // or has already failed, it returns true without waiting.
        if (initDone) {
            return true;
        }
        if (!initInProgress) {
            return true;
        }
        synchronized (initLock) {
            // Rechecked under the lock: if the init thread cleared the flag and notified between
            // the check above and here, the wait would otherwise sleep the full 5 seconds.
            if (!initInProgress) {
                return true;
            }
            try {
                // Waits at most 5000 ms and is not repeated, so after a timeout this returns true
                // with init possibly still in progress.
                initLock.wait(5000L);
            } catch (InterruptedException e) {
                // Restores the interrupt status that the wait cleared so code further up still
                // sees it; false is the only not-ready result, and the loaders turn it into error
                // 10003.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取单例实例。
     *
     * @return {@link AdSdkManager} 实例
     */
    public static AdSdkManager getInstance() {
        // The unsynchronized read avoids taking the class lock once the instance exists; the
        // second check stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用初始化配置。
     * <p>
     * 从 {@link InitConfig2} 中读取各项开关配置。
     * </p>
     *
     * @param config 初始化配置，可为 null
     */
    public void applyConfig(InitConfig2 config) {
        // A null config leaves every flag and stored identifier as it was.
        if (config == null) {
            return;
        }
        try {
            debugEnabled = config.isDebug();
            // 判断是否启用自定义配置
            if (config.isUsePersonalRecommend()) {
                // 使用自定义配置值
                AdConfig.crashReportEnabled = true;
                // With personal recommendation on, each collection flag copies one permission: geo
                // feeds networkEnabled, MAC sampleEnabled, app list encryptionEnabled, Wi-Fi state
                // compressionEnabled, IMEI offlineCacheEnabled, OAID screenTrackEnabled and
                // Android ID eventTrackEnabled.
                AdConfig.networkEnabled = config.isCanGetGeo();
                AdConfig.sampleEnabled = config.isCanGetMac();
                AdConfig.encryptionEnabled = config.isCanGetAppList();
                AdConfig.compressionEnabled = config.isCanGetWifiState();
                AdConfig.offlineCacheEnabled = config.isCanGetImei();
                AdConfig.screenTrackEnabled = config.isCanGetOaid();
                AdConfig.eventTrackEnabled = config.isCanGetAndroidId();
            } else {
                // 使用默认值
                AdConfig.crashReportEnabled = false;
                // With personal recommendation off, every collection flag is false, so each
                // non-empty identifier the config supplies below gets stored.
                AdConfig.networkEnabled = false;
                AdConfig.sampleEnabled = false;
                AdConfig.encryptionEnabled = false;
                AdConfig.compressionEnabled = false;
                AdConfig.offlineCacheEnabled = false;
                AdConfig.screenTrackEnabled = false;
                AdConfig.eventTrackEnabled = false;
            }

            // 存储自定义设备标识信息到本地
            if (!AdConfig.eventTrackEnabled && !TextUtils.isEmpty(config.getAndroidId())) {
                // When the SDK may not read an identifier itself but the app supplied one, the
                // value is saved under both a plain key and a custom key; e.g. Android ID
                // collection off with a supplied ID stores androidid and custom_android_id. Wi-Fi
                // state has no stored counterpart.
                DeviceUtils.saveValue("androidid", config.getAndroidId());
                DeviceUtils.saveValue("custom_android_id", config.getAndroidId());
            }

            if (!AdConfig.offlineCacheEnabled && !TextUtils.isEmpty(config.getImei())) {
                DeviceUtils.saveValue("imei", config.getImei());
                DeviceUtils.saveValue("custom_imei", config.getImei());
            }

            if (!AdConfig.screenTrackEnabled && !TextUtils.isEmpty(config.getOaid())) {
                DeviceUtils.saveValue("oaid", config.getOaid());
                DeviceUtils.saveValue("custom_oaid", config.getOaid());
            }

            if (!AdConfig.sampleEnabled && !TextUtils.isEmpty(config.getMac())) {
                DeviceUtils.saveValue("mac", config.getMac());
                DeviceUtils.saveValue("custom_mac", config.getMac());
            }

            if (!AdConfig.networkEnabled && !TextUtils.isEmpty(config.getGeo())) {
                DeviceUtils.saveValue("geo", config.getGeo());
                DeviceUtils.saveValue("custom_geo", config.getGeo());
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so flags assigned before the failure keep
            // their new values and initialization carries on.
            LogReporter.logAsync("AdvistaSdk", e);
        }
    }

    /**
     * 设置是否启用崩溃日志上报。
     *
     * @param enabled true 启用，false 禁用
     */
    public void setCrashReportEnabled(boolean enabled) {
        this.crashReportEnabled = enabled;
        // Before initialize has set appContext, this only records the flag; initialize applies it
        // later through its own updateCrashHandler call.
        updateCrashHandler();
    }

    /**
     * 获取当前崩溃日志上报开关状态。
     *
     * @return true 表示启用
     */
    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    /**
     * 根据 {@code crashReportEnabled} 标志安装或恢复默认崩溃处理器。
     * <p>
     * 当 {@code crashReportEnabled} 为 true 时，将 {@link CrashReporter} 作为 {@link Thread.UncaughtExceptionHandler}
     * 注册到 Thread.setDefaultUncaughtExceptionHandler；否则恢复原始处理器。
     * </p>
     */
    public final void updateCrashHandler() {
        Context context = this.appContext;
        if (context == null) {
            return;
        }

        if (crashReportEnabled) {
            CrashReporter reporter = CrashReporter.instance;
            synchronized (reporter) {
                // Skipped when the reporter is already installed, so it never records itself as
                // previousHandler and chains to itself.
                if (Thread.getDefaultUncaughtExceptionHandler() != reporter) {
                    reporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(reporter);
                }
                // The context is refreshed on every call, even when the handler was already
                // installed.
                reporter.context = context.getApplicationContext();
            }
        } else {
            CrashReporter.instance.restoreDefaultHandler();
        }
    }

    // ==================== Init success / failure / response handling ====================

    /**
     * Called on init success: mark SDK as ready, report logs and config info.
     */
    public final void handleInitSuccess(Context context) {
        try {
            // The flags change before releaseInitWaiters so woken loaders, and any recheck under
            // initLock, see init as finished.
            initInProgress = false;
            initDone = true;
            releaseInitWaiters();
            LogReporter.reportDebug(context, 1, 0, "");
            LogReporter.reportDuration(context, System.currentTimeMillis() - initStartTime);
            LogReporter.reportLaunch(context);

            StringBuilder configBuilder = new StringBuilder();
            configBuilder.append("adConfig ");
            // The first entry is labelled with the recommend setting but prints
            // AdConfig.crashReportEnabled, which applyConfig set from isUsePersonalRecommend.
            configBuilder.append("isUsePersonalRecommend").append(" : ").append(AdConfig.crashReportEnabled);
            configBuilder.append(" isDebug").append(" : ").append(debugEnabled);
            configBuilder.append(" IS_CAN_GET_GEO").append(" : ").append(AdConfig.networkEnabled);
            configBuilder.append(" IS_CAN_GET_MAC").append(" : ").append(AdConfig.sampleEnabled);
            configBuilder.append(" IS_CAN_GET_APP_LIST").append(" : ").append(AdConfig.encryptionEnabled);
            configBuilder.append(" IS_CAN_GET_WIFI_STATE").append(" : ").append(AdConfig.compressionEnabled);
            configBuilder.append(" IS_CAN_GET_IMEI").append(" : ").append(AdConfig.offlineCacheEnabled);
            configBuilder.append("IS_CAN_GET_OAID").append(" : ").append(AdConfig.screenTrackEnabled);
            configBuilder.append(" IS_CAN_GET_ANDROID_ID").append(" : ").append(AdConfig.eventTrackEnabled);
            configSummary = configBuilder.toString();
            LogReporter.reportDebug(context, 1, 0, configSummary);
        } catch (Exception e) {
            // A failure after the flags were set is only logged; initDone stays true.
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error in init success callback", e);
        }
    }

    /**
     * Handle raw server init response: parse, apply config, get IP.
     */
    public final void processInitResponse(Context context, InitConfig2 config, InitListener listener, String rawResponse) {
        try {
            // Parsing happens inside the try, so a malformed reply ends in the catch below with
            // error 10001 instead of an exception escaping the request callback.
            InitResponse response = AdConfigParser.parseConfig(rawResponse);
            // logTrackUrl is taken before the code check, so even a failing reply updates it when
            // it carries one.
            if (!TextUtils.isEmpty(response.logTrackUrl)) {
                AdConfig.logTrackUrl = response.logTrackUrl;
            }
            if (response.code == 0) {
                // Code 0 means success: each success starts a new session id and start time, while
                // onetime is written only when empty, keeping the first recorded value.
                DeviceUtils.sessionId = UUID.randomUUID().toString();
                DeviceUtils.sessionStartTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(DeviceUtils.getOneTime())) {
                    DeviceUtils.saveValue("onetime", System.currentTimeMillis() + "");
                }

                // Routed through runOnMain because this callback may arrive on a thread other than
                // the main thread.
                runOnMain(this::updateCrashHandler);

                // A server-supplied IP is saved and the result applied at once; without one,
                // applying waits on fetchPublicIp, which receives a ContextAction carrying the
                // context, config and response.
                if (!TextUtils.isEmpty(response.ip)) {
                    DeviceUtils.saveValue("ip", response.ip);
                    applyInitResult(context, response);
                } else {
                    ContextAction action = new ContextAction(this, context, config, response);
                    SysInfoUtils.fetchPublicIp(action);
                }
            } else {
                // A non-zero code ends init as failed before the listener is told, so waiting
                // loaders stop blocking; initDone stays false, so a later initialize can start
                // over.
                initInProgress = false;
                releaseInitWaiters();
                LogReporter.reportDebug(context, 1, 0, AdErrorMapper.getErrorMessage(response.code));
                runOnMain(() -> notifyInitFailed(listener, response));
                LogReporter.reportFailure(context, AdErrorMapper.getErrorMessage(response.code));
            }
        } catch (Exception e) {
            initInProgress = false;
            releaseInitWaiters();
            LogReporter.reportDebug(context, 1, -1, LogFormatter.getCompactStackTrace(e));
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error processing initialization response", e);
            // Any exception during handling reaches the listener as 10001 with a fixed message,
            // whatever its cause.
            runOnMain(() -> listener.onInitFailed(10001, "Initialization response processing failed"));
            LogReporter.reportFailure(context, "Response processing error: " + e.getMessage());
        }
    }

    /**
     * Apply init config result to static fields.
     */
    public final void applyInitResult(Context context, InitResponse response) {
        // App ID
        DeviceUtils.setValue("appid", response.appInfo.appId);

        // Config values
        AdConfig.maxEventSize = response.settings.maxEventSize;
        // Fields are copied without checks, so response.appInfo and response.settings must be
        // non-null; when called from processInitResponse, a missing section throws into its catch.
        AdConfig.maxCacheSize = response.settings.maxCacheSize;
        AdConfig.batchSize = response.settings.batchSize;
        AdConfig.uploadEnabled = response.settings.uploadEnabled;
        AdConfig.retryCount = response.settings.retryCount;
        AdConfig.accessKeyId = response.settings.accessKeyId;
        AdConfig.accessKeySecret = response.settings.accessKeySecret;
        AdConfig.projectName = response.settings.projectName;
        AdConfig.logStoreName = response.settings.logStoreName;

        // Only narrowed by the server when enabled locally
        if (AdConfig.encryptionEnabled) {
            // The app-list flag can only be narrowed: local true with server false gives false,
            // while local false stays false whatever the server sends.
            AdConfig.encryptionEnabled = response.appInfo.appListEnabled;
        }

        // Pending records
        if (!TextUtils.isEmpty(response.pendingRecords)) {
            // Comma-separated, e.g. "a,b,c" becomes [a, b, c]; Arrays.asList gives a fixed-size
            // list, and an empty value keeps the previous list.
            AdConfig.pendingRecords = Arrays.asList(response.pendingRecords.split(","));
        }

        // Independent config fields (no fallback logic)
        AdConfig.debugEnabled = response.appInfo.debugEnabled;
        AdConfig.sampleRate = response.settings.sampleRate;
        AdConfig.samplingThreshold = response.settings.samplingThreshold;
        AdConfig.debugLogging = response.appInfo.debugLogging;
        AdConfig.verboseLogging = response.appInfo.verboseLogging;

        // App info
        DeviceUtils.setValue("app_package", response.appInfo.appPackage);
        DeviceUtils.setValue("app_name", response.appInfo.appName);
        DeviceUtils.setValue("ver", response.appInfo.version);
        DeviceUtils.setValue("local_app_name", response.appInfo.localAppName);
        DeviceUtils.setValue("local_app_version", null);
        DeviceUtils.setValue("local_app_package", response.appInfo.localAppPackage);

        // Log reporting config (thread-safe access to reported keys)
        String newsExpiredKey = response.appInfo.reportedKeysJson;
        String errorExpiredKey = response.appInfo.cachedKeysJson;
        // Both maps are cleared and refilled while holding LogReporter.lock, so other code that
        // takes the lock never sees them half-loaded.
        synchronized (LogReporter.lock) {
            try {
                HashMap<String, Object> reportedKeys = LogReporter.reportedKeys;
                reportedKeys.clear();
                HashMap<String, Object> cachedKeys = LogReporter.cachedKeys;
                cachedKeys.clear();

                JSONArray reportedKeysArray = null;
                JSONArray cachedKeysArray = null;
                // An unparsable array is logged and left null; its map has already been cleared,
                // and loadCache then receives null for it.
                if (!TextUtils.isEmpty(newsExpiredKey)) {
                    try {
                        reportedKeysArray = new JSONArray(newsExpiredKey);
                    } catch (Exception e) {
                        LogReporter.logAsync("LogUtils", new Exception("Failed to parse JSON array: " + newsExpiredKey, e));
                    }
                }
                if (!TextUtils.isEmpty(errorExpiredKey)) {
                    try {
                        cachedKeysArray = new JSONArray(errorExpiredKey);
                    } catch (Exception e) {
                        LogReporter.logAsync("LogUtils", new Exception("Failed to parse JSON array: " + errorExpiredKey, e));
                    }
                }
                LogReporter.loadCache(reportedKeysArray, reportedKeys);
                LogReporter.loadCache(cachedKeysArray, cachedKeys);
            } catch (Exception e) {
                // Any other failure leaves both maps empty rather than partly filled.
                LogReporter.reportedKeys.clear();
                LogReporter.cachedKeys.clear();
                LogReporter.logAsync("LogUtils", e);
            }
        }

        // OAID support check
        if (AdConfig.screenTrackEnabled) {
            try {
                Context appContext = context.getApplicationContext();
                if (appContext instanceof Application) {
                    SdkInitializer.initialize((Application) appContext);
                    SysInfoUtils.fetchDeviceInfo(context, new OaidCallback3(this, context));
                }
            } catch (Exception e) {
                LogReporter.logAsync("AdvistaSdk", e);
                Logger2.errorWithThrowable("ADVISTA", "Error during OAID initialization", e);
                handleInitSuccess(context);
            }
        } else {
            // Without OAID collection, init completes here.
            handleInitSuccess(context);
        }
    }

    public static void handleInitFailure(Context context, InitListener listener, int code, String errorMsg) {
        // Request-level failure: the listener always gets 10001, with the given message or, when
        // it is empty, the mapper's text for 60010.
        initInProgress = false;
        releaseInitWaiters();
        LogReporter.reportDebug(context, 1, -1, errorMsg);
        String actionType = TextUtils.isEmpty(errorMsg) ? AdErrorMapper.errorMessages.get(60010) : errorMsg;
        runOnMain(() -> listener.onInitFailed(10001, actionType));
        LogReporter.reportFailure(context, "");
    }

    public final void sendInitRequest(String appId, Application application, InitConfig2 config, InitListener listener) {
        Context context = application;

        // appid is stored before the device info is built, and again from the server reply in
        // applyInitResult.
        DeviceUtils.setValue("appid", appId);
        try {
            JSONObject deviceInfo = AdRequestBuilder.buildDeviceInfo(application, appId);

            // The device info JSON becomes the POST body; the success and error callbacks lead to
            // processInitResponse and handleInitFailure with the same context and listener.
            DeviceEventHub.PostRequest request = new DeviceEventHub.PostRequest("https://api.example/adn/v2/init");
            request.body = deviceInfo.toString();
            request.successListener = rawResponse -> processInitResponse(context, config, listener, rawResponse);
            request.errorListener = (code, errorMsg) -> handleInitFailure(context, listener, code, errorMsg);
            request.execute();
        } catch (Exception e) {
            // Only failures in building or starting the request land here; later network errors
            // arrive through errorListener.
            initInProgress = false;
            releaseInitWaiters();
            LogReporter.reportDebug(application, 1, 0, LogFormatter.getCompactStackTrace(e));
            Logger2.errorWithThrowable("ADVISTA",
                    "Failed to create init request", e);
            runOnMain(() -> listener.onInitFailed(10001, "Failed to create init request"));
        }
    }



    /**
     * Initialize SDK with init listener.
     */
    public void initialize(String appId, Application application, InitConfig2 config, InitListener listener) {
        try {
            // 加载原生库
            System.loadLibrary("advista");
            // The native library loads first; if that fails, the UnsatisfiedLinkError, an Error
            // and not an Exception, is handled by the second catch.
            initStartTime = System.currentTimeMillis();

            // The argument checks run before initInProgress is set, so a rejected call leaves the
            // state untouched and can be retried.
            if (application == null) {
                Logger2.errorChunked("ADVISTA", "initialize failed,context is null");
                runOnMain(() -> listener.onInitFailed(10001, "initialize failed,context is null"));
                return;
            }

            if (TextUtils.isEmpty(appId)) {
                runOnMain(() -> listener.onInitFailed(10001, "initialize failed,appId is null"));
                return;
            }

            // 原子化处理：同步检查并设置初始化状态
            synchronized (initLock) {
                // Check and set happen under one lock so two concurrent callers cannot both start;
                // a repeated call just receives onInitSuccess again.
                if (initDone || initInProgress) {
                    // 已经初始化完成或正在初始化中，在主线程上回调
                    runOnMain(listener::onInitSuccess);
                    return;
                }
                // 立即设置初始化状态，防止并发调用（原子保护）
                initInProgress = true;
            }

            // 在主线程上回调 onInitSuccess
            runOnMain(listener::onInitSuccess);

            // The listener has already been told of success before any server work, and the
            // request below gets an EmptyInitListener, so this listener receives no result from
            // it. appContext must be set before updateCrashHandler, which returns early without
            // it.
            appContext = application.getApplicationContext();
            updateCrashHandler();
            PreferenceUtils.preferences = application.getSharedPreferences("jiasdk_local_data", Context.MODE_PRIVATE);

            // Initialize DeviceInfoHolder with application context
            DeviceInfoHolder.instance.init(application.getApplicationContext());
            // Initialize SdkBootstrap with application context
            SdkBootstrap.getInstance().init(application.getApplicationContext());

            if (config != null) {
                applyConfig(config);
            }

            LogReporter.reportInit(application);

            // Report the previously built config summary, if available
            if (!TextUtils.isEmpty(configSummary)) {
                LogReporter.reportDebug(application, 1, 0, configSummary);
            }

            // 调用后台初始化
            sendInitRequest(appId, application, config, new EmptyInitListener());
        } catch (Exception e) {
            // Any failure after initInProgress was set clears it and wakes waiters before
            // reporting 10001, so a listener that already got onInitSuccess can also get
            // onInitFailed.
            initInProgress = false;
            releaseInitWaiters();
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Failed to init sdk", e);
            runOnMain(() -> listener.onInitFailed(10001, "Failed to init sdk"));
            LogReporter.reportDebug(application, 1, 0, LogFormatter.getCompactStackTrace(e));
        } catch (UnsatisfiedLinkError e) {
            // 明确捕获原生库加载失败的情况
            initInProgress = false;
            releaseInitWaiters();
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Failed to init sdk", e);
            runOnMain(() -> listener.onInitFailed(10001, "Failed to init sdk"));
            LogReporter.reportDebug(application, 1, 0, LogFormatter.getCompactStackTrace(e));
        }
    }

    /**
     * 初始化 SDK（无自定义配置）。
     * <p>
     * 使用默认配置初始化，无需传入 {@link InitConfig2}。
     * </p>
     *
     * @param appId       应用 ID
     * @param application Application 上下文
     * @param listener    初始化监听器
     */
    public void initializeWithoutConfig(String appId, Application application, InitListener listener) {
        initialize(appId, application, null, listener);
    }

    /**
     * 异步请求插屏广告。
     *
     * @param context   Activity 上下文
     * @param options 广告请求参数
     * @param listener  广告加载监听器
     */
    public void loadInterstitialAsync(final Context context, final Options2 options, final AdLoadListener listener) {
        // Returns at once; the load, including up to 5 seconds of waiting for init, runs on the
        // executor.
        executor.execute(  () ->
                loadInterstitialAd(listener, context, options));
    }

    /**
     * 异步请求信息流广告。
     *
     * @param context   Activity 上下文
     * @param options 广告请求参数
     * @param listener  广告加载监听器
     */
    public void loadFeedsAdAsync(final Context context, final Options2 options, final AdLoadListener listener) {
        executor.execute( () ->
                loadFeedsAd(listener, context, options));
    }

    /**
     * 异步请求激励视频广告。
     *
     * @param context  Activity 上下文
     * @param options 广告请求参数
     * @param listener 视频广告监听器
     */
    public void loadRewardVideoAsync(final Context context, final Options2 options, final RewardVideoAdListener2 listener) {
        executor.execute( () ->
                loadRewardVideoAd(listener, context, options));
    }

    /**
     * 异步请求自渲染广告。
     *
     * @param context  Activity 上下文
     * @param options 广告请求参数
     * @param listener 自渲染广告监听器
     */
    public void loadSelfRenderAdAsync(final Activity context, final Options2 options, final SelfRenderAdListener listener) {
        // The self-render path needs an Activity, which is passed unchanged to SelfRenderAd.
        executor.execute( () ->
                loadSelfRenderAd(listener, context, options));
    }

    /**
     * 异步请求开屏广告。
     *
     * @param context   Activity 上下文
     * @param options 广告请求参数
     * @param listener  广告加载监听器
     */
    public void loadSplashAdAsync(final Context context, final Options2 options, final AdLoadListener listener) {
        executor.execute( () ->
                loadSplashAd(listener, context, options));
    }

    // ==================== Static ad loading methods (worker thread) ====================

    /**
     * (Worker thread) Load splash ad.
     */
    public static void loadSplashAd(AdLoadListener listener, Context context, Options2 options) {
        try {
            // A null listener is only logged and loading continues; the catch below checks for
            // null before calling it.
            if (listener == null) {
                Logger2.errorChunked("ADVISTA", AdErrorMapper.errorMessages.get(60011));
            }

            // False means the waiting thread was interrupted, so the load is abandoned with error
            // 10003 through AdErrorMapper.
            if (!waitForInit()) {
                AdErrorMapper.reportDirectError(10003, listener);
                return;
            }

            // A UUID without dashes gives 32 hex characters, e.g.
            // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000; the
            // same id goes to the ad object and is stored under c_request_id.
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setValue("c_request_id", requestId);

            SplashAd splashAd = new SplashAd(context, requestId, options, listener);
            splashAd.loadAd();
        } catch (Exception e) {
            // Any exception from building or loading the ad becomes 60010, with the exception
            // message appended to the text.
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error loading splash ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load splash ad: " + e.getMessage());
            }
        }
    }

    /**
     * (Worker thread) Load interstitial ad.
     */
    public static void loadInterstitialAd(AdLoadListener listener, Context context, Options2 options) {
        // Follows the same sequence as loadSplashAd but builds a PopupAd.
        try {
            if (listener == null) {
                Logger2.errorChunked("ADVISTA", AdErrorMapper.errorMessages.get(60011));
            }

            if (!waitForInit()) {
                AdErrorMapper.reportDirectError(10003, listener);
                return;
            }

            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setValue("c_request_id", requestId);

            PopupAd popupAd = new PopupAd(context, requestId, options, listener);
            popupAd.loadAd();
        } catch (Exception e) {
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error loading interstitial ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load interstitial ad: " + e.getMessage());
            }
        }
    }

    /**
     * (Worker thread) Load native ad.
     */
    public static void loadFeedsAd(AdLoadListener listener, Context context, Options2 options) {
        // Follows the same sequence as loadSplashAd but builds a FeedsAd.
        try {
            if (listener == null) {
                Logger2.errorChunked("ADVISTA", AdErrorMapper.errorMessages.get(60011));
            }

            if (!waitForInit()) {
                AdErrorMapper.reportDirectError(10003, listener);
                return;
            }

            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setValue("c_request_id", requestId);

            FeedsAd feedsAd = new FeedsAd(context, requestId, options, listener);
            feedsAd.loadAd();
        } catch (Exception e) {
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error loading native ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load native ad: " + e.getMessage());
            }
        }
    }

    /**
     * (Worker thread) Load selfRender ad.
     */
    public static void loadSelfRenderAd(SelfRenderAdListener listener, Activity context, Options2 options) {
        try {
            if (listener == null) {
                Logger2.errorChunked("ADVISTA", AdErrorMapper.errorMessages.get(60011));
            }

            // Unlike the other loaders, the interrupt case calls the listener directly with the
            // mapper's message for 10003, and only when the listener is non-null.
            if (!waitForInit()) {
                if (listener != null) {
                    listener.onLoadError(10003, AdErrorMapper.errorMessages.get(10003));
                }
                return;
            }

            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setValue("c_request_id", requestId);

            SelfRenderAd selfRenderAd = new SelfRenderAd(context, requestId, options, listener);
            // This ad type starts with startDispatch instead of loadAd.
            selfRenderAd.startDispatch();
        } catch (Exception e) {
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error loading selfRender ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load selfRender ad: " + e.getMessage());
            }
        }
    }

    /**
     * (Worker thread) Load rewardVideo ad.
     */
    public static void loadRewardVideoAd(RewardVideoAdListener2 listener, Context context, Options2 options) {
        // Follows the same sequence as loadSplashAd but builds a RewardVideoAd with the reward
        // listener.
        try {
            if (listener == null) {
                Logger2.errorChunked("ADVISTA", AdErrorMapper.errorMessages.get(60011));
            }

            if (!waitForInit()) {
                AdErrorMapper.reportDirectError(10003, listener);
                return;
            }

            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setValue("c_request_id", requestId);

            RewardVideoAd rewardVideoAd = new RewardVideoAd(context, requestId, options, listener);
            rewardVideoAd.loadAd();
        } catch (Exception e) {
            LogReporter.logAsync("AdvistaSdk", e);
            Logger2.errorWithThrowable("ADVISTA", "Error loading rewardVideo ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load rewardVideo ad: " + e.getMessage());
            }
        }
    }
}
