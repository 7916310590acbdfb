/*
 * Runs PTZ calibration for one device channel and reports progress through statusLiveData.
 * startPtzCalibration sends the trigger. A success goes to CalibrationSuccessConsumer, and an
 * error response with code 20183 is treated the same way, so both paths post Started and start
 * polling. Polling runs on the IO dispatcher, queries the status every five seconds and ends after
 * posting Completed or Failed. At most one polling job is kept, and it is cancelled when the view
 * model is cleared.
 */
package com.garviza.common.viewmodel.control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.PtzCalibService
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CalibrationViewModel(val repo: DeviceControlRepository = DeviceControlRepository.getInstance()) : BaseViewModel() {

    companion object {
        private const val TAG = "CalibrationVM"
        private const val POLLING_INTERVAL_MS = 5000L
    }

    sealed class State {
        data class Started(val channel: Int) : State()
        object Completed : State()
        object Failed : State()
    }

    private val service by lazy {
        createService()
    }

    val statusLiveData: MutableLiveData<State> = MutableLiveData()

    val channel: Int
        get() = repo.getPosition()

    fun startPtzCalibration(channel: Int) {
        Log.i(logTag, "doPtzCalibration channel=$channel")
        val deviceId = repo.deviceId
        val disposable = service.triggerPtzCalib(deviceId, channel)
            .subscribe(CalibrationSuccessConsumer(deviceId, this, channel), Consumer<Throwable> {
                if (it is BaseCmdResponse) {
                    Log.d(logTag, "doPtzCalibration " + it.message)
                    // An error carrying code 20183 is handled like success, except that no device
                    // operation is reported.
                    if (it.code == 20183) {
                        statusLiveData.postValue(State.Started(channel))
                        startCalibrationPolling(channel)
                    } else {
                        Log.e(logTag, "setAutomaticCalibrationStatus fail", it)
                        statusLiveData.postValue(State.Failed)
                    }
                } else {
                    statusLiveData.postValue(State.Failed)
                }
            })
        disposables.add(disposable)
    }

    private var pollingJob: Job? = null

    fun startCalibrationPolling(channel: Int) {
        // Cancelling any earlier job first keeps a single poller, so a repeated trigger restarts
        // the wait instead of running two loops.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            // The first status query comes one full interval (5000 ms) after the trigger.
            delay(POLLING_INTERVAL_MS)
            while (true) {
                try {
                    // blockingFirst holds this IO thread until the first status arrives and
                    // rethrows any error into the catch below.
                    val response = service.getPtzCalibStatus(repo.deviceId, channel).blockingFirst()
                    // Any status other than 1 ends polling as Completed; status 1 keeps the loop
                    // going.
                    if (response.status != 1) {
                        statusLiveData.postValue(State.Completed)
                        return@launch
                    }
                } catch (t: Throwable) {
                    // Code 20183 here counts as completion, and every other error posts Failed;
                    // either way the loop ends.
                    val code = (t as? BaseCmdResponse)?.code
                    if (code != null && code == 20183) {
                        statusLiveData.postValue(State.Completed)
                    } else {
                        Log.e(logTag, "calibration polling error", t)
                        statusLiveData.postValue(State.Failed)
                    }
                    return@launch
                }
                if (!isActive) return@launch
                delay(POLLING_INTERVAL_MS)
            }
        }
    }

    fun stopCalibrationPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Cancels polling so the loop stops posting once the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        stopCalibrationPolling()
    }

    private fun createService(): PtzCalibService {
        return PtzCalibService()
    }
}
