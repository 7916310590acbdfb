/*
 * Shows a full-screen splash advertisement and then closes itself. startActivity passes an
 * AdnSplashAdapter in the intent, and the first onResume calls loadAd. For a
 * GarvizaSplashAdapterImpl, the activity shows a locally cached, time-ranged ad image with a skip
 * countdown driven by mHandler, and refreshes the stored banner list in the background. For any
 * other adapter, it hands the ad container to that adapter and waits for its callbacks. Exits go
 * through the JUMP_TAG message, and mForceGoMain defers the exit while the activity is paused.
 */
package com.velravik.video.account.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garviza.adn.AdnSplashAdapter
import com.garviza.adn.providers.GarvizaSplashAdapterImpl
import com.garviza.foundation.logger.Log
import com.garviza.libappad.R
import com.garviza.smarthome.databinding.ActivityAdvertisementBinding
import com.garviza.um.UMManager
import com.alibaba.fastjson.JSON
import com.lanlevio.adapter.lemon.AdBlockInstrumentation
import com.lanlevio.adapter.lemon.AdNetworkManager
import com.lanlevio.adapter.lemon.AdUtils2
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.AppContextProvider
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.ConfigPrefs
import com.lanlevio.adapter.lemon.DeviceInfoUtils
import com.lanlevio.adapter.lemon.DisplayCutoutHelper
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.IoUtils2
import com.lanlevio.adapter.lemon.ListUtils
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SplashCallback
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.entity.cloud.AdInfo
import com.velravik.sdk.platform.result.app.GetAdListResult
import com.velravik.video.base.context.BaseMVPActivity
import com.velravik.video.mainpage.util.cache.ImageCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class AdvertisementActivity : BaseMVPActivity() {
    /**
     * Set true in onPause and cleared by getAndSet in onResume, so the third-party ad's finish
     * callback can tell whether the activity is currently in the foreground.
     */
    private val mForceGoMain: AtomicBoolean = AtomicBoolean(false)

    private lateinit var binding: ActivityAdvertisementBinding
    private var adapter: AdnSplashAdapter? = null
    /**
     * Handle returned by the adapter's splash load; it may be closed when the ad finishes and is
     * closed again in onDestroy.
     */
    private var splashAd: CloseableResource? = null
    /**
     * Seconds left on the skip countdown: set from ad_display_time, decremented once per tick, and
     * set to 0 when an in-range ad has no image on disk.
     */
    private var mAdRemainTime: Int = 0
    /**
     * Ensures loadAd runs on the first onResume only, not on every return to the foreground.
     */
    private var isLoadFlag: Boolean = false
    /**
     * Set when the third-party splash reports finish; onResume reads it to finish the activity
     * after a pause.
     */
    private var isTimerFinish: Boolean = false
    private var canJumpReturn: Boolean = false
    private var bannerDisposable: Disposable? = null

    /**
     * Scratch buffer filled by the banner request's onNext and emptied after completion or error.
     */
    var adInfosList: ArrayList<AdInfo> = ArrayList()

    /**
     * Created during activity construction on the main thread, so both messages are handled there:
     * UPDATE_TIME_TAG ticks the countdown and JUMP_TAG finishes.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                UPDATE_TIME_TAG -> {
                    // The label shows the value before it is decremented. With mAdRemainTime 3,
                    // the ticks at about 200, 1200, 2200 and 3200 ms show 3s, 2s, 1s and 0s, and
                    // then the finish is posted.
                    binding.tvSkip.setText(getText(R.string.skip_jump).toString() + "(" + mAdRemainTime + "s)")
                    Log.d(TAG, "UPDATE_TIME_TAG  mAdRemainTime: $mAdRemainTime")
                    if (mAdRemainTime > 0) {
                        //跳转或关闭倒计时
                        mAdRemainTime--
                        sendEmptyMessageDelayed(UPDATE_TIME_TAG, 1000)
                    } else {
                        // Drops any other pending ticks so the countdown cannot keep running once
                        // the finish is queued.
                        removeMessages(UPDATE_TIME_TAG)
                        //直接结束该Activity
                        sendEmptyMessageDelayed(JUMP_TAG, 0)
                    }
                }

                JUMP_TAG -> {
                    // Skip clicks, countdown end, resume-after-finish and the ad-finish callback
                    // all post this message rather than calling finish directly.
                    finish()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Records today as an eight-digit yyyyMMdd number (fits in an Int) under CHECK_AD_BANNER_DAY,
     * then fetches banner ads for this locale, app version and real screen size.
     */
    private fun getBannerData() {
        adInfosList.clear()
        val format: String =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        ConfigPrefs.putInt("CHECK_AD_BANNER_DAY", format.toInt())
        val appId = 123
        // Network work runs on the IO scheduler and results arrive on the main thread, so
        // adInfosList is only touched there. flatMap emits each AdInfo separately. The disposable
        // is kept so onDestroy can cancel the request.
        bannerDisposable = Velravik.get().adService.getBannerAdsList(
            appId, resources.configuration
                .locale.country, resources.configuration
                .locale.language, DeviceInfoUtils.getAppVersionName(this),
            ScreenUtil.getCachedRealWidth(this),
            ScreenUtil.getCachedRealHeight(this)
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).flatMap { getAdListResult: GetAdListResult ->
            val adList = getAdListResult.adList
            if (adList == null) {
                Observable.error<AdInfo>(Throwable())
            }
            Observable.fromIterable(adList)
        }
            .subscribe({ adInfo: AdInfo ->
                adInfosList.add(
                    adInfo
                )
            }, { throwable: Throwable ->
                adInfosList.clear()
            }) { //广告全部获取；
                // Runs on completion. If at least one ad arrived, only ad_position 1 entries are
                // saved as JSON; if none match, an empty string is saved. If nothing arrived, the
                // stored list is left untouched.
                if (adInfosList.size >= 1) {
                    val isAdList: ArrayList<AdInfo> = ArrayList()
                    for (i in 0 until adInfosList.size) {
                        if (adInfosList[i].ad_position == 1) {
                            isAdList.add(adInfosList[i])
                        }
                    }
                    if (isAdList.size == 0) {
                        AdUtils2.saveBannerList("")
                    } else {
                        val jsonString: String = JSON.toJSONString(isAdList)
                        AdUtils2.saveBannerList(jsonString)
                    }
                }
                adInfosList.clear()
            }
    }

    /**
     * With no adapter the activity finishes at once. The Garviza adapter reports a UM event and
     * shows the self-hosted ad, finishing if none can be shown. Any other adapter renders its own
     * splash.
     */
    private fun loadAd() {
        val adapter: AdnSplashAdapter? = this.adapter
        if (adapter == null) {
            finish()
        } else {
            if (adapter is GarvizaSplashAdapterImpl) {
                val builder =
                    UMManager.getInstance().reportCommonEvent(
                        this,
                        "app_ad_hot_summary"
                    )
                        .addSubField("description", "Acmecam广告")
                builder.apply()
                val isShowAd: Boolean = loadBannerAndAd()
                Log.i(TAG, "loadSplashUi isShowAd=$isShowAd")
                if (!isShowAd) {
                    finish()
                }
            } else {
                EventLogger.getInstance().startItem("APP_LAUNCH", "准备获取广告")
                // The adapter draws into adContainer and drives the callbacks below; the returned
                // handle is kept for closing.
                splashAd = this.adapter?.loadSplashAdWithContainer(
                    this,
                    binding.adContainer,
                    AdnSplashConfig(false),
                    object : SplashCallback {
                        override fun onGetSplashSuccess() {
                            EventLogger.getInstance()
                                .startItem("APP_LAUNCH", "AdvertisementFragment 广告获取成功")
                        }

                        override fun onAdShow() {
                            // Hides the placeholder fit image once the network ad is actually
                            // visible.
                            binding.splashFitImage.setVisibility(View.GONE)
                            EventLogger.getInstance()
                                .startItem("APP_LAUNCH", "AdvertisementFragment 广告开始展示")
                        }

                        override fun onSplashAdFinish(delayMillis: Long) {
                            Log.i(
                                TAG,
                                "loadAd adapter ad finish delayMillis $delayMillis  isAppForeground ${AdNetworkManager.isForeground()}"
                            )
                            // The container is hidden and the ad closed unless the delay is
                            // exactly 2400 ms while the app is foreground; in that case closing is
                            // left to onDestroy.
                            if (delayMillis != 2400L || !AdNetworkManager.isForeground()) {
                                binding.adContainer.setVisibility(View.GONE)
                                IoUtils2.closeQuietly(splashAd)
                            }
                            isTimerFinish = true
                            // When paused, finishing is postponed: onResume later sees
                            // mForceGoMain and isTimerFinish both true and posts JUMP_TAG.
                            if (!mForceGoMain.get()) {
                                Log.i(TAG, "loadAd adapter ad finish when resumed, jump")
                                mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
                            } else {
                                Log.i(TAG, "loadAd adapter ad finish when paused, wait resume")
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The splash UI decides first, banners refresh whatever the outcome, and the show time is
     * recorded only when an ad was actually displayed.
     */
    private fun loadBannerAndAd(): Boolean {
        val loadSplashUi = loadSplashUi()
        getBannerData()
        if (loadSplashUi) {
            updateAdShowTime()
        }
        return loadSplashUi
    }

    private fun loadSplashUi(): Boolean {
        // A launch carrying pushMsgHere=true skips the self-hosted ad entirely.
        if (intent != null && intent.getBooleanExtra("pushMsgHere", false)) {
            Log.d(TAG, "loadSplashUi pushMsgHere no ad")
            return false
        }
        val adInfos = AdUtils2.getSplashAds()
        if (adInfos == null || adInfos.size == 0) {
            Log.d(TAG, "loadSplashUi no ad")
            return false
        }
        // Reverses the stored order, so the loop checks entries from the end of the saved list
        // first.
        if (adInfos.size > 1) {
            ListUtils.reverse(adInfos)
        }
        // The first ad inside its time range that has an image in memory or on disk wins; an
        // in-range ad with no image leaves the countdown at 0 and the loop moves on.
        for (adInfo in adInfos) {
            Log.d(TAG, "loadSplashUi  ad: $adInfo")
            if (AdUtils2.isInTimeRange(adInfo.ad_start_time, adInfo.ad_end_time)) {
                // Set before the image lookup, so a later in-range ad with an image overwrites it.
                mAdRemainTime = adInfo.ad_display_time
                var bitmap =
                    ImageCacheManager.getInstance().getBitmapFromMemoryCache(adInfo.adImgUrlMd5)
                if (bitmap != null) {
                    binding.placeHolder.setImageBitmap(bitmap)
                    binding.hqAdLayout.visibility = View.VISIBLE
                    // Clicks do nothing without network access; otherwise AdUtils2 acts on the
                    // ad's link content and action.
                    binding.hqAdButton.setOnClickListener {
                        Log.d(TAG, "onClick  ad_link_content: " + adInfo.ad_link_action)
                        if (!DeviceInfoUtils.hasNetworkAccess(this)) {
                            return@setOnClickListener
                        }
                        AdUtils2.jumpToAdAction(
                            this,
                            adInfo.ad_link_content,
                            adInfo.ad_link_action,
                            60000,
                            "",
                            TAG
                        )
                    }
                    binding.tvSkip.visibility = View.VISIBLE
                    // The first tick runs after 200 ms. Returning true tells loadBannerAndAd to
                    // record the show time and keeps loadAd from finishing.
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME_TAG, 200)
                    return true
                }
                // Not in the memory cache: fall back to the image file on disk
                bitmap = ImageCacheManager.getInstance().getBitmapFromDiskCache(
                    AppContextProvider.getInstance().context.cacheDir.path + "/ad/",
                    adInfo.adImgUrlMd5 + ".png"
                )
                if (bitmap == null) {
                    // No file on disk either, so this ad is skipped and the next one in the list
                    // is tried.
                    mAdRemainTime = 0
                } else {
                    binding.placeHolder.setImageBitmap(bitmap)
                    binding.hqAdLayout.visibility = View.VISIBLE
                    binding.hqAdButton.setOnClickListener {
                        Log.d(TAG, "onClick  ad_link_content: " + adInfo.ad_link_action)
                        if (!DeviceInfoUtils.hasNetworkAccess(this)) {
                            return@setOnClickListener
                        }
                        AdUtils2.jumpToAdAction(
                            this,
                            adInfo.ad_link_content,
                            adInfo.ad_link_action,
                            60000,
                            "",
                            TAG
                        )
                    }
                    binding.tvSkip.visibility = View.VISIBLE
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME_TAG, 200)
                    return true
                }
            }
        }
        // No in-range ad had an image, so loadAd finishes the activity.
        return false
    }

    private fun updateAdShowTime() {
        val current: Long = System.currentTimeMillis()
        // The same timestamp is stored in prefs and broadcast under LAST_AD_SHOW_TIME.
        PrefStore.putDefault("LAST_HOT_START_SHOW_SPLASH_AD", current)
        val intent: Intent = Intent("com.garviza.UPDATE_AD_SHOW_TIME")
            .putExtra("LAST_AD_SHOW_TIME", current)
        sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        val statusBarFlags: Int = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = statusBarFlags
        val attributes = window.attributes
        // Short-edges cutout mode, available from API 28, lets the ad draw into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                attributes,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            )
        }
        window.attributes = attributes
        super.onCreate(savedInstanceState)
        // The hook is installed only when ad_report_rules has a non-empty stored value.
        if (!TextUtils.isEmpty(
                PrefStore.getDefaultString("ad_report_rules", "")
            )
        ) {
            AdBlockInstrumentation.installHook()
        }
        binding = DataBindingUtil.setContentView(
            this,
            com.garviza.smarthome.R.layout.activity_advertisement
        )
        EventLogger.getInstance().startItem("APP_LAUNCH", "热广告界面创建")
        // An extra that is missing or not an AdnSplashAdapter leaves adapter null, and loadAd then
        // finishes the activity.
        val adapterExtra: Serializable? = intent.getSerializableExtra(EXTRA_ADAPTER)
        if (adapterExtra is AdnSplashAdapter) {
            this.adapter = adapterExtra
        }
        // Skip posts JUMP_TAG with no delay.
        binding.tvSkip.setOnClickListener { mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending ticks and jumps, cancels the banner request and closes the splash handle
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
        bannerDisposable?.dispose()
        IoUtils2.closeQuietly(splashAd)
    }

    /**
     * Back presses are ignored; the screen is left only via skip, countdown end or ad finish.
     */
    override fun onBackPressed() {}

    override fun onPause() {
        super.onPause()
        mForceGoMain.set(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoadFlag) {
            loadAd()
            isLoadFlag = true
        }
        if (canJumpReturn) {
            canJumpReturn = false
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
            return
        }
        // getAndSet clears the pause marker on every resume; the activity finishes only if the ad
        // finished while it was paused.
        if (mForceGoMain.getAndSet(false) && isTimerFinish) {
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
        }
    }

    companion object {
        private const val EXTRA_ADAPTER: String = "Extra.AdnSplashAdapter"
        const val UPDATE_TIME_TAG: Int = 2
        const val JUMP_TAG: Int = 1

        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity for startActivity
         * to succeed.
         */
        fun startActivity(
            context: Context,
            adapter: AdnSplashAdapter
        ) {
            val intent = Intent(context, AdvertisementActivity::class.java)
            intent.putExtra(EXTRA_ADAPTER, adapter)
            context.startActivity(intent)
        }
    }
}
