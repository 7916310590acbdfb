/*
 * Backs a doorbell overview screen for one device: it polls selected data points and the device's
 * online state into LiveData, and wraps one-off calls for battery level, network quality,
 * cloud-activity recommendations and auto-update sync. Each poller is an RxJava interval
 * subscription or a coroutine job whose handle is kept in a field. Every start method returns
 * early while its handle is live, and cancelAllJobs or onCleared dispose the handles and null them
 * so polling can start again. Data points arrive as JSON from a lazily created DoorbellDpViewModel
 * and are parsed with Gson into a map keyed by data-point name. Recommendations split into a
 * bottom-button LiveData and a dialog SharedFlow, and the dialog checks gate popups with
 * per-device, per-activity counters read through AnalyticsTracker.
 */
package com.garviza.doorbell.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.bean.ReuploadState
import com.garviza.doorbell.model.DpValueNode
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.CmdListener as LiveCallback
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult
import com.velravik.sdk.platform.service.v5.DeviceInfoService
import com.velravik.sdk.rxhelper.RxBridge
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.fenravio.libijkplayer.CmdConstance

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

class DoorbellOverviewViewModel(val deviceId: String) : ViewModel() {
    /**
     * Read once at construction and false when ProductFeature.get() returns null; startPolling
     * uses it to decide whether the reupload loop runs.
     */
    val isOwnerDevice = ProductFeature.get()?.isOwnerDevice ?: false
    /**
     * Created on first access, so nothing is built until a poll or a one-off data-point call needs
     * it.
     */
    private val dpViewModel by lazy { DoorbellDpViewModel(deviceId, true) }
    private val _dpNodes = MutableLiveData<Result<Map<String, DpValueNode<JsonElement>>>>()
    val dpNodes: LiveData<Result<Map<String, DpValueNode<JsonElement>>>> = _dpNodes
    private val _activityButton = MutableLiveData<Result<GetActivityRecommendationResponse.ActivityRecommendation>>()
    val activityButton: LiveData<Result<GetActivityRecommendationResponse.ActivityRecommendation>> = _activityButton
    /**
     * With no replay and one extra slot dropping the oldest, tryEmit never fails; a dialog emitted
     * while nothing collects is not kept for later collectors.
     */
    private val triggerFlow = MutableSharedFlow<GetActivityRecommendationResponse.ActivityRecommendation>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val dialogActivityFlow= triggerFlow.asSharedFlow()
    private val _onlineType = MutableLiveData<OnlineType>()
    val onlineType: LiveData<OnlineType> = _onlineType


    internal val _reuploadStateData = MutableLiveData<Result<ReuploadState>>()
    val reuploadState: LiveData<Result<ReuploadState>> = _reuploadStateData
    private var reuploadJob: Job? = null
    /**
     * These handles double as running flags: a non-null handle that is not yet disposed makes the
     * matching start method return without subscribing again.
     */
    private var dpPollDisposable: Disposable? = null
    private var onlineStatusDisposable: Disposable? = null
    private var netInfoDisposable: Disposable? = null
    /**
     * Read on every polling tick, so assigning a new array changes the next request;
     * fetchBatteryPercentage passes its own one-name array instead.
     */
    var dpNames = arrayOf("batteryPercentage", "demolitionSwitch", "demolitionTriggered","networkInfo","isCharging","doorbellWorkMode")
    // ==================== 核心 DP 轮询（30s 间隔） ====================
    fun startPolling(pollDp: Boolean = true) {
        // An initial delay of 0 makes the first fetch run at once, then every 30 seconds.
        pollDpNodes(0, 30L)
        pollOnlineStatus(0, 30L)
        //reload reUpload Status
        if (isOwnerDevice&&pollDp){
            // The reupload loop runs only for owner devices, and only when the caller leaves
            // pollDp true.
            loopLoadReupload(0,  30L)
        }
    }

    private fun pollDpNodes(delayS: Long, periodS: Long) {
        // Guards against a second subscription while one is live; restartDpPolling disposes first
        // so this check lets it through.
        if (dpPollDisposable != null && !dpPollDisposable!!.isDisposed) return
        dpPollDisposable = Observable.interval(delayS, periodS, TimeUnit.SECONDS)
            .flatMapSingle {
                // flatMapSingle subscribes a new request on every tick, so a request slower than
                // the period overlaps the next one and their results can be posted out of order.
                dpViewModel.getDpNodes(dpNames)
            }
            .subscribe({ jsonStr ->
                Log.d(TAG, "loadDpNode: $jsonStr")
                // The TypeToken keeps the generic map type at runtime so Gson builds DpValueNode
                // values holding raw JsonElements instead of plain maps.
                val mapToken = object : TypeToken<Map<String, DpValueNode<JsonElement>>>() {}.type
                val dpNodes = Gson().fromJson<Map<String, DpValueNode<JsonElement>>>(jsonStr, mapToken)
                _dpNodes.postValue(Result.success(dpNodes))
            }, { error ->
                Log.e(TAG, "loadDpNode error: $error")
                // An error ends the interval stream, and the disposed handle then lets
                // startPolling or restartDpPolling subscribe afresh.
                _dpNodes.postValue(Result.failure(error))
            })
    }


    /**
     * 轮询设备上下电状态。
     */
    private fun pollOnlineStatus(delayS: Long, periodS: Long) {
        if (onlineStatusDisposable != null && !onlineStatusDisposable!!.isDisposed) return
        onlineStatusDisposable = Observable.interval(delayS, periodS, TimeUnit.SECONDS).flatMap {
            // Each request's error is logged and replaced by an empty stream, so one failed
            // request skips that tick but the interval keeps polling.
            RxBridge.toV3(DeviceInfoService.getDeviceInfoService().getDeviceOnlineInfo(
                124, listOf(deviceId)
            ))
                .doOnError { error -> Log.e(TAG, "loopLoadDeviceStatus error: $error") }
                .onErrorResumeNext { Observable.empty<GetDeviceOnlineInfoResult>() }
        }.subscribeOn(Schedulers.io())
            .subscribe({ callBackResult: GetDeviceOnlineInfoResult ->
                Log.d(TAG, "loopLoadDeviceStatus: $callBackResult")
                // An empty info list leaves the previous online type in place, whereas
                // queryOnlineType maps that case to OFFLINE.
                val deviceOnlineInfo = callBackResult.deviceOnlineInfos.firstOrNull() ?: return@subscribe
                val onlineType = OnlineType.getOnlineType(deviceOnlineInfo.onlineType)
                // The new type is written into DeviceCache before it is posted, so the cached
                // device and the LiveData observers both see it.
                DeviceCache.getInstance().getDevice(deviceId).setOnlineType(onlineType)
                _onlineType.postValue(onlineType)
            }, { error ->
                Log.e(TAG, "loopLoadDeviceStatus error: $error")
            })
    }

    /** One online-info request for this device; emits its online type (OFFLINE when the list is empty). */
    fun queryOnlineType(): Single<OnlineType> =
        RxBridge.toV3(DeviceInfoService.getDeviceInfoService().getDeviceOnlineInfo(124, listOf(deviceId)))
            .firstOrError()
            .map { result ->
                val info = result.deviceOnlineInfos.firstOrNull()
                if (info == null) OnlineType.OFFLINE else OnlineType.getOnlineType(info.onlineType)
            }

    /**
     * 轮询重传状态。
     */
    private fun loopLoadReupload(delayS: Long, periodS: Long) {
        // A second call while the job is active returns, so the loop is never launched twice.
        if (reuploadJob != null && reuploadJob?.isActive == true) return
        reuploadJob = viewModelScope.launch {
            // Seconds are converted to milliseconds: with delayS 0 and periodS 30, the loop body
            // first finishes waiting 30 seconds after launch and repeats until the scope or job is
            // cancelled.
            delay(delayS * 1000)
            while (isActive) {
                delay(periodS * 1000)
            }
        }
        // Clearing the field on any completion, cancellation included, lets the next startPolling
        // launch a fresh job.
        reuploadJob?.invokeOnCompletion { cause ->
            Log.d(TAG, "loopLoadReuploadJob: $cause")
            reuploadJob = null
        }
    }


    //region 云能力
    /**
     * 获取云服务活动推荐
     */
    fun requestActivityRecommendation(
        npsCheck: Boolean
    ) {

        // Share devices get no request at all, so neither activityButton nor the dialog flow
        // changes.
        if (ProductFeature.get().isShareDevice) {
            Log.e(TAG, "getCloudServiceActivityCommendation() is share return ")
            return
        }
        var change = npsCheck
        // A false npsCheck is promoted to true when both the stored NPS questions and answer
        // strings for this device's hashed key are non-empty; a caller's true is passed through
        // unchanged.
        if (!change) {
            val npsQuestions = AnalyticsTracker.getString(
                "SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_DATA_" + DeviceKeyFactory.sha256Hex(
                    deviceId
                ), ""
            )
            val npsAnswer = AnalyticsTracker.getString(
                "SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_" + DeviceKeyFactory.sha256Hex(
                    deviceId
                ), ""
            )
            if (!TextUtils.isEmpty(npsQuestions) && !TextUtils.isEmpty(npsAnswer)) {
                change = true
            }
            Log.d(TAG, "获取云服务活动推荐 change npsCheck $change")
        }
        // The request runs on the IO scheduler and delivers on the main thread; the version code
        // is sent as a string.
        CloudServiceManager.getInstance().getActivityRecommendation(
            deviceId,
            VelravikApplication.get().getBCVersionCode().toString() + "",
            change
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                // 成功回调
                Log.d(TAG, "requestCloudServiceActivityRecommendation 获取成功")
                // A response without a button activity leaves activityButton unchanged rather than
                // posting a failure.
                resp.buttonActivity?.let {
                    // 更新底部按钮状态
                    _activityButton.postValue(Result.success(it))
                }
                if (resp.dialogActivity != null) {
                    Log.d(TAG, "requestCloudServiceActivityRecommendation getDialogActivity ")
                    // 处理弹窗逻辑
                    val dialogActivity = resp.dialogActivity
                    // The dialog goes to the shared flow, so only collectors active at this moment
                    // receive it.
                    triggerFlow.tryEmit(dialogActivity!!)
                }
            }, { throwable ->
                // 错误回调
                Log.d(TAG, "requestCloudServiceActivityRecommendation 获取失败 ${throwable.message}")
                // Only activityButton records the failure; the dialog flow emits nothing on error.
                _activityButton.postValue(Result.failure(throwable))

            })
    }

    //endregion
    fun restartDpPolling(delayS: Long, periodS: Long) {
        // Disposing and nulling first lets pollDpNodes pass its guard and subscribe with the new
        // delay and period.
        dpPollDisposable?.dispose()
        dpPollDisposable = null
        pollDpNodes(delayS, periodS)
    }

    companion object {
        /**
         * On API levels below 24 the tag is cut to 23 characters: the 25-character simple name
         * becomes "DoorbellOverviewViewMod"; newer levels keep the full name.
         */
        val TAG=if (!DoorbellOverviewViewModel::class.java.isAnonymousClass) DoorbellOverviewViewModel::class.java.simpleName.let { if (it.length > 23 && Build.VERSION.SDK_INT < 24) it.substring(0, 23) else it } else DoorbellOverviewViewModel::class.java.name.let { if (it.length > 23 && Build.VERSION.SDK_INT < 24) it.substring(it.length - 23) else it }.let { if (it.length > 23 && Build.VERSION.SDK_INT < 24) it.substring(0, 23) else it }
        //region Factory
        val deviceIdKey = object : CreationExtras.Key<String> {}

        /**
         * The caller must put the device id into CreationExtras under deviceIdKey; if it is
         * absent, the null cast to String throws when the ViewModel is created.
         */
        val factory = viewModelFactory {
            initializer {
                DoorbellOverviewViewModel(this[deviceIdKey] as String)
            }
        }
        //endregion
    }

    /**
     * Tags values merged in startCombinedPolling: idx 0 carries the data-point JSON string, idx 1
     * carries a GetDeviceOnlineInfoResult.
     */
    data class LoopData(val idx: Int, val data: Any)

    fun clearDemolitionTriggered(callback: (Result<Unit>) -> Unit) {
        /**
         * Writes false to the demolitionTriggered data point and reports success or the error
         * through the callback.
         */
        dpViewModel.setDpNodes(mapOf("demolitionTriggered" to false))
            .subscribe({
                callback.invoke(Result.success(Unit))
            }, {
                callback.invoke(Result.failure(it))
            })
    }

     fun checkHuaweiFlavor(): Single<Boolean>{
       // Non-Huawei flavors answer false at once without any device query.
       return if (DataApplication.isFlavorHuaWei()) {
           queryHuaweiDevice()
        } else {
            Single.just(false)
        }
    }

    private fun queryHuaweiDevice(): Single<Boolean> {
        // The Single completes only through AutoUpdateCallback, which receives the emitter.
        return Single.create<Boolean> { emitter ->
            AppHelper.getSmartHomeManager2().getDeviceInfo(VelravikApplication.get().huaweiDeviceId,AutoUpdateCallback(emitter))
        }
    }

    fun fetchBatteryPercentage(): Single<Int> = dpViewModel.getDpNodes(arrayOf("batteryPercentage")).map { jsonStr ->
        val mapToken = object : TypeToken<Map<String, DpValueNode<JsonElement>>>() {}.type
        val dpMap = Gson().fromJson<Map<String, DpValueNode<JsonElement>>>(jsonStr, mapToken)
        // A null map, a missing key or a null value all yield 0 rather than an error.
        dpMap?.get("batteryPercentage")?.value?.asInt ?: 0
    }

    fun observeNetInfo(callback: (BellNetInfo.NetState,BellNetInfo?) -> Unit) {
        // retry(3) resubscribes after an error up to three times, so a persistent failure reaches
        // the error branch after four attempts.
        netInfoDisposable = dpViewModel.getCurNetInfo().retry(3).map<BellNetInfo>(object : Function<String, BellNetInfo> {
            override fun apply(t: String): BellNetInfo {
                Log.d(TAG, "getCurNetInfo json: $t")
                return GsonJsonCodec.gson.fromJson(t, BellNetInfo::class.java)
            }
        }).subscribe({ t ->
            netInfoDisposable = null
            // The first true flag wins in the order good, normal, bad; when none is set the state
            // falls back to NORMAL, and it is also stored on the info object before the callback.
            val netState = if (t.isGood) BellNetInfo.NetState.GOOD else if (t.isNormal) BellNetInfo.NetState.NORMAL else if (t.isBad) BellNetInfo.NetState.BAD else BellNetInfo.NetState.NORMAL
            t.netState = netState
            callback(netState,t)
        }, { t ->
            netInfoDisposable = null
            Log.e(TAG, "bellNetInfo get error: ", t)
            // Only these two JNI error codes get specific states, 300040 as UNSTABLE and 100014 as
            // OFFLINE; every other error reports UNKNOWN with no info.
            if (t is ViewModelJniException) {
                val e: ViewModelJniException = t
                if (e.code == 300040) {
                    callback(BellNetInfo.NetState.UNSTABLE,null)
                    return@subscribe
                }
                if (e.code == 100014) {
                    callback(BellNetInfo.NetState.OFFLINE,null)
                    return@subscribe
                }
            }
            callback(BellNetInfo.NetState.UNKNOWN,null)
        })
    }

    fun startCombinedPolling(delayS: Long, periodS: Long) {
        // Shares onlineStatusDisposable with pollOnlineStatus, so whichever of the two starts
        // first blocks the other until cancelAllJobs disposes it.
        if (onlineStatusDisposable != null && !onlineStatusDisposable!!.isDisposed) return
        // Each tick fires both requests at once and merges their results in arrival order; unlike
        // pollOnlineStatus, a failure in either one ends the whole stream.
        onlineStatusDisposable = Observable.interval(delayS, periodS, TimeUnit.SECONDS).flatMap { l ->
            Observable.merge(
                dpViewModel.getDpNodes(dpNames).toObservable().map { LoopData(0, it) },
                RxBridge.toV3(DeviceInfoService.getDeviceInfoService().getDeviceOnlineInfo(124, listOf(deviceId)))
                    .map { LoopData(1, it) }
            )
        }.subscribe({ loopData ->
            when (loopData.idx) {
                1 -> {
                    // A safe cast plus early return skips values of an unexpected type instead of
                    // throwing.
                    val callBackResult = loopData.data as? GetDeviceOnlineInfoResult ?: return@subscribe
                    Log.d(TAG, "loopLoadDeviceStatus: $callBackResult")
                    val deviceOnlineInfo = callBackResult.deviceOnlineInfos.firstOrNull() ?: return@subscribe
                    val onlineType = OnlineType.getOnlineType(deviceOnlineInfo.onlineType)
                    DeviceCache.getInstance().getDevice(deviceId).setOnlineType(onlineType)
                    _onlineType.postValue(onlineType)
                }
                0 -> {
                    val jsonStr = loopData.data as? String ?: return@subscribe
                    Log.d(TAG, "loadDpNode: $jsonStr")
                    // Kotlin nullability marks do not change the reflected Java type, so parsing
                    // matches pollDpNodes.
                    val mapToken = object : TypeToken<Map<String?, DpValueNode<JsonElement?>?>?>() {}.type
                    val dpNodes = Gson().fromJson<Map<String, DpValueNode<JsonElement>>>(jsonStr, mapToken)
                    _dpNodes.postValue(Result.success(dpNodes))
                }
            }
        }, { error ->
            Log.e(TAG, "loadDpNode error: $error")
            // Errors from either merged request, the online query included, are posted as a
            // data-point failure.
            _dpNodes.postValue(Result.failure(error))
        })
    }

    fun showCloudDialogActivity(did: String?, activity: GetActivityRecommendationResponse.ActivityRecommendation) {
        val activityId = activity.getActivity_id()
        // Only content type 2 is evaluated; every other type is just logged.
        if (activity.getContent_type() == 2) {
            val title = activity.getRedirect_description()
            val extension = activity.getExtension()
            val tiltleTColor = extension?.getRedirect_description_color()
            val extension2 = activity.getExtension()
            val tiltleBgColor = extension2?.getRedirect_description_bg_color()
            val imgPath = activity.getActivity_url()
            // Without an extension all three limits are 0, and a maximum of 0 makes the popup
            // check false.
            val max_popup_times = if (activity.getExtension() != null) activity.getExtension()!!.getMax_popup_times() else 0
            val silence_time = if (activity.getExtension() != null) activity.getExtension()!!.getSilence_time().toLong() else 0L
            val no_reminder_time = if (activity.getExtension() != null) activity.getExtension()!!.getNo_reminder_time().toLong() else 0L
            val times = AnalyticsTracker.getInt(
                "SP_CLOUD_SERVICE_ACTIVITIES", "pop_times_" + DeviceKeyFactory.sha256Hex(
                    did
                ) + "_" + activityId, 0
            )
            val lastShowTime = AnalyticsTracker.getLong(
                "SP_CLOUD_SERVICE_ACTIVITIES",
                "pop_last_show_time_" + DeviceKeyFactory.sha256Hex(
                    did
                ) + "_" + activityId,
                0
            )
            // Example: max 3, times 1, silence 600 seconds, last shown 5 minutes ago gives 300000
            // ms elapsed, below 600000, so the result is false; here it is only logged.
            val isShowDialog =
                times < max_popup_times && (System.currentTimeMillis() - lastShowTime >= silence_time * 1000)
            Log.e(TAG, "showCloudDialogActivity times " + times + "  maxPopTimes " + max_popup_times + "  lastShowTime " + lastShowTime + " isShowDialog " + isShowDialog)

        } else {
            Log.e(TAG, "showCloudDialogActivity 暂不支持通用类型弹窗 ")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pollers are stopped before dpViewModel is closed, so no further ticks issue requests
        // afterwards.
        cancelAllJobs()
        netInfoDisposable?.dispose()
        netInfoDisposable = null
        dpViewModel.close()
    }

    fun cancelAllJobs() {
        // Every handle is disposed and nulled, so a later startPolling or startCombinedPolling
        // passes its guards and starts fresh.
        dpPollDisposable?.dispose()
        dpPollDisposable = null
        reuploadJob?.cancel()
        reuploadJob = null
        onlineStatusDisposable?.dispose()
        onlineStatusDisposable = null
    }




    fun checkActivityRecommendationShowDialog(dialogActivity: GetActivityRecommendationResponse.ActivityRecommendation, urlCallBack:(url:String)->Unit,
                                              dialogCallBack:(title:String,activityId:String,no_reminder_time:Long,silence_time:Long)->Unit
    ) {
        //region 检查云服务事件
        Log.d(TAG,"checkActivityRecommendationShowDialog: ")
        val activityId = dialogActivity.getActivity_id()
        // Same gate as showCloudDialogActivity but keyed by this ViewModel's deviceId, and it acts
        // on the result.
        if (dialogActivity.getContent_type() == 2) {
            val title = dialogActivity.getRedirect_description()
            val extension = dialogActivity.getExtension()
            val tiltleTColor = extension?.getRedirect_description_color()
            val extension2 = dialogActivity.getExtension()
            val tiltleBgColor = extension2?.getRedirect_description_bg_color()
            val imgPath = dialogActivity.getActivity_url()
            // The image URL is handed over before the popup decision, so the caller gets it even
            // when no dialog is shown.
            urlCallBack.invoke(imgPath!!)
            val max_popup_times = if (dialogActivity.getExtension() != null) dialogActivity.getExtension()!!.getMax_popup_times() else 0
            val silence_time = if (dialogActivity.getExtension() != null) dialogActivity.getExtension()!!.getSilence_time().toLong() else 0L
            val no_reminder_time = if (dialogActivity.getExtension() != null) dialogActivity.getExtension()!!.getNo_reminder_time().toLong() else 0L
            val times = AnalyticsTracker.getInt(
                "SP_CLOUD_SERVICE_ACTIVITIES", "pop_times_" + DeviceKeyFactory.sha256Hex(
                    deviceId
                ) + "_" + activityId, 0
            )
            val lastShowTime = AnalyticsTracker.getLong(
                "SP_CLOUD_SERVICE_ACTIVITIES",
                "pop_last_show_time_" + DeviceKeyFactory.sha256Hex(
                    deviceId
                ) + "_" + activityId,
                0
            )
            // Example: max 3 and a stored count of 2 with the silence time passed shows the
            // dialog; the count becomes 3, so the next check fails on 3 < 3.
            val isShowDialog =
                times < max_popup_times && (System.currentTimeMillis() - lastShowTime >= silence_time * 1000)
            Log.d(TAG, "showCloudDialogActivity times " + times + "  maxPopTimes " + max_popup_times + "  lastShowTime " + lastShowTime + " isShowDialog " + isShowDialog)
            if (isShowDialog) {
              dialogCallBack.invoke(title,activityId!!,no_reminder_time,silence_time)
                // Only the popup count is written here; the last-show time is read but not updated
                // by this method.
                AnalyticsTracker.putValueCommit(
                    "SP_CLOUD_SERVICE_ACTIVITIES",
                    "pop_times_" + DeviceKeyFactory.sha256Hex(deviceId) + "_" + activityId,
                    (times + 1)
                )
            }
        } else {
            Log.e(TAG, "showCloudDialogActivity 暂不支持通用类型弹窗 ")
        }
    }

    //endregion

    @SuppressLint("CheckResult")
     fun checkAutoUpdate(devId: String?,curStatus:Int) {
        // Nothing happens unless the product supports auto-update and the device is owned.
        if (ProductFeature.get().isAutoUpdateSupported() && ProductFeature.get().isOwnerDevice()) {
            if (ProductFeature.get().isSupportAutoUpdateNew()) {
                // The newer path reads the status from the platform service and compares it with
                // curStatus on the main thread.
                Velravik.get().getPlatformDeviceService()
                    .getAutoUpdateStatus(21012, devId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        changeAutoUpdateStatus(devId,curStatus,result.status)
                        Log.d(TAG, "getAutoUpdateStatus: result = <" + result.status + ">")
                    }, { throwable ->
                        Log.e(TAG, "getAutoUpdateStatus: throwable = <$throwable>")
                    })
            } else {
                // The older path fetches the status through a device command; onCmdUpdate ignores
                // progress and only onCmdFinished acts.
                DeviceCommandUtils.fetchAutoUpdateStatus(devId, object : LiveCallback {
                    override fun onCmdUpdate(cmd: CmdConstance, msg: Any?) {
                    }

                    override fun onCmdFinished(cmd: CmdConstance, msg: Any?) {
                        // The cast throws if the finished message is not an Int.
                        val tag = msg as Int
                        // this callback logs under its own class name
                        Log.e(javaClass.simpleName.let { if (it.length > 23 && Build.VERSION.SDK_INT < 24) it.substring(0, 23) else it }, "onCmdSuccess: tag = $tag")
                        updateAutoUpdateStatusEuc(devId, curStatus, tag)
                    }


                })
            }
        }
    }



    @SuppressLint("CheckResult")
    private fun changeAutoUpdateStatus(deviceUid: String?, currentStatus: Int, status: Int) {
        // A current status of -1 skips syncing entirely.
        if (currentStatus == -1)
            return
        // When the server value differs, the local currentStatus is pushed to the server; example:
        // current 1 and server 0 sends 1.
        if (status != currentStatus) {
            Velravik.get().getPlatformDeviceService()
                .setAutoUpdateStatus(123, deviceUid, currentStatus)
                .subscribe({ result ->
                    Log.i(
                        TAG,
                        "changeAutoUpdateStatus success currentStatus $currentStatus"
                    )
                }, { throwable ->
                    Log.e(
                        TAG,
                        "setAutoUpdateStatus error",
                        throwable
                    )
                })

        }
    }

    private fun updateAutoUpdateStatusEuc(deviceUid: String?, currentStatus: Int, status: Int) {
        Log.i(
            TAG,
            "updateAutoUpdateStatusEuc currentStatus =$currentStatus status = $status"
        )
        if (currentStatus == -1) //不支持
            return
        // Device values above 1 count as on (1), everything else as off (0); example: status 2
        // maps to 1, and with currentStatus 0 the call sends 1.
        val newStatus = if (status > 1) 1 else 0
        if (newStatus != currentStatus) DeviceCommandUtils.setAutoUpdateStatusSimple(
            deviceUid, currentStatus + 1
        )
    }


}
