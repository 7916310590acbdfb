/*
 * Shows a splash ad and then tells the host, through Callback.onAdFinish, that it may move on. A
 * main-looper Handler drives the flow: JUMP_TAG messages end the ad, and UPDATE_TIME_TAG messages
 * tick the skip countdown. The first onResume calls loadAd, which takes one of two paths. For a
 * GarvizaSplashAdapterImpl it shows a saved image ad and refreshes the saved banner and splash
 * lists for later starts. For any other adapter it lets that adapter load its own ad into
 * adContainer. onPause and onResume share mForceGoMain and isTimerFinish, so an ad that ends while
 * paused only jumps once the fragment is back.
 */
package com.velravik.video.account.view

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.AppRouterImpl
import com.garviza.adn.AdnSplashAdapter
import com.garviza.adn.providers.GarvizaSplashAdapterImpl
import com.garviza.common.base.BaseFragment
import com.garviza.foundation.logger.Log
import com.garviza.libappad.R
import com.garviza.smarthome.databinding.ActivityAdvertisementBinding
import com.garviza.um.UMManager
import com.alibaba.fastjson.JSON
import com.lanlevio.adapter.lemon.AdNetworkManager
import com.lanlevio.adapter.lemon.AdUtils2
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.ConfigPrefs
import com.lanlevio.adapter.lemon.DeviceInfoUtils
import com.lanlevio.adapter.lemon.IoUtils2
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SplashCallback
import com.lanlevio.adapter.lemon.StorageUtils
import com.lanlevio.adapter.lemon.EventLogger
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.entity.cloud.AdInfo
import com.velravik.video.base.context.BaseMVPActivity
import com.velravik.video.mainpage.util.cache.CacheUtil
import com.velravik.video.mainpage.util.cache.ImageCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class AdvertisementFragment : BaseFragment() {
    private lateinit var callback: Callback
    private lateinit var binding: ActivityAdvertisementBinding
    private var adapter: AdnSplashAdapter? = null
    /**
     * Set true by onPause. onResume clears it with getAndSet, so a jump is deferred, not lost,
     * when the adapter ad finishes in the background.
     */
    private val mForceGoMain = AtomicBoolean(false)
    /**
     * Seconds still shown on the skip button. loadSplashUi sets it from the chosen ad, and
     * updateAdTime counts it down.
     */
    private var mAdRemainTime = 0
    private var isTimerFinish = false
    private var splashAd: CloseableResource? = null

    private var canJumpReturn = false
    private var isLoadFlag = false
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs on the main looper, so view updates and the finish callback happen on the UI thread.
     * onDestroyView drops all pending messages.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                JUMP_TAG -> finishFragment()
                UPDATE_TIME_TAG -> updateAdTime()
            }
        }
    }

    private fun getBannerData() {
        val adInfoList = ArrayList<AdInfo>()
        // Today becomes an eight-digit year-month-day number, stored before the request is made
        // whatever its outcome.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val today: String = sdf.format(Date())
        ConfigPrefs.putInt(
            "CHECK_AD_BANNER_DAY",
            today.toInt()
        )
        val disposable = Velravik.get().adService.getBannerAdsList(
            123,
            resources.configuration.locale.country,
            resources.configuration.locale.language,
            DeviceInfoUtils.getAppVersionName(requireContext()),
            ScreenUtil.getCachedRealWidth(requireContext()),
            ScreenUtil.getCachedRealHeight(requireContext())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { result ->
                val list: List<AdInfo>? = result.adList
                if (list == null || list.isEmpty()) {
                    // An empty or missing list becomes an error, so the error handler runs and the
                    // saved banner list is left as it was.
                    return@flatMap Observable.error<AdInfo>(Throwable("Ad list is empty"))
                }
                return@flatMap Observable.fromIterable(list)
            }
            .subscribe(
                { t -> adInfoList.add(t) },
                { t -> adInfoList.clear() },
                {
                    // Only ads with ad_position 1 are kept. If none match, an empty string is
                    // saved, which replaces any older banner list.
                    if (adInfoList.size >= 1) {
                        val localAdInfos = ArrayList<AdInfo>()
                        adInfoList.forEach {
                            if (it.ad_position == 1) {
                                localAdInfos.add(it)
                            }
                        }
                        if (localAdInfos.isEmpty()) {
                            AdUtils2.saveBannerList("")
                        } else {
                            AdUtils2.saveBannerList(JSON.toJSONString(localAdInfos))
                        }
                    }
                    adInfoList.clear()
                }
            )
        // Tied to the fragment, so onDestroyView cancels a banner request that is still running.
        compositeDisposable.add(disposable)
    }


    /**
     * Replaces the saved splash list with the cloud's and fetches each ad's picture into the ad
     * cache under the md5 of its url, where loadSplashUi looks for it on a later start. Not tied
     * to this fragment, which usually leaves before the answer comes.
     */
    private fun getSplashData() {
        Velravik.get().adService.getSplashAdsList(
            123,
            resources.configuration.locale.country,
            resources.configuration.locale.language,
            DeviceInfoUtils.getAppVersionName(requireContext()),
            ScreenUtil.getCachedRealWidth(requireContext()),
            ScreenUtil.getCachedRealHeight(requireContext())
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                val list: List<AdInfo> = result.adList ?: emptyList()
                list.forEach {
                    // The key is set before the list is serialized, so the saved JSON carries
                    // adImgUrlMd5 for loadSplashUi to look up.
                    it.adImgUrlMd5 = CacheUtil.hashKeyForDisk(it.ad_img_url)
                    ImageCacheManager.getInstance().addBitmapToDiskCache(
                        StorageUtils.getAdCacheDir(), it.ad_img_url, it.adImgUrlMd5 + ".png")
                }
                AdUtils2.saveSplashList(JSON.toJSONString(list))
            }, { t -> Log.w(TAG, "getSplashData $t") })
    }

    private fun loadAd() {
        val splashAdapter = adapter
        // An adapter that is missing or was not deserializable ends the fragment at once, with no
        // ad.
        if (splashAdapter == null) {
            finishFragment()
        } else if (splashAdapter is GarvizaSplashAdapterImpl) {
            UMManager.getInstance().reportCommonEvent(
                requireContext(),
                "app_ad_hot_summary"
            )
                .addSubField("description", "Larkspur广告") // 广告SDK类型
                .apply()
            // 无渠道广告时直接退出
            val isShowAd = loadBannerAndAd()
            Log.i(
                "AdvertisementFragment",
                "loadSplashUi isShowAd=$isShowAd"
            )
            // With no saved ad that is in its time window and has a cached picture, the fragment
            // ends right away instead of showing an empty screen.
            if (!isShowAd) {
                finishFragment()
            }
        } else {
            Log.i(
                "AdvertisementFragment",
                "loadSplashUi "
            )
            EventLogger.getInstance().startItem("APP_LAUNCH", "AdvertisementFragment 准备获取广告")
            val context = requireActivity()
            splashAd = splashAdapter.loadSplashAdWithContainer(
                context, binding.adContainer,
                AdnSplashConfig(true), object : SplashCallback {
                    override fun onGetSplashSuccess() {
                        EventLogger.getInstance().startItem("APP_LAUNCH", "AdvertisementActivity 广告获取成功")
                    }

                    override fun onAdShow() {
                        binding.splashFitImage.visibility = View.GONE
                        EventLogger.getInstance().startItem("APP_LAUNCH", "AdvertisementActivity 广告开始展示")
                    }

                    override fun onSplashAdFinish(delayMillis: Long) {
                        Log.i(
                            TAG,
                            "loadAd adapter ad finish delayMillis " + delayMillis + " " +
                                    " isAppForeground " + AdNetworkManager.isForeground()
                        )
                        // The container is kept and splashAd left open only when delayMillis is
                        // exactly 2400 and the app is in the foreground. In every other case it is
                        // hidden and closed here, and onDestroyView closes it again otherwise.
                        if (delayMillis != 2400L || !AdNetworkManager.isForeground()) {
                            binding.adContainer.setVisibility(View.GONE)
                            IoUtils2.closeQuietly(splashAd)
                        }

                        isTimerFinish = true
                        // If the fragment is paused, no jump is posted now. onResume posts it
                        // because isTimerFinish is now true.
                        if (!mForceGoMain.get()) {
                            Log.i(
                                TAG,
                                "loadAd adapter ad finish when resumed, jump"
                            )
                            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
                        } else {
                            Log.i(
                                TAG,
                                "loadAd adapter ad finish when paused, wait resume"
                            )
                        }
                    }
                })
        }
    }

    private fun loadBannerAndAd(): Boolean {
        // The ad is chosen from data saved on an earlier start. Both fetches then refresh that
        // data for the next start, whether or not an ad was shown.
        val isShowAd = loadSplashUi()
        getBannerData()
        getSplashData()

        if (isShowAd) {
            updateAdShowTime()
        }
        return isShowAd
    }

    private fun loadSplashUi(): Boolean {
        // A launch carrying the pushMsgHere extra skips the image ad entirely.
        val pushMsgHere = (this.getActivity() as? BaseMVPActivity)?.getIntent()
            ?.getBooleanExtra("pushMsgHere", false)
            ?: false

        if (pushMsgHere) {
            Log.d(
                "AdvertisementFragment",
                "loadSplashUi pushMsgHere no ad"
            )
            return false
        }
        var ads = AdUtils2.getSplashAds() ?: run {
            Log.d(
                "AdvertisementFragment",
                "loadSplashUi no ad"
            )
            return false
        }
        if (ads.isNullOrEmpty()) {
            Log.d(
                "AdvertisementFragment",
                "loadSplashUi no ad"
            )
            return false
        }

        // The saved list is walked from its last entry, so with ads A, B, C stored, C is tried
        // first.
        if (ads.size > 1) {
            ads.reverse()
        }

        for (ad in ads) {
            Log.d(
                "AdvertisementFragment",
                "loadSplashUi  ad: $ad"
            )
            // Ads outside their start and end times are skipped.
            if (!AdUtils2.isInTimeRange(ad.ad_start_time, ad.ad_end_time)) {
                continue
            }
            // Set before the cache lookups because showAdImage starts the countdown from it.
            mAdRemainTime = ad.ad_display_time
            val cachedAd = ImageCacheManager.getInstance().getBitmapFromMemoryCache(ad.adImgUrlMd5)
            // The memory cache is checked first. The disk file under the url's md5 plus .png,
            // written by getSplashData, is the fallback.
            if (cachedAd != null) {
                showAdImage(ad, cachedAd)
                return true
            }
            val fileAd = ImageCacheManager.getInstance().getBitmapFromDiskCache(
                StorageUtils.getAdCacheDir(),
                ad.adImgUrlMd5 + ".png"
            )
            if (fileAd != null) {
                showAdImage(ad, fileAd)
                return true
            }
            // This ad's picture is not cached, so its time is reset and the next ad is tried.
            mAdRemainTime = 0
        }
        return false
    }

    private fun showAdImage(adInfo: AdInfo, bitmap: Bitmap) {
        binding.placeHolder.setImageBitmap(bitmap)
        binding.hqAdLayout.setVisibility(View.VISIBLE);

        binding.hqAdButton.setOnClickListener {
            Log.d(
                "AdvertisementFragment",
                "onClick  ad_link_content: " + adInfo.ad_link_action
            )
            // A tap does nothing without network access.
            if (DeviceInfoUtils.hasNetworkAccess(requireContext())) {
                AdUtils2.jumpToAdAction(
                    this.requireContext(), adInfo.ad_link_content,
                    adInfo.ad_link_action, 60000, "",
                    "AdvertisementFragment"
                )
            }
        }
        //更新倒计时
        binding.tvSkip.visibility = View.VISIBLE
        // The first tick comes after 200 ms. updateAdTime then schedules the rest a second apart.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_TAG, 200)
    }

    /**
     * Called only when an image ad was actually shown. The same timestamp is saved to preferences
     * and broadcast, so listeners and later reads agree.
     */
    private fun updateAdShowTime() {
        val nowTime = System.currentTimeMillis()
        PrefStore.putDefault(
            "LAST_HOT_START_SHOW_SPLASH_AD",
            nowTime
        )

        requireContext().sendBroadcast(
            Intent("com.garviza.UPDATE_AD_SHOW_TIME")
                .putExtra(
                    "LAST_AD_SHOW_TIME",
                    nowTime
                )
        )
    }

    private fun updateAdTime() {
        // Each tick shows the current value and then decrements it. For 3 seconds the label reads
        // 3, 2, 1, 0 at about 0.2, 1.2, 2.2 and 3.2 s, and the jump is posted on the tick that
        // shows 0.
        binding.tvSkip.text = getString(R.string.skip_jump) + "(" + mAdRemainTime + "s)"
        Log.d(
            "AdvertisementFragment",
            "UPDATE_TIME_TAG  mAdRemainTime: $mAdRemainTime"
        )
        if (mAdRemainTime > 0) {
            mAdRemainTime -= 1
            mHandler.sendEmptyMessageDelayed(UPDATE_TIME_TAG, 1000)
        } else {
            // Removing pending ticks ensures no further countdown update follows the jump.
            mHandler.removeMessages(UPDATE_TIME_TAG)
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The adapter travels in the arguments Bundle as a Serializable. Anything else leaves
            // adapter null, and loadAd then finishes immediately.
            val splashAdapter = getSerializable(ARG_ADAPTER)
            if (splashAdapter is AdnSplashAdapter) {
                adapter = splashAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as a Fragment view must be. binding is
        // lateinit, so it may only be used from here on.
        binding = DataBindingUtil.inflate<ActivityAdvertisementBinding>(
            inflater,
            com.garviza.smarthome.R.layout.activity_advertisement,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing every message stops a delayed jump or countdown tick from touching the binding
        // or the callback after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        compositeDisposable.clear()
        IoUtils2.closeQuietly(splashAd)
        // Also clears the adapter held in AppRouterImpl's adapterTemp when this view is torn down.
        AppRouterImpl.adapterTemp = null
    }

    override fun onPause() {
        super.onPause()
        mForceGoMain.set(true)
    }

    override fun onResume() {
        super.onResume()
        // isLoadFlag limits loading to the first resume, so returning from the background does not
        // request a second ad.
        if (!isLoadFlag) {
            loadAd()
            isLoadFlag = true
        }
        if (canJumpReturn) {
            canJumpReturn = false
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
        } else if (mForceGoMain.getAndSet(false) && isTimerFinish) {
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.getInstance().startItem("APP_LAUNCH", "AdvertisementFragment onViewCreated")
        // Skipping posts the same jump message the timer uses, ending the ad through
        // finishFragment.
        binding.tvSkip.setOnClickListener {
            mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0)
        }
    }

    fun setCallBack(callback: Callback) {
        this.callback = callback
    }

    /**
     * The host may never have set a callback. The initialization check keeps the lateinit field
     * from throwing, and the finish is simply dropped.
     */
    private fun finishFragment() {
        if (this::callback.isInitialized) {
            callback.onAdFinish()
        }
    }

    interface Callback {
        fun onAdFinish()
    }

    companion object {
        private const val ARG_ADAPTER = "Arg.AdnSplashAdapter"
        const val JUMP_TAG = 1
        const val UPDATE_TIME_TAG = 2

        /**
         * The adapter must be Serializable to be stored in the arguments. The host registers the
         * callback separately through setCallBack.
         */
        fun newInstance(adapter: AdnSplashAdapter): AdvertisementFragment {
            return AdvertisementFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ADAPTER, adapter)
                }
            }
        }
    }
}
