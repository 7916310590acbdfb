/*
 * Authenticates a plugin device and reports the outcome through three LiveData fields.
 * toAuthenticate fetches a token, authenticates with it, and hands the result on the main thread
 * to AuthenticateResultConsumer. That consumer checks the cached plug status and the stored
 * privacy version before it calls onAuthenticateSuccess. Failures clear the session and post to
 * errorLiveData, and platform errors go through handleThrowable, which can retry once. A shared
 * device schedules a delayed re-authentication on a reused worker, and onDestroy disposes both
 * that worker and the latest subscription.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import models.AuthenticateModel
import models.PrivacyModel
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.VelravikApplication
import com.garviza.app.Analytics
import com.garviza.exception.RemoteCallException
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.garviza.video.plugin.R
import com.velravik.sdk.netstate.util.NetStateBaseUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.GetType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v5.PlugDevStatus
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.LogUtil
import com.velravik.sdk.utils.device.DeviceHelper
import auth.AuthResult
import privacy.PrivacyAgreement
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import session.SessionCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.Tracker
import com.lanlevio.adapter.lemon.TaskManager
import config.AppConfig

class AccountViewModel(application: Application) : BaseAndroidViewModel(application) {

    var TAG = "AccountViewModel"

    /**
     * Carries the server's terms version when it differs from the stored one; in that case
     * onAuthenticateSuccess is not called for the result.
     */
    val privacyChangedLiveData = MutableLiveData<String>()

    /**
     * Holds mixed types: -1 for no network or an unclassified failure, a RemoteCallException
     * subErrCode, the raw codes 100014 or 100043, or a localized message string.
     */
    val errorLiveData = MutableLiveData<Any>()

    /**
     * On success this is set twice: first to GET_INFO_SUCCESS, then to the cached plug status.
     */
    val deviceStatusLiveData = MutableLiveData<PlugDevStatus>()

    /**
     * 是否走的合作方通道
     */
    var isToHuawei = true

    /**
     * Created on the first share refresh and reused by later ones; onDestroy disposes it.
     */
    private var worker: Scheduler.Worker? = null

    /**
     * Set to the third-party owner name when that is non-empty, otherwise to the device's owner
     * account.
     */
    var accountName: String = ""

    private val authenticateModel by lazy { AuthenticateModel() }

    private val privacyModel by lazy { PrivacyModel() }

    /**
     * Each toAuthenticate call replaces this, including retries and scheduled refreshes, so
     * onDestroy disposes only the most recent one.
     */
    var toAuthenticateSubscription: Disposable? = null

    /**
     * Keeps authenticateModel.deviceId in step with this field; toAuthenticateForHq reads this
     * field, while toAuthenticate uses its own parameter.
     */
    var deviceId: String? = null
        set(value) {
            field = value
            authenticateModel.deviceId = value
        }

    /**
     * Adds " 3K版" only when the app's device name exactly equals one fixed model name for that
     * device family. After the first append the name no longer matches, so repeated successes
     * append only once.
     */
    private fun appendThreeKSuffix(device: Device?) {
        device?.let {
            if (DeviceHelper.isDZ3KDevice(it)) {
                if (TextUtils.equals("甲乙优品 云鸟智能摄像头 S", VelravikApplication.get().deviceName)) {
                    VelravikApplication.get().deviceName =
                        "${VelravikApplication.get().deviceName} 3K版"
                }
            } else if (DeviceHelper.isGD3KDevice(it)) {
                if (TextUtils.equals("甲乙优品 云鸟智能摄像头 Pro 64G",
                        VelravikApplication.get().deviceName)
                ) {
                    VelravikApplication.get().deviceName =
                        "${VelravikApplication.get().deviceName} 3K版"
                }
            }
        }

    }

    fun checkPrivacyAgreed(deviceId: String) = privacyModel.isAgreed(deviceId)

    /**
     * Agreeing starts the SDK if it is not yet initialised; the choice and version are saved
     * whether the user agrees or cancels.
     */
    fun doAgreePrivacy(agree: Boolean, actionVersion: String) {
        if (agree) {
            if (!VelravikApplication.get().isHasInitSDK) {
                VelravikApplication.get().initSdk(null)
            }
            Tracker.track("%s_onTermOfServiceVersion_click_agree", "AccountViewModel")
        } else {
            Tracker.track("%s_onTermOfServiceVersion_click_cancel", "AccountViewModel")
        }
        PrivacyAgreement.save(agree, actionVersion)
    }

    private fun onGetVelravikToken(deviceId: String, token: String?){

    }

    /**
     * 9 * 60 = 540, used as seconds, so a shared device re-authenticates nine minutes after each
     * SHARE success.
     */
    var INTERVAL_GET_SHARE_TOKEN: Int = 9 * 60

    /**
     * startTime comes from toAuthenticate, so the elapsed time sent with the "1004" event covers
     * token fetch plus authentication.
     */
    private fun onAuthenticateSuccess(deviceId: String, deviceSn: String, startTime: Long) {
        deviceStatusLiveData.value = PlugDevStatus.GET_INFO_SUCCESS
        val devStatus = DeviceCache.getInstance().getPlugDevStatus(deviceId)
        Log.i(g() + "_AUTH", "6.onAuthenticateSuccess $deviceId devStatus $devStatus")
        val time = System.currentTimeMillis() - startTime
        when (devStatus) {
            // For these ownership states the event is sent with result 1 and code "-33002", the
            // session and all tasks are dropped, and the status is still posted below.
            PlugDevStatus.MAYBEMY,
            PlugDevStatus.ISOTHER_HAS_CLOUD,
            PlugDevStatus.ISOTHER -> {
                Analytics.getInstance().pluginEvent(
                    VelravikApplication.get().dnDeviceId, "1004", 1, time, "-33002")
                //清除session
                SessionCleaner.clear()
                //取消所有task
                TaskManager.getInstance().cancelAll()
            }

            // Every SHARE success schedules another refresh, so refreshes repeat while the device
            // stays shared.
            PlugDevStatus.SHARE -> {
                // 获取分享 token.
                startShareDeviceGetPluginDeviceInfo(deviceId, deviceSn)
                appendThreeKSuffix(DeviceCache.getInstance().getDevice(deviceId))
                //上报鉴权成功
                Analytics.getInstance().pluginEvent(VelravikApplication.get().dnDeviceId,
                    "1004", 0, time, "")
            }

            PlugDevStatus.ISMY -> {
                appendThreeKSuffix(DeviceCache.getInstance().getDevice(deviceId))
                Analytics.getInstance().pluginEvent(VelravikApplication.get().dnDeviceId,
                    "1004", 0, time, "")

            }

            else ->{

            }
        }
        // Posted after the branch, so observers see GET_INFO_SUCCESS before the final status.
        deviceStatusLiveData.value = devStatus
    }

    /**
     * The delayed call passes isRefreshShare and notReport as true. It runs on an IO worker
     * thread, and its result still comes back on the main thread through observeOn.
     */
    private fun startShareDeviceGetPluginDeviceInfo(deviceId: String, deviceSn: String) {
        Log.save("AccountViewModel", "startShareDeviceGetPluginDeviceInfo")
        if (worker == null) {
            worker = Schedulers.io().createWorker()
        }
        worker!!.schedule({
            Log.save("AccountViewModel", "startShareDeviceGetPluginDeviceInfo do getCameraList")
            toAuthenticate(deviceId, deviceSn, true, true)
        }, INTERVAL_GET_SHARE_TOKEN.toLong(), TimeUnit.SECONDS)
    }

    fun toAuthenticate(deviceId: String, deviceSn: String) {
        toAuthenticate(deviceId, deviceSn, false, false)
    }

    /**
     * retried is false on every outside call; only handleThrowable passes true, which limits
     * retries to one.
     */
    fun toAuthenticate(
        deviceId: String, deviceSn: String, isRefreshShare: Boolean, notReport: Boolean,
        retried: Boolean = false,
    ) {
        val startTime = System.currentTimeMillis()
        Log.i(g() + "_AUTH", "3，开始鉴权 $deviceId")
        // The token from fetchToken feeds authenticate inside flatMap, so an error in either step
        // reaches the same error consumer.
        toAuthenticateSubscription = authenticateModel.fetchToken(deviceId).toObservable()
            .flatMap { token ->
                onGetVelravikToken(deviceId, token)
                authenticateModel.authenticate(deviceId, deviceSn, token, isRefreshShare, notReport)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AuthenticateResultConsumer(deviceId, this, deviceSn,
                    startTime), Consumer<Throwable> { throwable ->
                    //清除session
                    Log.e(g(), "鉴权失败", throwable)
                    // Runs for every failure, before any mapping and even when a retry is about to
                    // start.
                    SessionCleaner.clear()
                    if (throwable is RemoteCallException) {
                        // Without a connection -1 is posted instead of the server's subErrCode.
                        if (!NetStateBaseUtil.isConnected()) {
                            errorLiveData.setValue(-1)
                        } else {
                            errorLiveData.value =
                                (throwable as RemoteCallException).subErrCode
                        }
                    } else if (throwable is PlatformApiError) {
                        val e: PlatformApiError = throwable as PlatformApiError
                        val error = handleThrowable(e, deviceId, deviceSn, isRefreshShare, notReport, retried)
                        // 0 means handleThrowable has started a retry, so nothing is posted for
                        // this attempt.
                        if (error != 0) {
                            errorLiveData.value = error
                        }
                    } else {
                        if (throwable is TimeoutException) {
                            // The mode value only selects which of two timeout messages is shown.
                            if (AppConfig.getInstance().mode == 1) {
                                errorLiveData.value =
                                    VelravikApplication.get().getString(R.string.timeout_auth2)
                            } else {
                                errorLiveData.value =
                                    VelravikApplication.get().getString(R.string.timeout_auth)
                            }
                        } else {
                            errorLiveData.value = -1
                        }
                    }
                    // Released on the IO dispatcher after every failure, including failures that
                    // trigger a retry.
                    viewModelScope.launch(Dispatchers.IO) {
                        UserCache.getCache().release()
                    }
                })
    }

    /**
     * Cancels all tasks and reports the error before mapping the code to a value for
     * errorLiveData. For example, a first 1005 starts a retry and returns 0. If the retry fails
     * with 1005 again, it returns the generic message followed by " (1005)".
     */
    private fun handleThrowable(
        e1: PlatformApiError, deviceId: String, deviceSn: String, isRefreshShare: Boolean,
        notReport: Boolean, retried: Boolean,
    ): Any {
        Log.save(TAG, "getDeviceInfo, handleThrowable, e=" + LogUtil.codeOf(e1))
        TaskManager.getInstance().cancelAll()
        //上报ErrorTrace
        Tracker.reportError(e1, "getDeviceInfo")
        val platformErrorCode = e1.platformErrorCode
        when (platformErrorCode) {
            1001, 1005, 1007, 80009, 80020, 80021, Int.MAX_VALUE -> {
                // These codes retry once at once for the same device, and the retry replaces
                // toAuthenticateSubscription. Returning 0 tells the caller not to post an error;
                // the same codes on the retry are posted like any other code.
                if (retried) return VelravikApplication.get()
                    .getString(R.string.error_plug_device_o) + " (" + platformErrorCode + ")"
                toAuthenticate(deviceId, deviceSn, isRefreshShare, notReport, true)
                return 0
            }
            // The code is appended in parentheses so that the three codes sharing one message stay
            // distinguishable.
            2002, 80000, 100039 -> return VelravikApplication.get()
                .getString(R.string.error_tips_2002_100039_80000) + " (" + platformErrorCode + ")"
            // These two codes are returned as raw Ints rather than messages, leaving their
            // handling to the observer.
            100014 -> return 100014
            100040 -> return VelravikApplication.get()
                .getString(R.string.error_plug_device)

            100043 -> {
                return 100043
            }

            else ->return VelravikApplication.get()
                .getString(R.string.error_plug_device_o) + " (" + platformErrorCode + ")"
        }
    }

    /**
     * hq 独有
     */
    fun toAuthenticateForHq() {
        // Works only from the cache with the deviceId field, without a network call; a MINE device
        // maps to ISMY and any other type maps to SHARE.
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (device == null) {
            errorLiveData.value = " HQ device is null"
            return
        } else {
            if (device.getType == GetType.MINE) {
                deviceStatusLiveData.value = PlugDevStatus.ISMY
            } else {
                deviceStatusLiveData.value = PlugDevStatus.SHARE
            }
        }
    }

    /**
     * Runs only when this object is registered as an observer of a lifecycle and that owner is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(g(), "onDestroy()")
        toAuthenticateSubscription?.let {
            if (!it.isDisposed) {
                Log.i(g(), "取消鉴权！")
                it.dispose()
            }
        }
        worker?.let {
            if (!it.isDisposed) {
                Log.i(g(), "取消 worker！")
                it.dispose()
            }
        }
    }

    /**
     * 鉴权结果回调Consumer
     */
    private class AuthenticateResultConsumer(
        private val deviceId: String,
        private val model: AccountViewModel,
        private val deviceSn: String,
        private val startTime: Long,
    ) :
        Consumer<AuthResult> {

        /**
         * Three outcomes. A missing cached plug status posts an error tip. An empty stored privacy
         * version records agreement with the server version and proceeds. A non-empty stored
         * version proceeds only if it matches the server version, otherwise privacyChangedLiveData
         * receives the new version.
         */
        override fun accept(t: AuthResult) {
            if (DeviceCache.getInstance().getPlugDevStatus(deviceId) != null) {
                val privacyVersion = PrivacyAgreement.getVersion(deviceId)
                if (TextUtils.isEmpty(privacyVersion)) {
                    Log.i(model.TAG, "handleResult  privacyVersion isEmpty")
                    PrivacyAgreement.save(true, t.version())
                    //如果是用户从未同意过, 则默认不弹
                    model.isToHuawei =
                        DeviceCache.getInstance().getDevice(deviceId).isFromHw
                    model.accountName = if (TextUtils.isEmpty(
                            PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId)
                        )
                    ) {
                        DeviceCache.getInstance().getDevice(deviceId).ownerAccount
                    } else {
                        PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId)
                    }
                    VelravikApplication.get().setUsername(model.accountName, "AccountViewModel")
                    model.onAuthenticateSuccess(deviceId, deviceSn, startTime)
                } else {
                    // The comparison goes through versionInfoEquals rather than plain string
                    // equality.
                    if (!TermsV2AgreementItem.versionInfoEquals(privacyVersion, t.version())) {
                        model.privacyChangedLiveData.value = t.version()
                    } else {
                        model.isToHuawei =
                            DeviceCache.getInstance().getDevice(deviceId).isFromHw
                        model.accountName = if (TextUtils.isEmpty(
                                PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId)
                            )
                        ) {
                            DeviceCache.getInstance().getDevice(deviceId).ownerAccount
                        } else {
                            PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId)
                        }
                        VelravikApplication.get().setUsername(model.accountName, "AccountViewModel")
                        model.onAuthenticateSuccess(deviceId, deviceSn, startTime)
                    }
                }
            } else {
                Log.e(model.g(), "鉴权失败")
                // A missing plug status counts as failure even though the authentication call
                // itself succeeded.
                model.errorLiveData.value = VelravikApplication.get().getString(R.string.no_device_id_tips)
            }
        }
    }
}
