/*
 * Extends the simple device home screen with device switching on new intents, cloud and voice info
 * loading, NPS survey checks, the init-error view and sensor-driven rotation. syncDeviceData
 * drives the data path. It refreshes the H5 URL, whose callback may fetch voice info and show a
 * floating entry. It then prepares product features for the cached device and loads cloud info
 * through a lifecycle observer that removes itself after the first non-null response. The
 * orientation listener is built in onStart, torn down in onStop, and only acts after sync is done;
 * onDestroy releases the voice request and the cloud observer.
 */
package com.garviza.common.activity.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import androidx.databinding.ViewDataBinding
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.view.DeviceInitErrorView
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.AppConstants
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.AppVersionUtil
import com.lanlevio.adapter.lemon.CacheKeyPair
import com.lanlevio.adapter.lemon.CloudInfoCallback
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.DisposableHelper
import com.lanlevio.adapter.lemon.H5UrlChecker
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl
import com.lanlevio.adapter.lemon.NpsContract
import com.lanlevio.adapter.lemon.IxraLiaManager
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.MetaDataUtil
import com.velravik.sdk.utils.device.DeviceHelper
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

/**
 * BaseDeviceHomeActivity 中重点要放置 init init-error syncData onNewIntent
 */
abstract class BaseDeviceHomeActivity<V: ViewDataBinding,VM: BaseAndroidViewModel> : BaseDeviceSimpleHomeActivity<V, VM>(),
        NpsContract.NpsView {

    var isLoadingDone = false//是否加载完

    /**
     * Created lazily in onStart and set back to null in onStop, so every start cycle builds and
     * enables a fresh listener.
     */
    var orientationListener: OrientationEventListener? = null
    /**
     * The cloud-info observer currently registered. It is kept so a new request or onDestroy can
     * unregister it and earlier observers do not pile up.
     */
    private var cloudInfoLoader: CacheKeyPair? = null
    /**
     * Last settled orientation as set by setOrientationChanged: 0 after landscape, 1 after
     * portrait. The listener uses it to pick which sensor angles unlock free rotation, and it
     * starts as portrait.
     */
    var requestOrientationOld = 1
    /**
     * When false, onStart returns before the listener is created, so sensor rotation stays off for
     * that start.
     */
    var isOrientationOpen = true//是否开启方向

    /**
     * Created on the first checkNps call that passes its checks, then reused.
     */
    var npsHelper: NpsCheckPresenterImpl? = null

    override fun onShowNpsIcon(isShowTip: Boolean) {
        Log.e(simpleName, "onShowNpsIcon: isShowTip = <$isShowTip>")
        errorView.setDetailsVisible(isShowTip)
        // The shared flag is set to true whatever isShowTip is.
        NpsCheckPresenterImpl.checkInProgress = true
    }

    fun checkNps() {
        // The FenraVio flavor skips the check entirely.
        if (DataApplication.isFlavorFenraVio()) {
            Log.e(simpleName, "checkNps: fenravio return")
            return
        }
        val sn = com.lanlevio.adapter.lemon.AppPrefsUtil.getString3(AppConstants.DeviceKeys.toSafeKey(
            deviceId20), AppConstants.DeviceKeys.getDeviceSnKey(deviceId20), " ")
        val deviceBindTime = com.lanlevio.adapter.lemon.AppPrefsUtil.getLong2(AppConstants.DeviceKeys.toSafeKey(
            deviceId20), AppConstants.DeviceKeys.getDeviceBindTimeKey(deviceId20), 0L)
        val locale = resources.configuration.locale
        val country = locale.country
        val language = locale.language
        Log.e(simpleName, "checkNps: sn = <$sn> #### deviceBindTime = <$deviceBindTime>")
        Log.e(simpleName, "checkNps: country = <$country> #### language = <$language>")
        // A check starts only when a serial is stored and the bind time is positive. With the
        // default bind time of 0, no check ever starts.
        if (!TextUtils.isEmpty(sn) && deviceBindTime > 0L) {
            if (null == npsHelper) {
                npsHelper = NpsCheckPresenterImpl(this)
            }
            npsHelper?.startNpsCheck(deviceBindTime, sn, getDeviceRomVersion(), language.lowercase(Locale.getDefault()), country, "")
        }
    }

    /**
     * Returns the ProductFeature device's current ROM version, or "0" when there is no device or
     * the version is empty. Callers therefore always get a non-empty string.
     */
    open fun getDeviceRomVersion(): String {
        if (ProductFeature.get().getDevice() != null) {
            val rom = ProductFeature.get().getDevice().getDeviceRomCurVer()
            if (!TextUtils.isEmpty(rom)) {
                return rom!!
            }
        }
        return "0"
    }

    var voiceInfoDisposable: Disposable? = null

    /**
     * Removes any previous observer first, so only one loader listens at a time. It then registers
     * a new one bound to this activity's lifecycle and requests a refresh. A null response leaves
     * the observer registered to wait for a later one. The first non-null response goes to
     * onCloudInfoLoaded, and the loader then unregisters itself.
     */
    fun getCloudInfoFromRepository2() {
        Log.i(simpleName, "getCloudInfoFromRepository()")
        cloudInfoLoader?.also { CloudServiceManager.getInstance().removeLifecycleObserver(it) }
        // Declared before construction so the callback can refer to its own loader when removing
        // itself.
        lateinit var loader: CacheKeyPair
        loader = CacheKeyPair(deviceId20, object : CloudInfoCallback() {
            override fun onObserver(response: GetCVRsInfo2Response?) {
                Log.i(simpleName, "onObserver() $response")
                if (response == null) {
                    Log.e(simpleName, "onObserver: response = <null>")
                    return
                }
                onCloudInfoLoaded(response)
                CloudServiceManager.getInstance().removeLifecycleObserver(loader)
            }
        })
        cloudInfoLoader = loader
        CloudServiceManager.getInstance().addLifecycleObserver(this, cloudInfoLoader)
        // The observer is registered before the refresh is requested, so a response from this
        // refresh has a listener waiting. The !! throws when deviceId20 is null.
        CloudServiceManager.getInstance().refreshCloudInfo(deviceId20!!)
    }

    /**
     * 云盘信息返回
     */
    open fun onCloudInfoLoaded(response: GetCVRsInfo2Response?) {}

    /**
     * The title comes from the application's device name, and back and retry clicks call the given
     * lambdas. The NPS click looks up the serial under the logged-in user's account name, whereas
     * checkNps keys by device id. It opens the NPS screen only when both the serial and the device
     * name are non-empty; otherwise it only logs them.
     */
    fun initErrorView(errorView: DeviceInitErrorView,
                      deviceId: String, onBackFun: () -> Unit, onRetry: () -> Unit, toNpsActivity: () -> Unit) {
        Log.d(simpleName, "initNoNetTip")
        val name = VelravikApplication.get().deviceName
        errorView.setTitleAndButtons(name, View.OnClickListener { onBackFun.invoke() }, View.OnClickListener { onRetry.invoke() })
        errorView.initNps(View.OnClickListener {
            val sn = com.lanlevio.adapter.lemon.AppPrefsUtil.getString3(com.velravik.sdk.platform.cache.UserCache.getCache().user.userAccountName,
                AppConstants.DeviceKeys.getDeviceSnKey(deviceId), " ")
            if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(VelravikApplication.get().deviceName)) {
                Log.e(simpleName, "initNoNetTip: deviceName = <${VelravikApplication.get().deviceName}>")
                toNpsActivity.invoke()
            } else {
                Log.e(simpleName, "initNoNetTip: sn = <${sn}> #### DeviceName = <${VelravikApplication.get().deviceName}>")
            }
        })
    }

    fun refreshWebUrl2() {
        val deviceId = deviceId20
        val appId = MetaDataUtil.getClientId(this)
        // The lambda routes any big-model URL the check reports to onGetGarvizaBigModelUrl. The
        // subscription itself only logs the outcome.
        val disposable = H5UrlChecker.check(deviceId, appId, 10) {
            this.onGetGarvizaBigModelUrl(it)
        }.subscribe({ isNew ->
            Log.i(simpleName, "refreshWebUrl() is new h5 $isNew")
        },
        { error ->
            Log.e(simpleName, "refreshWebUrl error", error)
        })
        // Handing the subscription to addDisposed ties it to the activity's other disposables.
        addDisposed(disposable)
    }

    override fun onGetGarvizaBigModelUrl(url: String) {
        Log.i(simpleName, "onGetGarvizaBigModelUrl $url")
        // The method acts only when the product supports the voice AI model and this is the owner
        // device; otherwise it just logs.
        if (!ProductFeature.get().isSupportVoiceAIModel()) {
            Log.i(simpleName, "GarvizaBigModelUrl not support")
            return
        }

        if (!ProductFeature.get().isOwnerDevice()) {
            Log.i(simpleName, "onGetGarvizaBigModelUrl not owner device")
            return
        }

        // Any earlier voice-info request is disposed first, so only the newest result updates the
        // floating entry.
        DisposableHelper.dispose(voiceInfoDisposable)
        voiceInfoDisposable = CloudServiceManager.getInstance().getVoiceInfo(deviceId20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // -1 stands for no voice info. The value stays -1 when the body is null or has no
                // voice info id; otherwise the body's expireTime is used. Either way the floating
                // entry is shown, on the main thread.
                var expireTime = -1L
                val body = it.body
                if (body != null && !body.getVoiceInfoId().isNullOrEmpty()) {
                    expireTime = body.expireTime
                }
                homeFragment?.showGarvizaBigModelFloating(url, expireTime)
            },{
                Log.i(simpleName, "getCloudVoiceStatus error", it)
            })
    }

    override fun getIntentData() {
        super.getIntentData()
        // Copies the device id parsed by the base class into the application's dnDeviceId.
        VelravikApplication.get().dnDeviceId = deviceId20
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i(simpleName, "onConfigurationChanged newConfig.orientation=" + newConfig.orientation + ",mOrientation: " + mOrientation)
        // mOrientation is updated only inside setOrientationChanged, which also records
        // requestOrientationOld.
        setOrientationChanged(newConfig.orientation)
    }

    override fun onDestroy() {
        super.onDestroy()
        DisposableHelper.dispose(voiceInfoDisposable)
        // Unregisters the cloud observer, which would otherwise stay registered when no non-null
        // response ever arrived.
        cloudInfoLoader?.also { CloudServiceManager.getInstance().removeLifecycleObserver(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i(simpleName, "onNewIntent")
        // setIntent makes later getIntent calls return the new intent instead of the one the
        // activity started with.
        setIntent(intent)

        intent?.apply {
            val isToPsp = getBooleanExtra("isForPsp", false)
            Log.i(simpleName, "onNewIntent isToPsp= $isToPsp")
            if (!isToPsp) {
                val newDeviceId = getStringExtra("uuid")
                // A device switch happens only for a non-empty uuid that differs from the current
                // one. The same id or a missing id goes to onNewDeviceIntent instead.
                if (!newDeviceId.isNullOrEmpty() && !TextUtils.equals(newDeviceId, deviceId20)) {
                    deviceId20 = newDeviceId
                    deviceSn = getStringExtra("sn")
                    Log.i(simpleName, "onNewIntent new deviceId= $deviceId20")
                    dialogTemp?.also {
                        if (it.isShowing) {
                            // The dismiss listener is cleared first so its handling does not run
                            // during the switch.
                            it.setOnDismissListener(null)
                            it.dismiss()
                        }
                    }
                    switchContentVisibility(false)
                    homeFragment?.also {
                        it.dismissAllDialog()
                        // commitNowAllowingStateLoss removes the fragment synchronously, even
                        // after state is saved, so startAuth begins with the old fragment already
                        // gone.
                        supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
                    }
                    // Cleared so later code treats the video view as not yet set up for the new
                    // device.
                    isVideoViewInited = false
                    startAuth()
                } else {
                    Log.i(simpleName, "onNewIntent old deviceId or emptyid")
                    onNewDeviceIntent(this)
                }
            } else {
                onPspIntent(this)
            }
        }
        Log.i(simpleName, "onNewIntent  devId  $deviceId20  deviceSn  $deviceSn")
    }

    override fun onStart() {
        super.onStart()
        if (!isOrientationOpen) return
        // The FenraVio flavor marks sync as done here, so the listener reacts without waiting for
        // it.
        if (DataApplication.isFlavorFenraVio()) {
            isSyncDone = true
        }
        if (null == orientationListener) {
            orientationListener = object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                    // Sensor readings are ignored until device data sync has finished and while
                    // isPadLandscape is set.
                    if (!isSyncDone || isPadLandscape) {
                        return
                    }
                    if (shouldSkipOrientation()) {
                        return
                    }
                    if (!AppVersionUtil.isRotationAllowed(this@BaseDeviceHomeActivity, "onOrientationChanged")) {
                        // When rotation is not allowed, the requested orientation is pinned to the
                        // current one: landscape locks to sensor landscape and portrait to
                        // portrait. Any other mOrientation leaves it unchanged.
                        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                        return
                    }
                    // Free rotation is unlocked only at specific angles. After landscape (0), the
                    // angle must be near 90 or 270, e.g. 81 to 99. After portrait (1), it must be
                    // near 0 or 180, e.g. 171 to 189. SCREEN_ORIENTATION_SENSOR then lets the
                    // system rotate.
                    if (requestOrientationOld == 0) {
                        if (isWithinAngle(orientation, 90, 10) || isWithinAngle(orientation, 270, 10)) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        }
                    } else if (requestOrientationOld == 1) {
                        if (isWithinAngle(orientation, 0, 10) || isWithinAngle(orientation, 180, 10)) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        }
                    }


                }
                private fun isWithinAngle(orientation: Int, targetAngle: Int, tolerance: Int): Boolean {
                    // Both bounds are strict: with target 90 and tolerance 10, 80 and 100 fall
                    // outside and 81 to 99 inside.
                    return (orientation > targetAngle - tolerance && orientation < targetAngle + tolerance)
                }
            }
            (orientationListener as OrientationEventListener).enable()
        }
    }

    override fun onStop() {
        super.onStop()
        orientationListener?.also {
            it.disable()
            orientationListener = null
        }
    }

    /**
     * Subclass hook; returning true makes the listener ignore every sensor reading.
     */
    open fun shouldSkipOrientation(): Boolean {
        return false
    }
    /**
     * Called from onNewIntent when the intent keeps the same device or carries no uuid.
     */
    open fun onNewDeviceIntent(intent: Intent) {
    }
    /**
     * Called from onNewIntent when the intent has isForPsp set to true.
     */
    open fun onPspIntent(intent1: Intent) {
    }

    fun setOrientationChanged(orientation: Int) {
        // Only a change acts. Landscape hides the bottom UI and records 0, and portrait shows it
        // and records 1. Other values change neither, but mOrientation is still updated whenever
        // the value differs.
        if (orientation != mOrientation) {
            when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    hideBottomUIMenu()
                    requestOrientationOld = 0
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    showBottomUIMenu()
                    requestOrientationOld = 1
                }
                else -> {
                }
            }
            mOrientation = orientation
        }
    }
    override fun syncDeviceData() {
        // The URL refresh and the IxraLiaManager reset run even when the device is missing from
        // the cache, which stops the method right after them.
        refreshWebUrl2()
        IxraLiaManager.isLoaded = false
        val device = DeviceCache.getInstance().getDevice(deviceId20)
        if (device == null) {
            Log.d(simpleName, "freshDeviceData: device is null")
            return
        }
        Log.i(simpleName, "syncData() productCode" + device.productCode)
        // The HuaWei flavor initializes product features by product code only for BZ08M and BZ08N
        // devices.
        if (DataApplication.isFlavorHuaWei() && (DeviceHelper.isBZ08MDevice(device.productCode)
                        || DeviceHelper.isBZ08NDevice(device.productCode))) {
            AppHelper.initProductFeature(device.productCode, "syncData")
        }
        // An empty cached serial is replaced by the application's serial, both in deviceSn and on
        // the cached device object.
        if (TextUtils.isEmpty(device?.sn)) {
            Log.i(simpleName, "syncData() device.sn is null")
            deviceSn = VelravikApplication.get().deviceSN
            device.sn = deviceSn
        }
        // ProductFeature receives the device after its serial is filled, and audio cache clearing
        // comes before the cloud info load starts.
        ProductFeature.get().initDevice(device, deviceId20)
        Log.i(simpleName, "syncData()")
        SdkManager.get().cbDispatcher().audioDispatcher().clearCache()//清除audio的缓存数据
        getCloudInfoFromRepository2()
    }







}
