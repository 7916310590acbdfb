/*
 * Drives a device's WeChat push settings screen: binding status, a push on/off switch, a bind QR
 * code and unbinding, all through SettingUseCase. Results reach the UI through LiveData fields:
 * wechatInfoLiveData carries the current WechatPushInfo or a failure, switchStatus is true while a
 * switch or unbind request runs, and errorLiveData carries errors from those two requests.
 * getWXPushStatus keeps a single live query job, cancelling any earlier one. The other two calls
 * each return as soon as their coroutine has been launched.
 */
package com.garviza.doorbell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.doorbell.helper.SettingUseCase
import com.garviza.doorbell.kotlin.safeLaunch
import com.garviza.doorbell.platform.result.push.GetPushWechatQrCodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class WechatMessagePushViewModel : BaseViewModel() {
    // 请求进行中状态
    private val switchStatusData: MutableLiveData<Boolean> = MutableLiveData()
    private val error: MutableLiveData<Throwable> = MutableLiveData()
    val switchStatus: LiveData<Boolean> = switchStatusData.toLiveData()
    /**
     * Holds the coroutine from getWXPushStatus so that a repeated call can cancel a query that is
     * still running.
     */
    private var job: Job? = null
    val errorLiveData: LiveData<Throwable> = error.toLiveData()

    /**
     * Shared by all three requests; each one posts a fresh WechatPushInfo here rather than
     * changing fields in place.
     */
    private val wechatInfoData: MutableLiveData<Result<WechatPushInfo>> = MutableLiveData()

    val wechatInfoLiveData: LiveData<Result<WechatPushInfo>> = wechatInfoData.toLiveData()

    /**
     * 设置微信推送开关
     */
    fun setWechatMsgPushSwitch(
        deviceId: String,
        isPushMsg: Boolean
    ): MutableLiveData<GetPushWechatQrCodeResult> {
        val wechatPushQRCode: MutableLiveData<GetPushWechatQrCodeResult> = MutableLiveData()

        // Set before launching; invokeOnCompletion clears it however the coroutine ends, whether
        // by success, error or cancellation.
        postSwitchStatus(true)

        safeLaunch({
            postError(it)
            // On failure, the last known info is posted again with null bind and switch values
            // read as false, so observers redraw the switch as it was before the request.
            val value = wechatInfoData.value?.getOrNull()
            wechatInfoData.value =
                Result.success(
                    WechatPushInfo(
                        wechatName = value?.wechatName,
                        isWechatBind = value?.isWechatBind ?: false,
                        switch = value?.switch ?: false
                    )
                )
        }) {
            withContext(Dispatchers.IO) {
                val settingUseCase = SettingUseCase()

                // first() takes the first emission only and then stops collecting.
                val status = settingUseCase.checkBindWechatPush(deviceId).first()

                // 未绑定
                if (!status.isBinded()) {
                    //获取绑定二维码
                    val getQRCode = settingUseCase.getPushWechatQrCode(deviceId).first()
                    // An unbound device gets the QR code through the returned LiveData;
                    // wechatInfoData and the switch setting stay untouched.
                    wechatPushQRCode.postValue(getQRCode)
                } else {
                    settingUseCase.setWechatPushSwitch(deviceId, isPushMsg).first()
                    wechatInfoData.postValue(
                        Result.success(
                            WechatPushInfo(
                                wechatName = status.wechatName,
                                isWechatBind = status.isBinded(),
                                switch = isPushMsg
                            )
                        )
                    )
                }
            }
        }.invokeOnCompletion {
            postSwitchStatus(false)
        }
        // Returned right away and still empty; a value arrives only if the device turns out to be
        // unbound.
        return wechatPushQRCode
    }

    /**
     * 解绑微信推送
     */

    fun unBindWechatPush(deviceId: String) {
        postSwitchStatus(true)
        safeLaunch({
            postError(it)
        }) {
            val settingUseCase = SettingUseCase()
            // Every emitted value, true or false, marks the device as unbound with push off,
            // keeping the previous WeChat name.
            settingUseCase.unbindWechatPush(deviceId)
                .collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        val wechatInfoValue = wechatInfoData.value?.getOrNull()
                        wechatInfoData.value =
                            Result.success(
                                WechatPushInfo(
                                    wechatName = wechatInfoValue?.wechatName,
                                    isWechatBind = false,
                                    switch = false
                                )
                            )
                    }

                })
        }.invokeOnCompletion {
            postSwitchStatus(false)
        }
    }

    /**
     * 获取微信是否绑定/推送开关状态
     */
    fun getWXPushStatus(deviceId: String) {
        // Cancels a query that is still running so that only the newest deviceId's results get
        // posted.
        if (job != null && job?.isCompleted == false) {
            job?.cancel()
        }
        job = null
        val settingUseCase = SettingUseCase()
        // Unlike the other two requests, errors here go to wechatInfoData as Result.failure, not
        // to errorLiveData.
        job = safeLaunch({
            wechatInfoData.postValue(Result.failure(it))
        }) {
            settingUseCase
                .checkBindWechatPush(deviceId)
                .flatMapLatest { bindResult ->
                    if(!bindResult.isBinded()){
                        return@flatMapLatest flow {
                            emit(
                                Result.success(
                                    WechatPushInfo(
                                        wechatName = null,
                                        isWechatBind = false,
                                        switch = false
                                    )
                                )
                            )
                        }
                    } else {
                        settingUseCase.getWechatPushSwitch(deviceId).map {
                            return@map Result.success(WechatPushInfo(wechatName = bindResult.wechatName, isWechatBind = true, switch = it))
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect(object : FlowCollector<Result<WechatPushInfo>> {
                    override suspend fun emit(it: Result<WechatPushInfo>) {
                        wechatInfoData.postValue(it)
                    }
                })
        }
    }

    fun postError(throwable: Throwable) {
        error.postValue(throwable)
    }

    // 以只读 LiveData 形式暴露
    fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

    fun postSwitchStatus(boolean: Boolean) {
        switchStatusData.postValue(boolean)
    }

    /**
     * Snapshot of one device's binding state, WeChat name and push switch; wechatName is null
     * whenever the device is unbound or the name is unknown.
     */
    data class WechatPushInfo(
        val wechatName: String?,
        val isWechatBind: Boolean,
        val switch: Boolean,
    ) {
        override fun toString(): String {
            return "WechatPushInfo(wechatName=$wechatName, isWechatBind=$isWechatBind, switch=$switch)"
        }
    }
}
