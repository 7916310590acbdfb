/*
 * Loads and changes a device's WeChat push state and exposes it to the UI as LiveData of
 * Result<WechatPushInfo>. getWXPushStatus reads the bind state and asks for the message switch
 * only when bound. setWechatMsgPushSwitch returns a QR code LiveData for an unbound device, or
 * sets the switch and republishes the info for a bound one. unBindWechatPush keeps the last name
 * but clears the bind flag and switch. All three write the shared _wechatPushInfo, and the two
 * write methods turn loading on before launching and off on completion.
 */
package com.belvilix.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.kotlin.safeLaunch
import com.garviza.kotlin.toLiveData
import com.garviza.mvvm.BaseViewModel
import com.garviza.mvvm.IViewModel
import com.garviza.mvvm.usecase.SettingUseCase
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class NewMachineWechatGuideViewModel : BaseViewModel(), IViewModel {

    data class WechatPushInfo(
        val wechatName: String?,
        val isWechatBind: Boolean,
        val switch: Boolean
    )

    private val _wechatPushInfo = MutableLiveData<Result<WechatPushInfo>>()
    val wechatPushInfo: LiveData<Result<WechatPushInfo>> = _wechatPushInfo.toLiveData()

    private var getWXPushStatusJob: Job? = null
    fun getWXPushStatus(deviceId: String) {
        // Cancels an unfinished earlier query so its result cannot be posted after this newer one.
        getWXPushStatusJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }
        getWXPushStatusJob = null
        val useCase = SettingUseCase()
        getWXPushStatusJob = safeLaunch(
            { _wechatPushInfo.postValue(Result.failure(it)) }
        ) {
            useCase.checkBindWechatPush(deviceId)
                .flatMapConcat { wechatPushResult ->
                    if (!wechatPushResult.isBinded) {
                        flow {
                            emit(Result.success(WechatPushInfo(null, false, false)))
                        }
                    } else {
                        useCase.getWechatMsgPushSwitch(deviceId).map {
                            Result.success(WechatPushInfo(wechatPushResult.wechatName, true, it))
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    _wechatPushInfo.postValue(it)
                }
        }
    }

    /**
     * Each call returns a new LiveData that gets a value only on the unbound path; on the bound
     * path the result arrives through wechatPushInfo instead.
     */
    fun setWechatMsgPushSwitch(
        deviceId: String,
        isPushMsg: Boolean
    ): MutableLiveData<GetPushWechatQrCodeResult> {
        val getPushWechatQrCodeDataLiveData = MutableLiveData<GetPushWechatQrCodeResult>()
        changeLoadingState(true)

        safeLaunch(
            errorBlock = {
                notifyErrorOccur(it)
                //show old ui
                val info = _wechatPushInfo.value?.getOrNull()
                _wechatPushInfo.value =
                    Result.success(
                        WechatPushInfo(
                            info?.wechatName,
                            info?.isWechatBind ?: false,
                            info?.switch ?: false
                        )
                    )
            }
        ) {
            withContext(Dispatchers.IO) {
                val useCase = SettingUseCase()
                // check whether WeChat is bound; the switch is only set when it is bound,
                // otherwise the QR code for binding is fetched
                val wxInfo = useCase.checkBindWechatPush(deviceId).first()

                // it means unbind state
                if (!wxInfo.isBinded) {
                    val getPushWechatQrCodeResponse =
                        useCase.getPushWechatQrCode(deviceId).first()
                    getPushWechatQrCodeDataLiveData.postValue(getPushWechatQrCodeResponse)
                } else {
                    // it means binded state
                    useCase.setWechatMsgPushSwitch(deviceId, isPushMsg).first()
                    // Publishes the requested isPushMsg rather than reading the switch back from
                    // the server.
                    _wechatPushInfo.postValue(
                        Result.success(
                            WechatPushInfo(
                                wxInfo.wechatName,
                                wxInfo.isBinded,
                                isPushMsg
                            )
                        )
                    )
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion runs after success, failure or cancellation, so the loading state
            // is reset in each case.
            changeLoadingState(false)
        }
        return getPushWechatQrCodeDataLiveData
    }

    fun unBindWechatPush(deviceId: String){
        changeLoadingState(true)

        safeLaunch(
            errorBlock = { notifyErrorOccur(it) }
        ) {
            val useCase = SettingUseCase()
            useCase.unBindWechatPush(deviceId)
                .collect {
                    // Each emission keeps the cached name, which is null if no earlier success
                    // exists, and marks the device unbound with the switch off.
                    val info = _wechatPushInfo.value?.getOrNull()
                    _wechatPushInfo.value =
                        Result.success(
                            WechatPushInfo(info?.wechatName, false, false)
                        )
                }
        }.invokeOnCompletion {
            changeLoadingState(false)
        }
    }
}
