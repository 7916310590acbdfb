/*
 * Implements DeviceInfoRepository from the local device cache, without fetching anything. The
 * Observable variant emits one default OptionEntry. The LiveData variant looks the device up by id
 * and posts either an error string or an ownership status. Both agreement checks return true.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceInfoRepository
import com.lanlevio.adapter.lemon.OptionEntry
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.GetType
import com.velravik.sdk.platform.entity.v5.PlugDevStatus
import io.reactivex.rxjava3.core.Observable

/**
 * HQ设备授权处理器实现类
 * HQ模块的实现
 *
 */
class HQAuthHandlerImpl : DeviceInfoRepository {

    private val TAG = "HQAuthHandlerImpl"

    override fun getDeviceInfo(
        deviceId: String,
        deviceSn: String,
        isRefreshShare: Boolean,
        targetValue: Int
    ): Observable<OptionEntry> {
        // Emits a single freshly constructed OptionEntry regardless of the arguments. deviceSn,
        // isRefreshShare and targetValue are never read.
        return Observable.just(OptionEntry())
    }

    override fun getDeviceInfo2LiveData(
        deviceId: String, deviceSn: String, isRefreshShare: Boolean,
        targetValue: Int,
        privacyChangedLiveData: androidx.lifecycle.MutableLiveData<String>,
        deviceStatusLiveData: MutableLiveData<PlugDevStatus>,
        errorLiveData: MutableLiveData<Any>
    ) {
        // Only deviceId is used here. The LiveData values are set directly through value rather
        // than postValue, so this must run on the main thread.
        DeviceCache.getInstance().getDevice(deviceId).let {
            if (it == null) {
                errorLiveData.value = " HQ device is null"
            } else {
                Log.i("${TAG}_AUTH", "鉴权成功 ${deviceId}")
                val getType = it.getType
                // Any getType other than MINE is reported as SHARE.
                if (getType == GetType.MINE) {
                    deviceStatusLiveData.value = PlugDevStatus.ISMY
                } else {
                    deviceStatusLiveData.value = PlugDevStatus.SHARE
                }

            }

        }

    }

    override fun destory() {
    }

    /**
     * Check if the user is agreed for multi-device scenarios
     *
     */
    override fun isAgreedForMulti(isSingle: Boolean): Boolean {
        return true
    }

    /**
     * Check if the repository is initialized
     */
    override fun isAgreedInit(): Boolean {
        return true
    }
}
