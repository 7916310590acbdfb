/*
 * Tracks a device's cellular ("4G") base status for live playback and adjusts the top live
 * fragment's UI and stored bitrate. On construction the helper registers itself and its
 * NetBaseViewModel as lifecycle observers. observeNetworkStatus subscribes to the view model's
 * status stream and writes flags into DeviceCapabilityCache. It then reads those flags back to set
 * button visibility, pause state and title text, and may call applyBitrateConfig. The companion
 * probes the phone's active network and uploads a 0/1 good-for-live verdict through a short-lived
 * view model. The subscription is disposed on ON_DESTROY.
 */
package com.garviza.common.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.VelravikApplication

import com.garviza.common.R
import com.garviza.common.activity.home.live.BaseLiveFragment
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NetworkBaseCloudStatus
import com.garviza.oasis.android.bean.NetworkBaseResponse
import com.garviza.oasis.android.bean.NetworkBaseStatus
import com.garviza.oasis.android.bean.SupportHighBps
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DeviceCapabilityCache
import com.lanlevio.adapter.lemon.MapCapacity
import com.lanlevio.adapter.lemon.PhoneNetQuality
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.networkmonitor.NetType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.JvmStatic

/**
 * 4G 相关
 */
class NetBaseHelper(
    private val deviceId: String,
    private val lifecycle: Lifecycle,
    private val contextProvider: () -> Context?,
    private val liveTopFragment: () -> BaseLiveFragment?,
    private val idleLiveCallback: (() -> Unit)? = null
) : LifecycleObserver {

    companion object {
        private val TAG: String = "NetBaseHelper"

        /**
         * Returns 1 only when probeNetwork yields a non-null quality whose isWeak is false. A null
         * context, API below M, no active network or capabilities, or a caught exception all give
         * null, which becomes 0. A null context is only logged and still passed on.
         */
        fun isNetGoodForLive(context: Context?): Int {
            if (context == null) {
                Log.e(TAG, "isNetGoodForLive context is null")
            }
            val quality = probeNetwork(context)
            val goodForLive = if (quality?.isWeak == false) 1 else 0
            Log.i(
                TAG,
                "isNetGoodForLive: isWeak=${quality?.isWeak}, downKbps=${quality?.downKbps}, result=$goodForLive"
            )

            return goodForLive
        }

        /**
         * Never throws. It returns null for a null context, API below 23, a missing active network
         * or capabilities, or any exception raised while reading them.
         */
        fun probeNetwork(context: Context?): PhoneNetQuality? {
            if (null == context) return null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return null
            }

            return try {
                val connectivityManager = context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork ?: return null
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null

                // Cellular is tested first, so a network reporting both transports counts as
                // NET_4G; any other transport maps to NOME.
                val netType = when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetType.NET_4G
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetType.WIFI
                    else -> NetType.NOME
                }

                // Both bandwidth estimates pass through MapCapacity.toIntOrDefault with 0 as the
                // default argument.
                val downKbps = MapCapacity.toIntOrDefault(capabilities.linkDownstreamBandwidthKbps, 0)
                val upKbps = MapCapacity.toIntOrDefault(capabilities.linkUpstreamBandwidthKbps, 0)

                // NetworkCapabilities.getSignalStrength exists only from API 29 (Q); older
                // releases report -1 here.
                val signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    capabilities.getSignalStrength()
                } else {
                    -1
                }
                // Validated is true when the system has confirmed that this network actually
                // reaches the internet.
                val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

                val phoneNetQuality = PhoneNetQuality(netType, downKbps, upKbps, signalStrength, validated)

                Log.i(TAG, "probePhoneNetwork: netType=$netType, downKbps=$downKbps, upKbps=$upKbps, signal=$signalStrength, validated=$validated, isWeak=${phoneNetQuality.isWeak}")

                phoneNetQuality
            } catch (e: Exception) {
                Log.w(TAG, "probePhoneNetwork failed", e)
                null
            }
        }

        /**
         * Each call builds its own view model. doFinally closes it after success, error or
         * disposal, so nothing outlives the upload. The verdict is computed from the application
         * context at call time.
         */
        @JvmStatic
        fun uploadNetQuality(deviceId: String) {
            val model = NetBaseViewModel(deviceId)
            model.uploadNetQuality(isNetGoodForLive(VelravikApplication.get()))
                .doFinally { closeModel(model) }
                .subscribe(UploadSuccessConsumer, UploadErrorConsumer)
        }

        private fun closeModel(model: NetBaseViewModel) {
            model.close()
        }

        /**
         * Both upload consumers only log; a failed upload is not retried.
         */
        private object UploadSuccessConsumer : Consumer<String> {
            override fun accept(it: String) {
                Log.i(TAG, "uploadPhoneNetQuality: $it")
            }
        }

        private object UploadErrorConsumer : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                Log.e(TAG, "uploadPhoneNetQuality error: ", it)
            }
        }
    }

    /**
     * Shared by observeNetworkStatus and onDestroy's lifecycle; it is added as an observer in
     * init.
     */
    private val viewModel = NetBaseViewModel(deviceId)
    /**
     * Starts at the SUPPORT_ALL_DAY status and changes only when a response reports the base as in
     * use.
     */
    var cloudStatus = NetworkBaseCloudStatus.SUPPORT_ALL_DAY.status
        private set

    private var disposable: Disposable? = null


    init {
        lifecycle.addObserver(this)
        lifecycle.addObserver(viewModel)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Disposes the last stored subscription; this is a no-op if observeNetworkStatus never
        // subscribed.
        disposable?.dispose()
    }

    /**
     * Writes only when fragment is null; with a live fragment nothing is stored. A two-entry
     * bitrate array stores its second value, and any other size stores defBitrate. The key is the
     * SHA-256 hex of deviceId under "VIDEO_CONFIG", the same key read in observeNetworkStatus.
     */
    fun applyBitrateConfig(context: Context, fragment: BaseLiveFragment?) {
        if (fragment == null) {
            val videoBitrateArray = context.resources.getIntArray(ProductFeature.get().bitrateValues)

            if (videoBitrateArray.size == 2) {
                // not good for net cond
                Log.w(TAG, "not good net set qu value = ${videoBitrateArray[1]}")
                AppPrefsUtil.putValueCommit("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), videoBitrateArray[1])
            } else {
                Log.w(TAG, "set qu def= ${ProductFeature.get().defBitrate}")
                AppPrefsUtil.putValueCommit("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().defBitrate)
            }
        }
    }

    fun observeNetworkStatus() {
        // Products without 4G base support get no subscription at all.
        if (!ProductFeature.get().isSupport4GBase) {
            return
        }
        val disposable = viewModel.getNetBaseStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<NetworkBaseResponse> {
                override fun accept(response: NetworkBaseResponse) {

                    // If the context is gone, the whole response is dropped, including the cache
                    // writes below.
                    val context = contextProvider() ?: return
                    val fragment = liveTopFragment()

                    // cache fill
                    DeviceCapabilityCache.setFourGSupport(deviceId, NetworkBaseStatus.isOpenUsb(response.status))
                    // Every later isTalkEnabled call in this callback reads the value just written
                    // from isUsingTraffic.
                    DeviceCapabilityCache.setTalkEnabled(deviceId, NetworkBaseStatus.isUsingTraffic(response.status));

                    if (null != fragment) {
                        fragment.mBindings.playBottomControl.rightCtrl.binding.btnQuality.visibility =
                            if (DeviceCapabilityCache.isTalkEnabled(deviceId)) View.GONE else View.VISIBLE
                    }
                    idleLiveCallback?.invoke()

                    // This is false only when talk is enabled and high bitrate is not
                    // SUPPROT_HIGH_BPS. Talk off gives true, talk on with high bitrate supported
                    // gives true, and talk on without it gives false.
                    val pausedLive: Boolean = !(DeviceCapabilityCache.isTalkEnabled(deviceId)
                            && SupportHighBps.getStatus(response.isSupportHighBps) != SupportHighBps.SUPPROT_HIGH_BPS)


                    // Since pausedLive is already true whenever talk is disabled, this acts as
                    // pausedLive alone. A bitrate above 100 is reapplied once and then reset to 0,
                    // so later responses skip it.
                    if (!DeviceCapabilityCache.isTalkEnabled(deviceId) || pausedLive) {
                        if (null != fragment) {
                            if (fragment.bitrate > 100) {
                                fragment.applyBitrate(fragment.bitrate)
                                fragment.bitrate = 0
                            }
                        }
                    }

                    //非 4G 模式
                    if (!NetworkBaseStatus.isUsing(response.status)) {
                        return
                    }

                    // Reached only when isUsing reports the base in use; otherwise cloudStatus
                    // keeps its previous value and the steps below are skipped.
                    cloudStatus = response.cloudStatus

                    Log.d(TAG,"getNetworkBaseStatus: isSupportCloud: ${NetworkBaseCloudStatus.getStatus(cloudStatus)}"
                            + " is4GMode: ${DeviceCapabilityCache.isTalkEnabled(deviceId)}"
                    )

                    // fill ui Play live
                    if (null != fragment) {
                        // 暂停播放
                        val pausedState = fragment.pausedState.value
                        // Posts only on a change, treating an unset value as a change. postValue
                        // delivers asynchronously on the main thread.
                        if (null == pausedState || pausedState != pausedLive) {
                            fragment.pausedState.postValue(pausedLive)
                        }

                        // The title is the real_time string, with "4G" appended while talk is
                        // enabled.
                        val str4g = "" + (if(DeviceCapabilityCache.isTalkEnabled(deviceId)) "4G" else "")
                        val realTime = context.getString(com.garviza.common.R.string.real_time) + str4g
                        fragment.playStatusBar.binding.playType.text = realTime
                        fragment.playStatusBar.realTimeTitle = realTime
                    }

                    // While not paused, a stored bitrate of at least 120 (defBitrate if none is
                    // stored) triggers applyBitrateConfig. That call stores a value only when
                    // fragment is null.
                    if (!pausedLive) {
                        if (AppPrefsUtil.getInt2(
                                "VIDEO_CONFIG",
                                Sha256Util.sha256Hex(deviceId),
                                ProductFeature.get().defBitrate
                            ) >= 120
                        ) {
                            applyBitrateConfig(context, fragment)

                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // After an error the stream terminates, so no more updates arrive until
                // observeNetworkStatus runs again. The title falls back to the plain real_time
                // string, or an empty string if the context is gone.
                override fun accept(error: Throwable) {
                    Log.e(TAG, "getNetworkBaseStatus error: ", error)
                    val fragment = liveTopFragment()
                    if (fragment != null) {
                        val curDeviceLiveString = contextProvider()?.getString(com.garviza.common.R.string.real_time) ?: ""
                        fragment.playStatusBar.realTimeTitle = curDeviceLiveString
                        fragment.playStatusBar.binding.playType.text = curDeviceLiveString
                    }
                }
            })

        // Kept here for onDestroy and also handed to the view model through saveDisposable.
        this.disposable = disposable
        viewModel.saveDisposable(disposable)
    }
}
