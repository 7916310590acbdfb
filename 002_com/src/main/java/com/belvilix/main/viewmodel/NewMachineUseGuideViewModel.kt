/*
 * Applies an initial motion-detection plan and a tamper-alarm setting to one device and reports a
 * single combined result. handleBeginSetting turns on loading, builds both request flows from a
 * DeviceUseCase, collects them side by side and waits for both to end. It then posts either
 * success or the first recorded error to beginSettingResult. Loading is turned off when the
 * launched job completes.
 */
package com.belvilix.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garviza.kotlin.safeLaunch
import com.garviza.kotlin.toLiveData
import com.garviza.mvvm.BaseViewModel
import com.garviza.mvvm.usecase.DeviceUseCase
import com.velravik.sdk.device.bean.PirPlan
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class NewMachineUseGuideViewModel : BaseViewModel() {

    /**
     * Written only inside this class; observers read beginSettingResult, where success carries 0.
     */
    private val _beginSettingResult = MutableLiveData<Result<Any>>()
    val beginSettingResult = _beginSettingResult.toLiveData()

    /**
     * 开始设置
     * @param rgIndex         灵敏度
     * @param tamperAlarm     防拆报警
     */
    fun handleBeginSetting(
        deviceId: String,
        rgIndex: Int,
        tamperAlarm: Boolean
    ) {
        changeLoadingState(true)
        safeLaunch({
            notifyErrorOccur(it)
            _beginSettingResult.value = Result.failure(it)
        }) {
            var hasThrowable = false
            var firstThrowable: Throwable? = null

            val mDeviceUseCase = DeviceUseCase()
            val setPirPlanFlowResult = PirPlan().also {
                it.week = intArrayOf(1, 1, 1, 1, 1, 1, 1)
                // Maps the chosen level to a sensitivity, for example rgIndex 1 gives 35; any
                // value other than 0, 1 or 2 matches no branch and leaves sensitivity as PirPlan
                // sets it.
                when (rgIndex) {
                    // 普通
                    0 -> {
                        it.sensitivity = 25
                    }
                    // 较高
                    1 -> {
                        it.sensitivity = 35
                    }
                    // 高
                    2 -> {
                        it.sensitivity = 50
                    }
                }
                it.stay_time = 0
            }.let { plan ->
                mDeviceUseCase.setDeviceDpsPirPlanForPcn(deviceId, plan)
            }
            val setDeviceDpsDemolitionForPcnFlowResult =
                mDeviceUseCase.setDeviceDpsDemolitionForPcn(deviceId, tamperAlarm)
            // Failures from either collect are caught by this handler, so one failing request does
            // not stop the other.
            launch(CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                // Keeps only the earliest failure; a later failure just sets hasThrowable again.
                firstThrowable = firstThrowable ?: throwable
                hasThrowable = true
            }) {
                // Inside supervisorScope a failing child goes to the handler inherited from the
                // launch above instead of cancelling this coroutine, so a failed collect is
                // printed and recorded.
                supervisorScope {
                    launch {
                        setPirPlanFlowResult.collect()
                    }
                    launch {
                        setDeviceDpsDemolitionForPcnFlowResult.collect()
                    }
                }
            }.join()
            // Runs after join, so the result is posted once both collects have ended.
            if (hasThrowable) {
                val error = firstThrowable ?: IllegalStateException("setting failed")
                notifyErrorOccur(error)
                _beginSettingResult.value = Result.failure(error)
            } else {
                _beginSettingResult.value = Result.success(0)
            }
        }.invokeOnCompletion {
            // Runs when the launched job ends, whether it succeeded, failed or was cancelled, so
            // loading is always cleared.
            changeLoadingState(false)
        }
    }

}
