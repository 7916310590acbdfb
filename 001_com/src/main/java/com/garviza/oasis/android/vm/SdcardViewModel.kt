/*
 * Asks a device, through a native view model created by name and device id, for its SD card
 * status. getSDStatusV2 sends a "get_sd_status" action carrying a JSON request through
 * actionSyncRx, then parses the returned string into SDStatusV2. getSDStatusSingle turns that
 * Single into a suspend call. The companion object holds the numeric codes for the request flag
 * and related SD card states.
 */
package com.garviza.oasis.android.vm

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.GetSdcStatusV2Request
import com.garviza.oasis.android.bean.SDStatusV2
import com.lanlevio.adapter.lemon.JsonUtil
import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SdcardViewModel : ViewModelJni {

    constructor(deviceId: String) : super(ViewModelJni.nativeCreateNamedViewModel("SdcardViewModel", deviceId))
    constructor(ptr: Long) : super(ptr)

    override fun close() {
        super.close()
        Log.i(TAG, "close() OVER")
    }

    /**
     * Yields null instead of throwing when the request fails or subscribing throws. Each outcome
     * (value, error, exception or cancellation) calls close(), so this instance should not be used
     * again after the call.
     */
    suspend fun getSDStatusSingle(needBackGround: Boolean = true): SDStatusV2? {
        return suspendCancellableCoroutine { cont ->
            try {
                saveDisposable(getSDStatusV2(needBackGround).subscribe({ sdStatusV2 ->
                    cont.resume(sdStatusV2)
                    close()
                }, { throwable ->
                    Log.e(TAG, "getSDStatusV2 error", throwable)
                    cont.resume(null)
                    close()
                }))
            } catch (e: Throwable) {
                cont.resume(null)
                close()
            }
            cont.invokeOnCancellation {
                close()
            }
        }
    }

    @JvmOverloads
    fun getSDStatusV2(needBackGround: Boolean = true, checkOtherUsage: Boolean = false): Single<SDStatusV2> {
        return actionSyncRx(
            "get_sd_status",
            JsonUtil.toJson(
                GetSdcStatusV2Request(
                    checkOtherUsage = getNeedCheckUsageNum(checkOtherUsage)
                )
            ),
            needBackGround
        ).map { s ->
            Log.d(TAG, "getSDStatusV2: $s")
            // Each string the native side returns is logged and then parsed. A parse failure
            // surfaces as an error on the Single.
            JsonUtil.fromJson(SDStatusV2::class.java, s)
        }
    }

    private fun getNeedCheckUsageNum(checkOtherUsage: Boolean): Int {
        return if (checkOtherUsage) {
            NEED_CHECK_OTHER_USAGE
        } else {
            NOT_NEED_CHECK_OTHER_USAGE
        }
    }

    companion object {
        const val NOT_NEED_CHECK_OTHER_USAGE = 0
        const val NEED_CHECK_OTHER_USAGE = 1

        const val SD_UNKNOWN: Int = -1
        const val SD_UN_SUPPORT_FMT: Int = 1
        const val SD_CURRENT_FMT: Int = 2

        const val NOT_STANDARD_SD_CARD = 0
        const val STANDARD_SD_CARD = 1
    }
}
