/*
 * Contract for loading device information, either as an Observable of OptionEntry or by posting
 * privacy, status and error results into LiveData the caller passes in, with teardown through
 * destory and two agreement checks.
 */
package com.lanlevio.adapter.lemon

import androidx.lifecycle.MutableLiveData
import com.velravik.sdk.platform.entity.v5.PlugDevStatus
import io.reactivex.rxjava3.core.Observable

interface DeviceInfoRepository {
    fun getDeviceInfo2LiveData(deviceId: String, deviceSn: String, isRefreshShare: Boolean = false, targetValue: Int = 3, privacyChangedLiveData: MutableLiveData<String>, deviceStatusLiveData: MutableLiveData<PlugDevStatus>, errorLiveData: MutableLiveData<Any>)

    fun getDeviceInfo(deviceId: String, deviceSn: String, isRefreshShare: Boolean = false, targetValue: Int = 3): Observable<OptionEntry>
    fun destory()

    fun isAgreedForMulti(isSingle: Boolean): Boolean

    fun isAgreedInit(): Boolean
}
