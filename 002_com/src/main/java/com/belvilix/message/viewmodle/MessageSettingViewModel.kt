/*
 * Backs a device's message settings. It reads and toggles the app push switch and the WeChat push
 * binding and switch through SettingUseCase flows, and publishes results as Result values on two
 * LiveData streams. The setters and the unbind call also turn loading on before they start and
 * turn it off in invokeOnCompletion. On failure, the setters write back the earlier state so a
 * toggled control reverts. Status queries share one job handle, so a new query first cancels an
 * unfinished one.
 */
package com.belvilix.message.viewmodle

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

class MessageSettingViewModel : BaseViewModel(), IViewModel {

    /**
     * Last known app push switch. It is written by the getter on success and on failure, and by
     * setMsgPushSwitch on both paths.
     */
    private val _messagePushSwitch: MutableLiveData<Result<Boolean>> = MutableLiveData()

    private val _wechatPushInfo: MutableLiveData<Result<WechatPushInfo>> = MutableLiveData()

    /**
     * Handle of the latest status query. It is kept after completion, which is why getWXPushStatus
     * checks isCompleted before cancelling.
     */
    private var getWXPushStatusJob: Job? = null

    val messagePushSwitch: LiveData<Result<Boolean>> = _messagePushSwitch.toLiveData()

    val wechatPushInfo: LiveData<Result<WechatPushInfo>> = _wechatPushInfo.toLiveData()


    fun getMsgPushSwitch(deviceId: String) {
        safeLaunch(errorBlock = {
            _messagePushSwitch.postValue(Result.failure(it))
        }) {
            // Every emission is posted, so values can arrive from any thread. LiveData keeps only
            // the latest pending post.
            SettingUseCase().getMsgPushSwitch(deviceId).collect {
                _messagePushSwitch.postValue(Result.success(it))
            }
        }
    }

    /**
     * Returns a fresh LiveData for each call, so the caller sees only this toggle's outcome. On
     * error the shared switch is set to !isPushMsg; for example, a failed attempt to enable leaves
     * Result.success(false).
     */
    fun setMsgPushSwitch(deviceId: String, isPushMsg: Boolean): MutableLiveData<Result<Boolean>> {
        val ldData = MutableLiveData<Result<Boolean>>()
        changeLoadingState(true)
        safeLaunch(errorBlock = {
            notifyErrorOccur(it)
            // 发生异常，恢复到之前的状态
            _messagePushSwitch.value = Result.success(!isPushMsg)
            ldData.value = Result.failure(it)
        }) {
            SettingUseCase().setMsgPushSwitch(deviceId, isPushMsg).collect {
                // Assigns value rather than posting it, so this collect has to run on the main
                // thread.
                _messagePushSwitch.value = Result.success(isPushMsg)
                ldData.value = Result.success(true)
            }
        }.invokeOnCompletion {
            changeLoadingState(false)
        }
        return ldData
    }

    fun getWXPushStatus(deviceId: String) {
        // Cancels a still-running earlier query so its late results cannot overwrite the new one.
        getWXPushStatusJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }
        getWXPushStatusJob = null
        val useCase = SettingUseCase()
        getWXPushStatusJob = safeLaunch(errorBlock = {
            _wechatPushInfo.postValue(Result.failure(it))
        }) {
            useCase.checkBindWechatPush(deviceId)
                .flatMapConcat {
                    // If the device is unbound, emits a single info with no name and switch off,
                    // and skips the switch request. If it is bound, each switch value is paired
                    // with the bound name.
                    if (!it.isBinded) {
                        flow {
                            emit(Result.success(WechatPushInfo(null, false, false)))
                        }
                    } else {
                        useCase.getWechatMsgPushSwitch(deviceId)
                            .map { switch ->
                                Result.success(
                                    WechatPushInfo(
                                        wechatName = it.wechatName,
                                        isWechatBind = true,
                                        switch = switch
                                    )
                                )
                            }
                    }
                }.flowOn(Dispatchers.IO).collect {
                    _wechatPushInfo.postValue(it)
                }
        }
    }

    /**
     * The returned LiveData gets a value only when the device is unbound and a QR code is fetched.
     * In the bound case it stays empty and the change shows up on wechatPushInfo instead.
     */
    fun setWechatMsgPushSwitch(
        deviceId: String,
        isPushMsg: Boolean
    ): MutableLiveData<GetPushWechatQrCodeResult> {
        val ldData = MutableLiveData<GetPushWechatQrCodeResult>()
        changeLoadingState(true)
        safeLaunch(errorBlock = {
            notifyErrorOccur(it)
            // 发生异常，恢复到之前的状态
            val wechatPushInfo = _wechatPushInfo.value?.getOrNull()
            _wechatPushInfo.value = Result.success(
                WechatPushInfo(
                    wechatName = wechatPushInfo?.wechatName,
                    isWechatBind = wechatPushInfo?.isWechatBind ?: false,
                    switch = wechatPushInfo?.switch ?: false
                )
            )
        }) {
            // The whole block runs on IO, which is why every update below uses postValue.
            withContext(Dispatchers.IO) {
                val useCase = SettingUseCase()
                // first() takes only the first emission of the check.
                val checkRet = useCase.checkBindWechatPush(deviceId).first()

                if (!checkRet.isBinded) {
                    // 未绑定微信
                    val ret = useCase.getPushWechatQrCode(deviceId).first()
                    ldData.postValue(ret)
                } else {
                    // 已经绑定了微信，直接设置开关
                    useCase.setWechatMsgPushSwitch(deviceId, isPushMsg).first()
                    _wechatPushInfo.postValue(
                        Result.success(
                            WechatPushInfo(
                                wechatName = checkRet.wechatName,
                                isWechatBind = checkRet.isBinded,
                                switch = isPushMsg
                            )
                        )
                    )
                }
            }
        }.invokeOnCompletion {
            changeLoadingState(false)
        }
        return ldData
    }

    fun unBindWechatPush(deviceId: String) {
        changeLoadingState(true)
        safeLaunch(errorBlock = {
            notifyErrorOccur(it)
        }) {
            SettingUseCase().unBindWechatPush(deviceId).collect {
                // Keeps the known name but clears the binding and the switch. On error nothing
                // here changes and the error is only reported.
                val wechatPushInfo = _wechatPushInfo.value?.getOrNull()

                _wechatPushInfo.value = Result.success(
                    WechatPushInfo(
                        wechatName = wechatPushInfo?.wechatName,
                        isWechatBind = false,
                        switch = false,
                    )
                )
            }
        }.invokeOnCompletion {
            changeLoadingState(false)

        }
    }



    /**
     * Combined WeChat binding state and switch that is published through wechatPushInfo.
     */
    data class WechatPushInfo(
        val wechatName: String?,
        val isWechatBind: Boolean,
        val switch: Boolean
    )
}
