/*
 * Turns ad lifecycle callbacks into report events for one tracker instance. Most callbacks build
 * an AppAdInfo through createAppAdInfo, set an event type code and extras, and send it through
 * tutkXLog to DcLog. createAppAdInfo calls initInfo for identity fields, then copies slot, sensor
 * and per-ad fields. Click, exposure, deep-link, video and reward callbacks also collect
 * monitoring URLs, rewrite them (signature, cached request id, macros) and pass them to
 * AdUtils.reportUrls. Shared state is the random appReqId, the request start time, the last event
 * per ad or tracker-wide, the pending loads and the splash timeout flag; adRequestStart must run
 * first for timings, and after splashAdTotalTimeout later load results are dropped.
 */
package com.zj.ada

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.app.EzvizAdSdk
import com.zj.ada.ys.base.BaseTaskManager
import com.zj.ada.ys.biz.logger.EzvizAdLogger
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.dclog.DcLog
import com.zj.ada.ys.ext.AdLogger
import com.zj.ada.ys.log.AppAdInfo
import com.zj.ada.ys.util.AdUtils
import java.util.UUID

/**
 * Implements EzvizAdLogger. Each instance holds a single appReqId, so every event it reports
 * carries the same request id, bid and signature.
 */
class AdEventTracker : BaseTaskManager(), EzvizAdLogger {

    private var slotName: String = ""
    /**
     * Generated once per instance and never reassigned. It is sent as appReqId and bid, signed in
     * initInfo, and substituted into cached ads' tracking URLs in place of their stored appReqId.
     */
    private val appReqId: String = UUID.randomUUID().toString()
    private var mediaId: String = ""
    private var appPackageName: String = ""
    private var appDexVer: String = ""

    /**
     * grayTypeFlag and coldStart are set by their callbacks and copied into each event built
     * afterwards by createAppAdInfo; adSdkToken and adSdkInit copy only coldStart.
     */
    private var grayTypeFlag: Int = 0
    private var coldStart: Int = 0
    /**
     * Kept as passed to adSensorChanged, not copied. createAppAdInfo reads indexes 0 to 2, so an
     * array shorter than three elements throws inside its catch and leaves the remaining fields of
     * that event unset.
     */
    private var sensorSpeed: FloatArray? = null
    private var sensorAngle: FloatArray? = null

    // 广告请求开始的时间和请求的附加信息
    private var apiReqStartTime: Long = 0
    /**
     * Holds the extra string from adRequestStart. It is prefixed to the requestTime extra in
     * adRequestSuccess, adRequestFail and adRequestEmpty.
     */
    private var apiReqDownload: String = ""

    // 广告请求是否已有结果（成功、失败或为空）
    private var splashApiReqDone: Boolean = false

    // splash 整体已超时，后续加载结果不再上报
    private var splashTotalTimedOut: Boolean = false

    // 已开始加载但尚未返回结果的广告
    private val pendingAdInfos = mutableListOf<AdvertisementInfo>()

    // 不属于具体广告的上一次事件类型和时间
    private var lastTutkXType: Int = 0
    /**
     * Updated only by tutkXLog, for events reported without an ad. createAppAdInfo falls back to
     * these for fromType and duration when the ad has no recorded event of its own.
     */
    private var lastTutkXTime: Long = 0

    /**
     * Each quarter milestone is reported at most once per tracker instance, not per ad, because
     * nothing in this class resets these flags.
     */
    private var videoProcessOneQuarterReported: Boolean = false
    private var videoProcessHalfReported: Boolean = false
    private var videoProcessThreeQuarterReported: Boolean = false

    /**
     * Built on the first adSdkInit that can read the privacy config and reused afterwards. It
     * stays null if reading throws, so the next adSdkInit tries again.
     */
    private var privacyConfigLog: String? = null

    init {
        try {
            // The cast throws if the holder returns a non-String value. That error, like a failing
            // package name lookup, is printed and swallowed, and the field keeps its empty
            // default.
            val mediaIdValue = EzvizAdVariable.mediaIdHolder().get() as String?
            mediaId = mediaIdValue ?: ""
            appPackageName = EzvizAdVariable.packageName()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // ==================== Helpers ====================

    fun initInfo(tutkXInfo: AppAdInfo) {
        // Fills the identity fields shared by all events. The try block stops at the first
        // throwing call, so a failure in the area config leaves oaid and gaid unset while the
        // fields before it stay filled; nothing is rethrown.
        try {
            tutkXInfo.setAppReqId(this.appReqId)
            // The signature is computed over appReqId alone, so it is the same for every event of
            // this instance.
            tutkXInfo.setSignature(SignatureUtils.sign(this.appReqId))
            tutkXInfo.setBid(this.appReqId)
            tutkXInfo.setMediaId(this.mediaId)
            tutkXInfo.setPackageName(this.appPackageName)
            tutkXInfo.setSdkVersion(EzvizAdSdk.getSdkVersion())
            tutkXInfo.setDexVersion(this.appDexVer)
            tutkXInfo.setAreaId(AreaConfig.current.areaId)

            val applicationInfo = EzvizAdDataInstance.getApplicationInfo()
            // A missing oaid or gaid is sent as an empty string.
            tutkXInfo.setOaid(applicationInfo.getOaid() ?: "")
            tutkXInfo.setGaid(applicationInfo.getGaid() ?: "")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // 打点
    fun tutkXLog(
        advertisementInfo: AdvertisementInfo?,
        info: AppAdInfo,
        reportType: ReportType,
    ) {
        // Cost time is measured from adRequestStart. It stays unset while no request has started
        // (start time 0) and for types 104 and 105, which come from adNotNeeded and
        // adRequestTokens. Example: a request started at 1000 ms and an event at 1350 ms give
        // costTime 350.
        if (this.apiReqStartTime > 0 && info.getType() != 104 && info.getType() != 105) {
            info.setCostTime(System.currentTimeMillis() - this.apiReqStartTime)
        }

        AdLogger.log("logger ${info.getAdPosition()}, ${info.getAdSource()}, ${info.getType()}, ${info.getAdTitle()}, ${info.getThirdMediaBidPrice()}")
        // The event is reported before the source state below is updated. Its own fromType was
        // filled in createAppAdInfo from the previous event.
        DcLog.log(info, reportType)

        // 这些事件不作为下一个事件的来源
        if (info.getType() != 103 &&
            info.getType() != 104 &&
            info.getType() != 106 &&
            info.getType() != 107 &&
            info.getType() != 108 &&
            info.getType() != 40 &&
            info.getType() != 42 &&
            info.getType() != 43
        ) {
            // Events with an ad update that ad's current type and time. Events without one update
            // the tracker-wide fallback. Excluded types change neither, so the event after them
            // still points to the earlier source.
            if (advertisementInfo != null) {
                advertisementInfo.setCurType(info.getType())
                advertisementInfo.setCurTime(System.currentTimeMillis())
            } else {
                this.lastTutkXType = info.getType()
                this.lastTutkXTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Duplicates are detected by equals, so calling a load-start callback twice for the same ad
     * keeps one pending entry. Null is ignored.
     */
    fun addPendingAdInfo(info: AdvertisementInfo?) {
        if (info != null && !pendingAdInfos.contains(info)) {
            pendingAdInfos.add(info)
        }
    }

    // ==================== EzvizAdLogger 回调 ====================

    override fun setColdMode(value: Int) { this.coldStart = value }

    /**
     * The slot name becomes adPosition only on events created after this call; events built
     * earlier keep the old value.
     */
    override fun setAdSlot(value: String) { this.slotName = value }

    override fun setGrayTypeFlag(value: Int) { this.grayTypeFlag = value }

    /**
     * Reports type 113. A null errorMsg or extra is sent as an empty string. biddingSuccessResult
     * below does the same with type 112.
     */
    override fun biddingFailResult(info: AdvertisementInfo?, errorCode: Int, errorMsg: String?, extra: String?) {
        AdLogger.log("biddingFailResult, code: $errorCode, msg: $errorMsg extra:$extra")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(113)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg ?: "")
        tutkXInfo.setExtra(extra ?: "")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun biddingSuccessResult(info: AdvertisementInfo?, errorCode: Int, errorMsg: String?, extra: String?) {
        AdLogger.log("biddingSuccessResult, code: $errorCode, msg: $errorMsg extra:$extra")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(112)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg ?: "")
        tutkXInfo.setExtra(extra ?: "")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    /**
     * serviceProvider is not used. Only the latest pair of arrays is kept, and it is copied into
     * every later event and into click macros.
     */
    override fun adSensorChanged(speedArray: FloatArray, angleArray: FloatArray, serviceProvider: String) {
        this.sensorSpeed = speedArray
        this.sensorAngle = angleArray
    }

    override fun getMsaOldOaid(context: Context) { }

    /**
     * Returns the same value that initInfo sets as bid and appReqId on every event.
     */
    override fun getBid(): String = this.appReqId

    // ==================== 业务日志 ====================

    override fun adClick(info: AdvertisementInfo?, downXY: IntArray, upXY: IntArray, width: Int, height: Int, clickType: Int) {
        // Reports the click as type 9 first. Then, for a non-null ad, it builds the click
        // monitoring URL list from getEc and reports it under the tag adclick.
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(9)
        // For business ads, this overrides the clickAreaLimitFlag that createAppAdInfo copied from
        // the ad with 2.
        if (info != null && info.isBizAd()) {
            tutkXInfo.setClickAreaLimitFlag(2)
        }
        // SDK ads carry only size and deep link. Other ads also carry touch coordinates, which
        // requires downXY and upXY to have at least two elements each; a null ad takes this branch
        // and prints null for its fields.
        if (info != null && info.isSdkAd()) {
            tutkXInfo.setExtra("width:$width,height:$height,deepLink:${info.getOpenExternal()}")
        } else {
            tutkXInfo.setExtra(
                "width:$width,height:$height,downX:${downXY[0]},downY:${downXY[1]},upX:${upXY[0]},upY:${upXY[1]}" +
                        ",clickType:$clickType,showType:${info?.getShowType()},deepLink:${info?.getOpenExternal()}"
            )
        }
        AdLogger.log("adClick ${tutkXInfo.getExtra()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        if (info != null) {
            val ec = info.getEc()
            val array = ArrayList<String>()
            if (ec != null) {
                for (url in ec) {
                    if (url != null && url.isNotEmpty()) {
                        // URLs containing appReqId get the click IP parsed and a signature
                        // appended. Other non-empty URLs are kept as they are, and null or empty
                        // ones are dropped.
                        if (url.contains("appReqId")) {
                            AdMacroReplacer.parseIpFromClickUrl(url)
                            array.add(AdMacroReplacer.appendSignature(url))
                        } else {
                            array.add(url)
                        }
                    }
                }
            }

            // 缓存的手动替换 appReqId (当前时机)
            if (info.getCacheAd()) {
                // For a cached ad, the appReqId query value is swapped for this instance's id and
                // the old value is appended as appCacheReqId. Example: ?appReqId=abc&x=1 becomes
                // ?appReqId=<current id>&x=1&appCacheReqId=abc. String.replace swaps every
                // occurrence of the old value in the URL string. A parse error keeps the URL
                // unchanged.
                val arrayTemp = ArrayList<String>()
                array.forEach { url ->
                    if (url.contains("appReqId")) {
                        try {
                            val ex = Uri.parse(url).getQueryParameter("appReqId")
                            if (ex != null) {
                                arrayTemp.add(url.replace(ex, this.appReqId) + "&appCacheReqId=" + ex)
                            } else {
                                arrayTemp.add(url)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            arrayTemp.add(url)
                        }
                    } else {
                        arrayTemp.add(url)
                    }
                }
                // The rewritten list replaces the contents of array, so the macro step and
                // reportUrls below read the rewritten URLs.
                array.clear()
                array.addAll(arrayTemp)
            }

            // 易展的不需要替换宏
            if (!info.isEzvizAd()) {
                // Show duration is the time since the ad's show time. Speed and angle are the
                // latest sensor readings and may be null if adSensorChanged has not run yet.
                val showDuration = System.currentTimeMillis() - info.getShowTime()
                val speed = this.sensorSpeed
                val angle = this.sensorAngle
                val arrayTemp = ArrayList<String>()
                for (url in array) {
                    arrayTemp.add(
                        AdMacroReplacer.replaceUrlMacros(
                            url, info, downXY, upXY, width, height, clickType, showDuration, speed, angle
                        )
                    )
                }
                array.clear()
                array.addAll(arrayTemp)
            }

            // The URLs go through signature, cache-id and macro steps, in that order. An ad
            // without ec URLs still reaches reportUrls, with an empty list.
            AdUtils.reportUrls(array, this, info, "adclick")
        }
    }

    override fun adExposed(info: AdvertisementInfo?, width: Int, height: Int) {
        // Follows the same steps as adClick. It reports type 8, then builds exposure URLs from
        // every list in the ad's es map and reports them under adshow.
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(8)
        if (info != null && info.isSdkAd()) {
            tutkXInfo.setExtra("width:$width,height:$height,deepLink:${info.getOpenExternal()}")
        } else {
            tutkXInfo.setExtra(
                "width:$width,height:$height,showType:${info?.getShowType()},skipType:${info?.getSkipType()}" +
                        ",deepLink:${info?.getOpenExternal()}"
            )
        }
        AdLogger.log("adExposed ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}, ${tutkXInfo.getExtra()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        if (info != null) {
            val es = info.getEs()
            val array = ArrayList<String>()
            if (es != null) {
                for (urls in es.values) {
                    for (url in urls) {
                        // Null and empty URLs are skipped. Unlike click URLs, each URL keeps its
                        // place in the list whether or not it is signed.
                        if (url != null && !TextUtils.isEmpty(url)) {
                            var exposeUrl: String = url
                            if (exposeUrl.contains("appReqId")) {
                                AdMacroReplacer.parseIpFromClickUrl(exposeUrl)
                                exposeUrl = AdMacroReplacer.appendSignature(exposeUrl)
                            }
                            array.add(exposeUrl)
                        }
                    }
                }
            }

            // 缓存的手动替换 appReqId (当前时机)
            if (info.getCacheAd()) {
                val arrayTemp = ArrayList<String>()
                array.forEach { url ->
                    if (url.contains("appReqId")) {
                        try {
                            val ex = Uri.parse(url).getQueryParameter("appReqId")
                            if (ex != null) {
                                arrayTemp.add(url.replace(ex, this.appReqId) + "&appCacheReqId=" + ex)
                            } else {
                                arrayTemp.add(url)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            arrayTemp.add(url)
                        }
                    } else {
                        arrayTemp.add(url)
                    }
                }
                array.clear()
                array.addAll(arrayTemp)
            }

            // 易展的不需要替换宏
            if (!info.isEzvizAd()) {
                // Exposure has no touch, so macro replacement gets zeroed two-element coordinate
                // arrays, click type 0, zero show duration and no sensor data.
                val arrayTemp = ArrayList<String>()
                for (url in array) {
                    arrayTemp.add(
                        AdMacroReplacer.replaceUrlMacros(
                            url, info, IntArray(2), IntArray(2), width, height, 0, 0L, null, null
                        )
                    )
                }
                array.clear()
                array.addAll(arrayTemp)
            }

            AdUtils.reportUrls(array, this, info, "adshow")
        }
    }

    override fun adLoadRtbStart(advertisementInfo: AdvertisementInfo) {
        // The ad is registered as pending before the event is reported, so a later splash timeout
        // can report it as failed. It uses type 10 for SDK ads and 5 otherwise, the same codes as
        // sdkAdLoadStart and apiAdLoadStart.
        AdLogger.log("adLoadRtbStart adSource:${advertisementInfo.getAdType()} isSdkAd:${advertisementInfo.isSdkAd()}")
        addPendingAdInfo(advertisementInfo)
        val tutkXInfo = createAppAdInfo(advertisementInfo)
        tutkXInfo.setType(if (advertisementInfo.isSdkAd()) 10 else 5)
        tutkXLog(advertisementInfo, tutkXInfo, ReportType.INSTANT)
    }

    override fun adLoadRtbFail(errorCode: Int, errorMsg: String, info: AdvertisementInfo?) {
        AdLogger.log("adLoadRtbFail adSource:${info?.getAdType()} isSdkAd:${info?.isSdkAd()} errorCode:$errorCode errorMsg:$errorMsg")
        // After splashAdTotalTimeout, the whole result is dropped, including its removal from
        // pendingAdInfos.
        if (this.splashTotalTimedOut) return
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        // A null info counts as a non-SDK ad and gets type 7.
        tutkXInfo.setType(if (info != null && info.isSdkAd()) 12 else 7)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adNotNeeded(extra: String) {
        AdLogger.log("adNotNeed $extra")
        // This event is not tied to any ad. Type 104 gets no cost time and never becomes the
        // source of later events.
        val tutkXInfo = createAppAdInfo(null)
        tutkXInfo.setType(104)
        tutkXInfo.setExtra(extra)
        tutkXLog(null, tutkXInfo, ReportType.INSTANT)
    }

    override fun reportRequestAdUrl(advertisementInfo: AdvertisementInfo?, what: Int, code: Int, errorMsg: String, extra: String, tokenComplete: Boolean, url: String) {
        // The type comes from the caller. The event goes to DcLog directly, not through tutkXLog,
        // so no cost time is set and neither the ad's nor the tracker's last-event state changes.
        val tutkXInfo = createAppAdInfo(advertisementInfo)
        tutkXInfo.setType(what)
        // Takes and removes the replacement count stored for this URL, so a second report of the
        // same URL gets 0.
        tutkXInfo.setDefaultAdv(AdMacroReplacer.replaceCountMap.remove(url) ?: 0)
        tutkXInfo.setErrorCode(code)
        tutkXInfo.setErrorMsg(errorMsg)
        // The extra joins the caller's extra, the token flag and the URL with commas, for example
        // e,true,<url>.
        tutkXInfo.setExtra("$extra,$tokenComplete,$url")

        AdLogger.log("logger ${tutkXInfo.getAdPosition()}, ${tutkXInfo.getAdSource()}, ${tutkXInfo.getType()}, ${tutkXInfo.getAdTitle()}, ${tutkXInfo.getErrorCode()}, ${tutkXInfo.getExtra()}")
        DcLog.log(tutkXInfo, ReportType.INSTANT)
    }

    override fun requestAdDeepUrls(advertisementInfo: AdvertisementInfo?, isHit: Boolean) {
        // isHit chooses between the deep-link success and failure monitor lists. The URLs then go
        // through the same signature and cache-id steps as adClick and are reported under addeep.
        // Nothing is done for a null ad.
        AdLogger.log("requestAdDeepUrls isSuccess: $isHit")
        if (advertisementInfo != null) {

            val dpMonitorSrc: Array<String?>? = if (isHit) advertisementInfo.getDpSuccessMonitorUrls() else advertisementInfo.getDpFailMonitorUrls()
            var array = ArrayList<String>()
            if (dpMonitorSrc != null){
                for (iterator in dpMonitorSrc) {
                    AdLogger.log("requestAdDeepUrls url: $iterator")
                    if (iterator != null && iterator.isNotEmpty()) {
                        if (iterator.contains("appReqId")) {
                            AdMacroReplacer.parseIpFromClickUrl(iterator)
                            array.add(AdMacroReplacer.appendSignature(iterator))
                        } else {
                            array.add(iterator)
                        }
                    }
                }
            }

            // 缓存的手动替换 appReqId (当前时机)
            if (advertisementInfo.getCacheAd()) {
                val arrayTemp = ArrayList<String>()
                array.forEach { url ->
                    if (url.contains("appReqId")) {
                        try {
                            val ex = Uri.parse(url).getQueryParameter("appReqId")
                            if (ex != null) {
                                arrayTemp.add(url.replace(ex, this.appReqId) + "&appCacheReqId=" + ex)
                            } else {
                                arrayTemp.add(url)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            arrayTemp.add(url)
                        }
                    } else {
                        arrayTemp.add(url)
                    }
                }
                array.clear()
                // array now refers to the rewritten list, and the cleared original is discarded.
                array = arrayTemp
            }

            // 易展的不需要替换宏
            if (!advertisementInfo.isEzvizAd()) {
               // Deep-link URLs use a separate macro path: the macro list is looked up in
               // dpReplaceStrsMap by ad source, and with no list found the URL stays unchanged.
               val arrayTemp = ArrayList<String>()
                for (url in array) {
                    var dpReplaceUrl = url
                    try {
                        val adSource = advertisementInfo.getAdType()
                        AdLogger.log("dpReplaceMacroUrl adSource:${adSource} url:$url")
                        val macroList = AdMacroReplacer.toMacroList(AdMacroReplacer.dpReplaceStrsMap[adSource])
                        if (macroList != null) {
                            // Zero sizes, coordinates, click type and duration are passed because
                            // no touch is involved.
                            dpReplaceUrl = AdMacroReplacer.replaceMacros(
                                macroList, null, null, dpReplaceUrl,
                                advertisementInfo, IntArray(2), IntArray(2), 0, 0, 0, 0L, null, null
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception leaves that URL as it was before replacement. The URL is
                        // still reported.
                        e.printStackTrace()
                    }
                    arrayTemp.add(dpReplaceUrl)
                }
                
                array.clear()
                array.addAll(arrayTemp)
            }

            AdUtils.reportUrls(array, this, advertisementInfo, "addeep")
        }
    }

    override fun adBiddingDisplay(info: AdvertisementInfo?, extra: String) {
        AdLogger.log("adBiddingDisplay, info: ${info?.adInfo()}")
        val tutkXInfo = createAppAdInfo(info)
        // Bidding display is type 111. Like loss (110) and win (109), it becomes the ad's source
        // event in tutkXLog.
        tutkXInfo.setType(111)
        tutkXInfo.setExtra(extra)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adBiddingFailed(info: AdvertisementInfo, errorMsg: String?) {
        AdLogger.log("adBiddingFailed, info: ${info.adInfo()}")
        val tutkXInfo = createAppAdInfo(info)
        // Types 43 here and 42 in adBiddingSuccess are in tutkXLog's excluded set, so they never
        // become the ad's source event.
        tutkXInfo.setType(43)
        tutkXInfo.setExtra(errorMsg ?: "")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adBiddingLoss(info: AdvertisementInfo?, extra: String) {
        AdLogger.log("adBiddingLoss, info: ${info?.adInfo()}")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(110)
        tutkXInfo.setExtra(extra)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adBiddingSuccess(info: AdvertisementInfo, extra: String?) {
        AdLogger.log("adBiddingSuccess, info:${info.adInfo()}")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(42)
        tutkXInfo.setExtra(extra ?: "")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adBiddingWin(info: AdvertisementInfo?, extra: String) {
        AdLogger.log("adBiddingWin, info:${info?.adInfo()}")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(109)
        tutkXInfo.setExtra(extra)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    // ==================== 基础信息构建 ====================

    fun createAppAdInfo(info: AdvertisementInfo?): AppAdInfo {
        // Builds the common part of nearly every event. initInfo fills identity fields, and this
        // method adds slot, gray flag, cold mode, sensor readings and, for a non-null ad, its ad,
        // bidding and cache fields plus the source event.
        val tutkXInfo = AppAdInfo()
        initInfo(tutkXInfo)
        try {
            tutkXInfo.setAdPosition(this.slotName)
            tutkXInfo.setGrayTypeFlag(this.grayTypeFlag)
            tutkXInfo.setColdMode(this.coldStart)
            // Sensor values are written as x:..,y:..,z:.. from the first three elements of each
            // array.
            this.sensorSpeed?.let { tutkXInfo.setSpeed("x:${it[0]},y:${it[1]},z:${it[2]}") }
            this.sensorAngle?.let { tutkXInfo.setAngle("x:${it[0]},y:${it[1]},z:${it[2]}") }

            info?.let {
                tutkXInfo.setAdId(if (it.getId() != null) it.getId() else "")
                tutkXInfo.setAdSource(it.getAdType())
                tutkXInfo.setAdTitle(if (it.getAdTitle() != null) it.getAdTitle() else "")
                tutkXInfo.setAdMaterialId(it.getAdMaterialId() ?: "")
                tutkXInfo.setAppId(it.getAppId() ?: "")
                tutkXInfo.setMiniProgramId(if (it.getMiniProgramId() != null) it.getMiniProgramId() else "")
                tutkXInfo.setMiniProgramPath(if (it.getMiniProgramPath() != null) it.getMiniProgramPath() else "")
                tutkXInfo.setMiniProgramExtData(if (it.getMiniProgramExtData() != null) it.getMiniProgramExtData() else "")
                tutkXInfo.setContentShowFlag(it.getContentShowFlag())
                tutkXInfo.setClickAreaLimitFlag(it.getClickAreaLimitFlag())
                tutkXInfo.setBiddingLevel(it.getBiddingLevel())
                tutkXInfo.setBiddingType(it.getBiddingType())
                tutkXInfo.setSalePrice(it.getSalePrice())
                tutkXInfo.setThirdMediaBidPrice(it.getThirdMediaBidPrice())
                tutkXInfo.setAdvId(it.getAdId() ?: "")
                tutkXInfo.setAdOrderId(it.getAdOrderId() ?: "")
                tutkXInfo.setAdRuleId(if (it.getAdRuleId() != null) it.getAdRuleId() else "")
                tutkXInfo.setBiddingLossReason(it.getBiddingLossReason())
                tutkXInfo.setDefaultAdv(it.getDefaultAdv())
                tutkXInfo.setECPMLevel(it.getECPMLevel() ?: "")
                tutkXInfo.setRequestId(it.getRequestId() ?: "")
                // Cache code: a cached ad with a cached resource gives 3, a cached ad alone gives
                // 1, a cached resource alone gives 4, and neither gives 2.
                tutkXInfo.setCache(
                    if (it.getCacheAd()) {
                        if (it.getCacheRes()) 3 else 1
                    } else {
                        if (it.getCacheRes()) 4 else 2
                    }
                )
                // 0 非竞价，1 竞价且有竞价信息，2 竞价但无竞价信息
                tutkXInfo.setBiddingFlag(
                    if (it.getBiddingFlag()) {
                        // A null or empty bidding info string counts as having no bidding info.
                        if (!it.getBiddingInfo().isNullOrEmpty()) 1 else 2
                    } else {
                        0
                    }
                )
                tutkXInfo.setParallelFlag(if (it.getParallelFlag()) 1 else 0)
            }

            // 记录来源事件及距其发生的时长
            if (info != null && info.getCurType() != 0 && tutkXInfo.getType() != this.lastTutkXType) {
                // The ad's own last event is preferred and the tracker-wide last event is the
                // fallback; with neither recorded, fromType and duration stay unset. Example: the
                // ad's last event at 5000 ms and now at 5200 ms give duration 200.
                tutkXInfo.setFromType(info.getCurType())
                tutkXInfo.setDuration(System.currentTimeMillis() - info.getCurTime())
            } else if (lastTutkXType != 0 && tutkXInfo.getType() != this.lastTutkXType) {
                tutkXInfo.setFromType(this.lastTutkXType)
                tutkXInfo.setDuration(System.currentTimeMillis() - this.lastTutkXTime)
            }
        } catch (e: Throwable) {
            // Any throw stops the filling, but the partly filled event is still returned, so
            // callers still report it.
            e.printStackTrace()
        }
        return tutkXInfo
    }

    /**
     * 构建视频下载事件信息，缓存标记固定为 2
     */
    fun createBasicAppAdInfo(info: AdvertisementInfo?): AppAdInfo {
        // Builds the full event first, then resets id, source (0 when there is no ad) and title
        // with null-safe defaults.
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setAdId(info?.getId() ?: "")
        tutkXInfo.setAdSource(info?.getAdType() ?: 0)
        tutkXInfo.setAdTitle(info?.getAdTitle() ?: "")
        tutkXInfo.setCache(2)
        return tutkXInfo
    }

    override fun adShow(info: AdvertisementInfo?) {
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(48)
        // With no ad, the extra reads isValid:null.
        tutkXInfo.setExtra("isValid:${info?.isValid()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdLoadStart(info: AdvertisementInfo?) {
        AdLogger.log("sdkAdLoadStart")
        // Registers the ad as pending before reporting type 10, like adLoadRtbStart.
        addPendingAdInfo(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(10)

        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdLoaded(info: AdvertisementInfo?) {
        // Type 103 is excluded from source tracking in tutkXLog. Unlike sdkAdLoadSuccess, it
        // leaves the pending list alone and is reported even after a splash timeout.
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(103)

        AdLogger.log("sdkAdLoaded ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdLoadSuccess(info: AdvertisementInfo?) {
        if (this.splashTotalTimedOut) return
        // Removing the ad from pending keeps splashAdTotalTimeout from reporting it again as timed
        // out.
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(11)
        AdLogger.log("sdkAdLoadSuccess ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdLoadFail(info: AdvertisementInfo?, errorCode: Int, errorMsg: String) {
        AdLogger.log("sdkAdLoadFail, code: $errorCode, msg: $errorMsg")
        if (this.splashTotalTimedOut) return
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(12)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdRenderFail(info: AdvertisementInfo?, errorCode: Int, errorMsg: String) {
        AdLogger.log("sdkAdRenderFail, code: $errorCode, msg: $errorMsg")
        val tutkXInfo = createAppAdInfo(info)
        // Reports type 101, then reports the ad's video fail URLs under adPlayFail when the ad has
        // any.
        tutkXInfo.setType(101)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        info?.getVideoFailUrls()?.let { 
            AdUtils.reportUrls(it, this,  info, "adPlayFail") 
        }
    }

    override fun sdkAdRenderSuccess(info: AdvertisementInfo?, width: Float, height: Float) {
        AdLogger.log("sdkAdRenderSuccess, width: $width, height: $height")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(115)
        tutkXInfo.setExtra("width:$width, height:$height")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdSubClick(info: AdvertisementInfo?, clickDownWH: IntArray, clickUpWH: IntArray, uniqueId: Int, resType: Int) {
        AdLogger.log("sdkAdSubClick")
        val tutkXInfo = createAppAdInfo(info)
        // Reports type 14 only. The coordinates, uniqueId and resType arguments are not used.
        tutkXInfo.setType(14)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun sdkAdSubExposed(info: AdvertisementInfo?) {
        // Writes only to the local log; no event is reported.
        AdLogger.log("sdkAdSubExposed")
    }

    override fun adSdkToken(adSource: Int, businessId: String, position: String, duration: Long, errorCode: Int, errorMsg: String?) {
        AdLogger.log("adSdkToken, adSource:$adSource duration:$duration errorCode:$errorCode errorMsg:$errorMsg")
        // Built with initInfo only, not createAppAdInfo, so slot, gray flag, sensor and bidding
        // fields are absent. position goes into adId and businessId into appId, and duration is
        // the caller's value, not the time since an earlier event.
        val tutkXInfo = AppAdInfo()
        initInfo(tutkXInfo)
        tutkXInfo.setType(107)
        tutkXInfo.setAppId(businessId)
        tutkXInfo.setAdId(position)
        tutkXInfo.setColdMode(coldStart)
        tutkXInfo.setAdSource(adSource)
        tutkXInfo.setDuration(duration)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg ?: "")
        tutkXLog(null, tutkXInfo, ReportType.INSTANT)
    }

    override fun adSdkInit(adSource: Int, businessId: String, extra: String, duration: Long, errorCode: Int, errorMsg: String?) {
        AdLogger.log("adSdkInit, adSource:$adSource sdkVersion:$extra duration:$duration")
        val tutkXInfo = AppAdInfo()
        initInfo(tutkXInfo)
        // Overwrites the SDK version that initInfo set with the caller's extra. Type 106, like 107
        // in adSdkToken, is excluded from source tracking.
        tutkXInfo.setSdkVersion(extra)
        tutkXInfo.setType(106)
        tutkXInfo.setAppId(businessId)
        tutkXInfo.setColdMode(coldStart)
        tutkXInfo.setAdSource(adSource)
        tutkXInfo.setDuration(duration)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg ?: "")

        // The privacy summary is a comma-separated list of name:boolean pairs, built once and
        // reused for every later adSdkInit.
        if (privacyConfigLog == null) {
            try {
                val privacyConfig = EzvizAdDataInstance.getPrivacyConfig()
                privacyConfigLog = "androidId:" + privacyConfig.isCanUseAndroidId() +
                        ",mac:" +
                        privacyConfig.isCanUseMacAddress() +
                        ",oaid:" +
                        privacyConfig.isCanUseOaid() +
                        ",gaid:" +
                        privacyConfig.isCanUseGaid() +
                        ",appList:" +
                        privacyConfig.isCanUseAppList() +
                        ",wifi:" +
                        privacyConfig.isCanUseWifiState() +
                        ",phone:" +
                        privacyConfig.isCanUsePhoneState() +
                        ",location:" +
                        privacyConfig.isCanUseLocation() +
                        ",write:" +
                        privacyConfig.isCanUseWriteExternal() +
                        ",personal:" +
                        privacyConfig.isAllowPersonalAds()
                AdLogger.log("privacyConfig:$privacyConfigLog")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Empty when the privacy config could not be read.
        tutkXInfo.setExtra(privacyConfigLog ?: "")
        tutkXLog(null, tutkXInfo, ReportType.INSTANT)
    }

    override fun downloadVideoStart(info: AdvertisementInfo?) {
        AdLogger.log("downloadVideoStart, info: ${info?.adInfo()}")
        // Download events use createBasicAppAdInfo, so their cache code is always 2. Start,
        // failure and success are types 22, 24 and 23.
        val tutkXInfo = createBasicAppAdInfo(info)
        tutkXInfo.setType(22)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun downloadVideoFailed(info: AdvertisementInfo?, errorMsg: String) {
        AdLogger.log("downloadVideoFailed, info: ${info?.adInfo()}")
        val tutkXInfo = createBasicAppAdInfo(info)
        tutkXInfo.setType(24)
        tutkXInfo.setErrorMsg(errorMsg)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun downloadVideoSuccess(info: AdvertisementInfo?) {
        AdLogger.log("downloadVideoSuccess, info: ${info?.adInfo()}")
        val tutkXInfo = createBasicAppAdInfo(info)
        tutkXInfo.setType(23)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adPlayStart(info: AdvertisementInfo?) {
        AdLogger.log("adPlayStart")
        val tutkXInfo = createAppAdInfo(info)
        // Play start is type 25. Unlike the other playback callbacks, it reports no monitoring
        // URLs.
        tutkXInfo.setType(25)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adSkip(info: AdvertisementInfo?) {
        AdLogger.log("adSkip")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(15)
        // Show and skip types are added only for non-SDK ads. The ad's skip URLs are then reported
        // under adPlaySkip.
        if (info != null && !info.isSdkAd()) {
            tutkXInfo.setExtra("showType:${info.getShowType()},skipType:${info.getSkipType()}")
        }
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        info?.getVideoSkipUrls()?.let { 
            AdUtils.reportUrls(it, this,  info, "adPlaySkip") 
        }
    }

    override fun adPlayComplete(info: AdvertisementInfo?) {
        AdLogger.log("adPlayComplete")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(19)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        info?.getVideoCompleteUrls()?.let { 
            AdUtils.reportUrls(it, this,  info, "adPlayComplete") 
        }
    }

    override fun adPlayProgress(info: AdvertisementInfo?, duration: Long, progress: Long) {
        // At most one milestone is reported per call, highest first. Example: a first call at 80%
        // reports 75% only, the next call at or above 50% reports 50%, and the one after reports
        // 25%. A duration of 0 gives Infinity for positive progress, which passes the first
        // unreported check, or NaN for zero progress, which fails every check.
        val percent = progress / duration.toFloat()

        if (percent >= 0.75 && !this.videoProcessThreeQuarterReported) {
            AdLogger.log("adPlayProgress process:$percent")
            val tutkXInfo = createAppAdInfo(info)
            tutkXInfo.setType(28)
            tutkXLog(info, tutkXInfo, ReportType.INSTANT)

            info?.getVideoThreeQuartileUrls()?.let { 
                AdUtils.reportUrls(it, this,  info, "adPlayThreeQuartile") 
            }

            this.videoProcessThreeQuarterReported = true
        } else if (percent >= 0.5 && !this.videoProcessHalfReported) {
            AdLogger.log("adPlayProgress process:$percent")
            val tutkXInfo = createAppAdInfo(info)
            tutkXInfo.setType(27)

            tutkXLog(info, tutkXInfo, ReportType.INSTANT)

            info?.getVideoHalfUrls()?.let { 
                AdUtils.reportUrls(it, this,  info, "adPlayHalf") 
            }

            this.videoProcessHalfReported = true
        } else if (percent >= 0.25 && !this.videoProcessOneQuarterReported) {
            AdLogger.log("adPlayProgress process:$percent")
            val tutkXInfo = createAppAdInfo(info)
            tutkXInfo.setType(26)

            tutkXLog(info, tutkXInfo, ReportType.INSTANT)

            info?.getVideoQuartileUrls()?.let { 
                AdUtils.reportUrls(it, this,  info, "adPlayQuartile") 
            }

            this.videoProcessOneQuarterReported = true
        }
    }

    override fun adCountDownFinish(info: AdvertisementInfo?) {
        AdLogger.log("adCountDownFinish")
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(16)
        // Like adSkip, show and skip types are added only for non-SDK ads. Countdown finish is
        // type 16 and reports no URLs.
        if (info != null && !info.isSdkAd()) {
            tutkXInfo.setExtra("showType:${info.getShowType()},skipType:${info.getSkipType()}")
        }
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adClose(info: AdvertisementInfo?) {
        AdLogger.log("adClose")
        val tutkXInfo = createAppAdInfo(info)
        // Close is type 17 and also reports the ad's close URLs under adPlayClose.
        tutkXInfo.setType(17)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        info?.getVideoCloseUrls()?.let { 
            AdUtils.reportUrls(it, this,  info, "adPlayClose") 
        }
    }

    override fun adReward(info: AdvertisementInfo?) {
        val tutkXInfo = createAppAdInfo(info)
        // Reports type 18, then calls the incentive callback only when both the URL and the media
        // extra are non-empty.
        tutkXInfo.setType(18)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)

        val callbackUrl = info?.getIncentiveVideoCallbackUrl()
        val mediaExtra = info?.getMediaExtra()
        AdLogger.log("adReward url:$callbackUrl mediaExtra:$mediaExtra")
        if (!callbackUrl.isNullOrEmpty() && !mediaExtra.isNullOrEmpty()) {
            val array = ArrayList<String>()
            // The extra is appended as another query part. Example: cb?uid=1 with extra m=2
            // becomes cb?uid=1&m=2, while cb alone becomes cb?m=2.
            val separator = if (callbackUrl.contains("?")) '&' else '?'
            array.add(callbackUrl + separator + mediaExtra)
            AdUtils.reportUrls(array, this, info, "adreward")
        }
    }

    override fun splashAdTotalTimeout(info: AdvertisementInfo?, extra: String) {
        AdLogger.log("splashAdTotalTimeout ${info?.adInfo()}")
        // The flag is set first, so later load and request results return early.
        this.splashTotalTimedOut = true

        // If a request result already arrived, each still-pending load is reported as a failure
        // (12 for SDK ads, 7 otherwise) with code 13, and the list is emptied. Otherwise a single
        // request failure, type 4, is reported for info.
        if (this.splashApiReqDone) {
            pendingAdInfos.forEach { adInfo ->
                val tutkXInfo = createAppAdInfo(adInfo)
                tutkXInfo.setType(if (adInfo.isSdkAd()) 12 else 7)
                tutkXInfo.setErrorCode(13)
                tutkXInfo.setErrorMsg("广告整体超时")
                tutkXLog(adInfo, tutkXInfo, ReportType.INSTANT)
            }
            pendingAdInfos.clear()
        } else {
            val tutkXInfo = createAppAdInfo(info)
            tutkXInfo.setType(4)
            tutkXInfo.setErrorCode(13)
            tutkXInfo.setErrorMsg("广告整体超时")
            tutkXLog(info, tutkXInfo, ReportType.INSTANT)
        }

        val tutkXInfo = createAppAdInfo(info)
        // Type 40, carrying the caller's extra, follows in both branches. It is excluded from
        // source tracking.
        tutkXInfo.setType(40)
        tutkXInfo.setExtra(extra)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun rewardAdTimeout(info: AdvertisementInfo?, reason: String) {
        AdLogger.log("rewardAdTimeout")
        val tutkXInfo = createAppAdInfo(info)
        // Reward timeout is type 41 with the reason as extra. It sets no flag and does not touch
        // the pending list.
        tutkXInfo.setType(41)
        tutkXInfo.setExtra(reason)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun apiAdLoadStart(info: AdvertisementInfo?) {
        // Registers the ad as pending and reports type 5; success (6), failure (7) and empty (117)
        // below remove it again.
        addPendingAdInfo(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(5)
        AdLogger.log("apiAdLoadStart ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun apiAdLoadSuccess(info: AdvertisementInfo?) {
        if (this.splashTotalTimedOut) return
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(6)
        AdLogger.log("apiAdLoadSuccess ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun apiAdLoadFail(info: AdvertisementInfo?, errorCode: Int, errorMsg: String) {
        AdLogger.log("apiAdLoadFail, code: $errorCode, msg: $errorMsg")
        if (this.splashTotalTimedOut) return
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(7)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg)
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adLoadEmpty(info: AdvertisementInfo?) {
        if (this.splashTotalTimedOut) return
        this.pendingAdInfos.remove(info)
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(117)
        AdLogger.log("adLoadEmpty ${tutkXInfo.getAdSource()}, ${tutkXInfo.getAdTitle()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adRequestStart(info: String) {
        AdLogger.log("adRequestStart extra:$info")
        // Records the start time used for costTime in tutkXLog and for requestTime in the request
        // results. Calling this again restarts both measurements and replaces the stored extra.
        this.apiReqStartTime = System.currentTimeMillis()
        this.apiReqDownload = info
        val tutkXInfo = createAppAdInfo(null)
        tutkXInfo.setType(1)
        tutkXInfo.setExtra(info)
        tutkXLog(null, tutkXInfo, ReportType.INSTANT)
    }

    override fun adRequestSuccess(info: AdvertisementInfo?) {
        AdLogger.log("adRequestSuccess title:${info?.getAdTitle()}")
        // When the splash has already timed out, this returns before marking the request done, so
        // the timeout's type 4 event stays the request result.
        if (this.splashTotalTimedOut) return
        this.splashApiReqDone = true

        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(2)
        
        // Example: a request started at 2000 ms with extra e, and now at 2600 ms, give
        // e,requestTime:600. With no start recorded, the extra stays unset.
        if (this.apiReqStartTime > 0L) {
            tutkXInfo.setExtra(
                "${this.apiReqDownload},requestTime:${System.currentTimeMillis() - this.apiReqStartTime}"
            )

            AdLogger.log("adRequestSuccess, ${tutkXInfo.getExtra()}")
        }
        
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adRequestFail(info: AdvertisementInfo?, code: Int, msg: String) {
        AdLogger.log("adRequestFail, code: $code, msg: $msg")
        if (this.splashTotalTimedOut) return
        this.splashApiReqDone = true

        val tutkXInfo = createAppAdInfo(info)
        // Request failure is type 4, the same code splashAdTotalTimeout uses when no request
        // result had arrived.
        tutkXInfo.setType(4)
        tutkXInfo.setErrorCode(code)
        tutkXInfo.setErrorMsg(msg)

        if (this.apiReqStartTime > 0L) {
            tutkXInfo.setExtra(
                "${this.apiReqDownload},requestTime:${System.currentTimeMillis() - this.apiReqStartTime}"
            )

            AdLogger.log("adRequestFail, ${tutkXInfo.getExtra()}")
        }

        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adRequestEmpty(info: AdvertisementInfo?) {
        AdLogger.log("adRequestEmpty")
        if (this.splashTotalTimedOut) return
        this.splashApiReqDone = true

        val tutkXInfo = createAppAdInfo(info)
        // An empty response is type 3. It still marks the request done, so a later timeout reports
        // pending loads rather than a request failure.
        tutkXInfo.setType(3)
        
        if (this.apiReqStartTime > 0L) {
            tutkXInfo.setExtra(
                "${this.apiReqDownload},requestTime:${System.currentTimeMillis() - this.apiReqStartTime}"
            )

            AdLogger.log("adRequestEmpty, ${tutkXInfo.getExtra()}")
        }
        
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adRequestTokens(info: String) {
        AdLogger.log("adRequestTokens, extra: $info")
        val tutkXInfo = createAppAdInfo(null)
        // Type 105 gets no cost time in tutkXLog. Unlike 104, it is not excluded, so it becomes
        // the tracker-wide source event.
        tutkXInfo.setType(105)
        tutkXInfo.setExtra(info)

        tutkXLog(null, tutkXInfo, ReportType.INSTANT)
    }

    override fun adDeepLink(info: AdvertisementInfo?, errorCode: Int, errorMsg: String) {
        val tutkXInfo = createAppAdInfo(info)
        tutkXInfo.setType(108)
        tutkXInfo.setErrorCode(errorCode)
        tutkXInfo.setErrorMsg(errorMsg)

        // miniProgram is 1 only when both path and id are non-empty. With no ad, all three flags
        // are 0. Type 108 is excluded from source tracking.
        val hasMiniProgram = if (!info?.getMiniProgramPath().isNullOrEmpty() && !info?.getMiniProgramId().isNullOrEmpty()) 1 else 0
        val hasRedirectUrl = if (info?.getRedirectUrl().isNullOrEmpty()) 0 else 1
        val hasLoadingUrl = if (info?.getLoadingUrl().isNullOrEmpty()) 0 else 1

        tutkXInfo.setExtra("miniProgram:$hasMiniProgram, redirectUrl:$hasRedirectUrl, loadingUrl:$hasLoadingUrl, deepLink:${info?.getOpenExternal()}")

        AdLogger.log("adDeepLink code:$errorCode, msg:$errorMsg, ${tutkXInfo.getExtra()}")
        tutkXLog(info, tutkXInfo, ReportType.INSTANT)
    }

    override fun adListRequestSuccess(info: List<AdvertisementInfo>) {
        // Unlike adRequestSuccess, the timeout check runs before logging. Each ad gets its own
        // type-2 event, and an empty list marks the request done without reporting anything.
        if (this.splashTotalTimedOut) return
        AdLogger.log("adListRequestSuccess, size:${info.size}")
        this.splashApiReqDone = true

        var hasRequestTime = false
        for (adInfo in info) {
            val tutkXInfo = createAppAdInfo(adInfo)
            tutkXInfo.setType(2)
            
            // 只在第一个广告上记录请求耗时
            if (!hasRequestTime && this.apiReqStartTime > 0L) {
                // This extra holds only requestTime, without the stored request extra. Later ads
                // keep whatever extra createAppAdInfo left.
                tutkXInfo.setExtra(
                    "requestTime:${System.currentTimeMillis() - this.apiReqStartTime}"
                )
                AdLogger.log("adListRequestSuccess, ${tutkXInfo.getExtra()}")
                hasRequestTime = true
            }
            
            tutkXLog(adInfo, tutkXInfo, ReportType.INSTANT)
        }
    }
}
