/*
 * Coordinates the splash-ad flow. initManager records the install time, obtains an OAID and hands
 * it to AdnInitializer, which sets initialized; createSplashAdapter refuses to run until that
 * happens. createSplashAdapter fetches the server policy through getSplashPolicy, gates it with
 * SplashPolicyChecker and picks an adapter with SplashAdapterSelector. updateForegroundState
 * drives hot starts: returning to an allowed screen triggers tryShowSplashOnForeground, and going
 * to background stamps lastBackgroundTime. The checker and selector read the shared fields kept
 * here, and onSplashShown and onSplashAdClicked update them.
 */
package com.lanlevio.adapter.lemon

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.garviza.adn.AdnSplashAdapter
import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.velravik.sdk.platform.cache.UserCache
import com.umeng.commonsdk.UMConfigure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.Locale
import java.util.concurrent.TimeUnit

internal object AdNetworkManager {
    /**
     * Set only by AdnInitializer once the OAID chain succeeds; createSplashAdapter and
     * updateForegroundState do nothing useful while it is false.
     */
    var initialized = false

    const val ubixPlatformId = "95f3bd656a016c4e"
    const val takuPlatformId = "87261caf2db51963"
    const val ownPlatformId = "075de9737ac48b80"

    const val logTag = "AdNetwork/Manager"

    var appContext: Context? = null
    /**
     * Epoch millis of the last move to background; it stays 0 until the first one, so the
     * hot-start interval check passes on first launch.
     */
    var lastBackgroundTime: Long = 0
    /**
     * Left 0 when package info cannot be read, which makes the install-interval check see the full
     * epoch time and pass.
     */
    var appInstallTime: Long = 0
    /**
     * Cleared only by onSplashShown; while true, SplashAdapterSelector applies the cold-start
     * interval and can fall back to the local adapter.
     */
    var coldStartPending = true
    /**
     * Set when a splash is clicked and consumed by SplashPolicyChecker, which rejects exactly one
     * following request and then resets it.
     */
    var splashClicked = false
    var foreground = false

    fun isForeground() = foreground

    /**
     * Receives the adapter built on a foreground return; when it is null, SplashShowConsumer drops
     * the adapter.
     */
    var splashShowHandler: SplashAdapterListener? = null

    private val windowMillis = 2400L

    /**
     * Read once when the object is first used, so a change to the debugConfigure preference takes
     * effect only in a new process.
     */
    val debugMode = !TextUtils.isEmpty(PrefStore.getStringFrom("debugConfigure", "adv_type", ""))

    fun isDebugMode() = debugMode

    // Ad platform forced through the debug configuration, empty when none is set
    val debugPlatformId: String = if (debugMode) {
        // Only reached when debugMode holds, so the result is non-empty; "UBiX_Test" maps to the
        // same id as "UBiX", and any unlisted value falls back to ownPlatformId.
        when (PrefStore.getStringFrom("debugConfigure", "adv_type", "")) {
            "Taku" -> takuPlatformId
            "UBiX", "UBiX_Test" -> ubixPlatformId
            else -> ownPlatformId
        }
    } else {
        ""
    }

    /**
     * Returns true at once after a successful earlier call; otherwise it resolves to true only
     * when a non-empty OAID was obtained. It resolves to false when the OAID is empty or any step
     * errors, and providers are still initialized with an empty OAID.
     */
    fun initManager(application: Application): Single<Boolean> {
        if (initialized) return Single.just(true)
        val context = application.applicationContext
        appContext = context
        try {
            val pm = context.packageManager
            // Android 13 and later take the PackageInfoFlags overload; older releases use the
            // int-flags overload.
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(context.packageName,
                    PackageManager.PackageInfoFlags.of(0))
            } else {
                pm.getPackageInfo(context.packageName, 0)
            }
            appInstallTime = pi.firstInstallTime
            Log.i(logTag, "initManager, app install time = ${pi.firstInstallTime}")
        } catch (e: Exception) {
            Log.e(logTag, "initManager, read app install time error $e")
        }
        // onErrorReturn turns any failure into false, so callers never receive an error from this
        // Single.
        return getOaid()
            .map(AdnInitializer(context))
            .onErrorReturn(this::onInitError)
    }

    private fun onInitError(it: Throwable): Boolean {
        Log.e(logTag, "initManager error $it")
        return false
    }

    fun updateForegroundState(foreground: Boolean, componentName: String) {
        Log.w(logTag, "updateForegroundState: $foreground, c: $componentName")
        this.foreground = foreground
        if (foreground) {
            if (initialized) {
                // Splash, ad, call, device-setup, web-page and account screens are excluded by
                // substring match, and a user who passes checkAutoLogin is required; otherwise a
                // hot-start summary event is reported instead of showing a splash.
                if (!componentName.contains("SplashActivity") && !componentName.contains("AdvertisementActivity")
                    && !componentName.contains("UBiXWebViewActivity") && !componentName.contains("HqAlarmRecordVideoActivity")
                    && !componentName.contains("PushPermissionActivity")
                    && !componentName.contains("AddDeviceBySearchMixActivity") && !componentName.contains("AppInputWifiInfoActivity")
                    && !componentName.contains("AppLinkToDevActivity") && !componentName.contains("AppQRLinkActivity") && !componentName.contains("DeviceSetNameActivity")
                    && !componentName.contains("EnterPinCodeActivity") && !componentName.contains("IJKVoipActivity") && !componentName.contains("BaseVoipCallActivity")
                    && !componentName.contains("DoorbellVoipCallActivity") && !componentName.contains("IJKVoipDoubleActivity") && !componentName.contains("ChooseWifiActivity")
                    && !componentName.contains("NewH5WebBuildActivity") && !componentName.contains("OrderDetailWebViewActivity")
                    && !componentName.contains("AppWebDevAddActivity") && !componentName.contains("CommonH5Activity")
                    && !componentName.contains("AppPersonalCenterActivity") && !componentName.contains("AppOrderDetailWebViewActivity")
                    && !componentName.contains("AppMallFragmentContainerActivity") && checkAutoLogin()
                ) {
                    tryShowSplashOnForeground()
                } else {
                    UMManager.getInstance()
                        .reportCommonEvent(appContext, "app_ad_hot_summary")
                        .addSubField("description", "页面屏蔽").apply()
                    Log.e(logTag, "updateForegroundState return")
                }
            } else {
                Log.w(logTag, "updateForegroundState not init")
            }
        } else {
            val tTime = System.currentTimeMillis()
            Log.w(logTag, "updateForegroundState, update background time $tTime")
            // The next splash request compares the time since this stamp against the policy's
            // hot-start interval.
            lastBackgroundTime = tTime
        }
    }

    private fun tryShowSplashOnForeground() {
        // With no intent, the push-launch check never applies. The result is held back 200 ms and
        // delivered on the main thread, where SplashShowConsumer or SplashShowErrorConsumer
        // handles it.
        createSplashAdapter(null, AdnSplashConfig(false))
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SplashShowConsumer, SplashShowErrorConsumer)
    }

    /**
     * Fails at once before initialization completes. Otherwise the steps run as policy fetch, then
     * gating, then adapter choice, and any rejection surfaces as an error of the returned Single.
     */
    fun createSplashAdapter(intent: Intent?, requestConfig: AdnSplashConfig): Single<AdnSplashAdapter> {
        if (!initialized) {
            Log.e(logTag, "createSplashAdapter, not init")
            return Single.error(Throwable("AdNetworkManager not init"))
        }
        return getSplashPolicy(requestConfig)
            .flatMap(SplashPolicyChecker(intent, requestConfig))
            .flatMap(SplashAdapterSelector(requestConfig))
    }

    private fun getOaid(): Single<String> {
        // Lookup order is the in-memory cache, then the stored preference, then an asynchronous
        // Umeng SDK request. A preference hit does not fill cachedOaid, so later calls read the
        // preference again.
        return if (cachedOaid.isEmpty()) {
            val spOaid = PrefStore.getDefaultString("DEVICE_UNIQUE_OAID", "")
            if (spOaid.isNotEmpty()) {
                Log.i(logTag, "sp oaid available")
                Single.just(spOaid)
            } else {
                // The SDK callback may arrive on any thread; observeOn moves the emission to the
                // main thread.
                Single.create<String>(this::requestOaid)
                    .observeOn(AndroidSchedulers.mainThread())
            }
        } else {
            Log.i(logTag, "cached oaid available")
            Single.just(cachedOaid)
        }
    }

    private fun getSplashPolicy(requestConfig: AdnSplashConfig): Single<SplashPolicy> {
        // firstElement keeps only the first response, and toSingle errors with
        // NoSuchElementException if the request completes without one.
        return getOaid()
            .flatMapObservable(PlatformIdMapper(requestConfig))
            .firstElement()
            .toSingle()
            .map(SplashPolicyMapper)
    }

    private var cachedOaid = ""
    /**
     * Bridges the SDK callback into the Single created by getOaid.
     */
    private fun requestOaid(observer: SingleEmitter<String>) {
        UMConfigure.getOaid(appContext) {
            onOaidResult(observer, it)
        }
    }

    /**
     * A null result keeps the previous cachedOaid and still completes the Single with it, so the
     * chain is not left waiting for a missing OAID.
     */
    private fun onOaidResult(emitter: SingleEmitter<String>, k: String?) {
        if (k != null) {
            cachedOaid = k
            PrefStore.putDefault("DEVICE_UNIQUE_OAID", cachedOaid)
        }
        emitter.onSuccess(cachedOaid)
    }

    /**
     * doOnError reports the failure under the cold or hot key, but the error still continues
     * downstream to createSplashAdapter's subscriber.
     */
    fun requestPlatformIds(oaid: String, requestConfig: AdnSplashConfig): Observable<GetSplashAdPltIDResponse> {
        return AdPlatformService.getInstance().getSplashAdPlatformId(
            1234,
            "$ubixPlatformId,$takuPlatformId,$ownPlatformId",
            AppHelper.getBuildConfig().bcClientId,
            2,
            PrefStore.getDefaultString("terminal_device_id", ""),
            Locale.getDefault().country,
            oaid
        ).doOnError(SplashErrorReporter(requestConfig))
    }

    /**
     * Requires a cached last-login user whose ddp_suite parses as an integer and who is marked
     * logged in; a missing user or an unparsable suite returns false.
     */
    private fun checkAutoLogin(): Boolean {
        val autoLoginUser = UserCache.getCache().lastestLoginUser
        Log.d(logTag, "checkAutoLogin checkAutoLogin $autoLoginUser")
        autoLoginUser ?: return false
        try {
            Integer.parseInt(autoLoginUser.ddp_suite)
        } catch (e: Exception) {
            return false
        }
        return !TextUtils.isEmpty(autoLoginUser.ddp_suite) && autoLoginUser.isLogin
    }

    /**
     * Returns false at the first listed package found installed, after reporting it; an empty list
     * returns true.
     */
    fun checkShowEnable(packageList: List<String>): Boolean {
        for (packageName in packageList) {
            if (AppInstallUtils.isAppInstalled(appContext, packageName)) {
                Log.d(logTag, "checkAdShowEnable packageName installed = $packageName")
                UMManager.getInstance()
                    .reportCommonEvent(appContext, "app_ad_cold_summary")
                    .addSubField("description", "竞品白名单").apply()
                return false
            }
        }
        return true
    }

    fun onSplashAdClicked() {
        Log.w(logTag, "onSplashAdClicked")
        splashClicked = true
    }

    /**
     * Clearing coldStartPending turns off the cold-start interval check for the rest of the
     * process. SplashAdapterSelector measures that interval from the stored cold-start time.
     */
    fun onSplashShown() {
        val time = System.currentTimeMillis()
        Log.w(logTag, "onSplashAdShow, update show time $time")
        coldStartPending = false
        PrefStore.putDefault("LAST_COLD_START_SHOW_SPLASH_AD", time)
        PrefStore.putDefault("LAST_HOT_START_SHOW_SPLASH_AD", time)
    }
}
