/*
 * Loads a doorbell's PIR plan and AI detection settings as two data-point nodes, keeps the parsed
 * result in settingInfo, and publishes it through the result LiveData. requestSettingInfo must
 * succeed first, because every setter reads the cached settingInfo. While that value or the node
 * it needs is null, a setter does nothing and its callback never fires. AI detection setters build
 * a modified copy and pass it to updateAiDetectionConfig, which changes the cache before the write
 * and rolls it back on error. PIR plan setters write a modified copy and patch the cache only
 * after the device accepts it.
 */
package com.garviza.doorbell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garviza.doorbell.bean.AIDetectionConfig
import com.garviza.doorbell.bean.AlarmStayLevel
import com.garviza.doorbell.bean.DoorbellDetectionSettingInfo
import com.garviza.doorbell.bean.PIRPlanDpNodeValue
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

/**
 * deviceId is passed to the DoorbellDpViewModel that performs every read and write here.
 */
class DoorbellDetectionSettingViewModel(val deviceId: String) :
    ViewModel() {

    /**
     * Written with postValue, which may be called from any thread; only requestSettingInfo and
     * setPIRPlan post here.
     */
    private val mutableResult = MutableLiveData<Result<DoorbellDetectionSettingInfo>>()
    val result: LiveData<Result<DoorbellDetectionSettingInfo>> = mutableResult

    private val dpViewModel: DoorbellDpViewModel by lazy { DoorbellDpViewModel(deviceId, true) }
    /**
     * Null until the first successful fetch; the setters read from it and update it in place.
     */
    internal var settingInfo: DoorbellDetectionSettingInfo? = null
    private val disposables = CompositeDisposable()

    fun requestSettingInfo() {
        Log.d("DoorbellDetectionSettingViewModel", "requestSettingInfo: ")
        // Both node names are fetched in one call and the returned JSON string is parsed by
        // SettingInfoParser; an exception thrown inside map reaches the error handler and is
        // posted as a failure.
        disposables.add(dpViewModel.getDpNodes(
            arrayOf("doorbellPirPlan",
            "aiDetectionConfig")
        )
            .map(SettingInfoParser)
            .subscribe(
                {
                    Log.d("DoorbellDetectionSettingViewModel", "requestSettingInfo: $it")
                    // The cache is filled before posting, so observers that react to the posted
                    // value already find settingInfo set.
                    settingInfo = it
                    mutableResult.postValue(Result.success(it))
                },
                {
                    mutableResult.postValue(Result.failure(it))
                }
            ))
    }

    fun setAiDetectionState(enable: Boolean, callback: (Result<AIDetectionConfig>) -> Unit) {
        // true maps to 1 and false to 2; for example, enable=false copies the cached config with
        // faceDetectStatus 2 and every other field unchanged.
        settingInfo?.aiDetectionConfig?.value?.copy(faceDetectStatus = if (enable) 1 else 2)?.let {
            updateAiDetectionConfig(it, callback)
        }
    }

    fun setAiDetectionMode(mode: Int, callback: (Result<AIDetectionConfig>) -> Unit) {
        // mode is stored unchecked in faceDetectStatus, the same field setAiDetectionState writes,
        // so the later of the two calls decides its value.
        settingInfo?.aiDetectionConfig?.value?.copy(faceDetectStatus = mode)?.let {
            updateAiDetectionConfig(it, callback)
        }

    }

    fun setAiDetectionLevel(level: Int, callback: (Result<AIDetectionConfig>) -> Unit) {
        // level is stored in recordTimeS without any range check.
        settingInfo?.aiDetectionConfig?.value?.copy(recordTimeS = level)?.let {
            updateAiDetectionConfig(it, callback)
        }
    }

    fun setPacketDetectionEnable(enable: Boolean, callback: (Result<AIDetectionConfig>) -> Unit) {
        // Enabled maps to 2 and disabled to 4 in packetDetectionSensitivity.
        val packetDetection = if (enable) 2 else 4
        settingInfo?.aiDetectionConfig?.value?.copy(packetDetectionSensitivity = packetDetection)?.let {
            Log.d("DoorbellDetectionSettingViewModel", "setPacketDetectionEnable: $packetDetection")
            updateAiDetectionConfig(it, callback)
        }
    }

    fun setPetDetectionEnable(enable: Boolean, callback: (Result<AIDetectionConfig>) -> Unit) {
        // Uses the same 1/2 on/off coding as setAiDetectionState, applied to petDetectStatus.
        val petDetection = if (enable) 1 else 2
        settingInfo?.aiDetectionConfig?.value?.copy(petDetectStatus = petDetection)?.let {
            Log.d("DoorbellDetectionSettingViewModel", "setPetDetectionEnable: $it")
            updateAiDetectionConfig(it, callback)
        }
    }

    fun setAiDetectionTrigger(enable: Boolean, callback: (Result<AIDetectionConfig>) -> Unit) {
        // Uses the 2/4 coding of setPacketDetectionEnable, stored in personDetectionSensitivity.
        val trigger = if (enable) 2 else 4
        settingInfo?.aiDetectionConfig?.value?.copy(personDetectionSensitivity = trigger)?.let {
            updateAiDetectionConfig(it, callback)
        }
    }

    fun updateAiDetectionConfig(
        aiDetectionConfig: AIDetectionConfig,
        callback: (Result<AIDetectionConfig>) -> Unit
    ) {
        // Apply the new config locally first and restore the previous one if the write fails.
        val currentConfig = settingInfo?.aiDetectionConfig?.value
        // The snapshot is taken before copyValue so the error branch can restore the earlier
        // values. If no config is cached, both the snapshot and the local apply are skipped, but
        // the write is still sent.
        val afterOptimistic = currentConfig?.copy()
        currentConfig?.copyValue(aiDetectionConfig)
        disposables.add(dpViewModel.setDpNodes(mapOf("aiDetectionConfig" to aiDetectionConfig))
            .subscribe({
                callback(Result.success(aiDetectionConfig))
            }, {
                // Restores into the same cached object so the cache matches what the device kept,
                // and only then reports the error.
                afterOptimistic?.let { currentConfig?.copyValue(it) }
                callback(Result.failure(it))
            }))
    }

    fun setPIRPlan(
        startTime: String,
        endTime: String,
        repeat: List<Int>,
        callback: (Result<PIRPlanDpNodeValue>) -> Unit
    ) {
        Log.d("DoorbellDetectionSettingViewModel", "setPIRPlan: $startTime $endTime $repeat")
        // Returns without calling callback when nothing has been loaded yet.
        val info = settingInfo ?: return
        info.doorbellPirPlan?.value?.let {
            // Only the three new-plan fields change; status, sensitivity and the other fields come
            // from the cached value.
            val doorbellPirPlan = it.copy(
                newPirPlanStartTime = startTime,
                newPirPlanEndTime = endTime,
                newPirPlanRepeatDays = repeat
            )
            disposables.add(dpViewModel.setDpNodes(mapOf("doorbellPirPlan" to doorbellPirPlan))
                .subscribe({
                    // The cache is updated field by field on the cached object, and only after the
                    // device accepts the write.
                    settingInfo?.doorbellPirPlan?.value?.newPirPlanStartTime =
                        doorbellPirPlan.newPirPlanStartTime
                    settingInfo?.doorbellPirPlan?.value?.newPirPlanEndTime =
                        doorbellPirPlan.newPirPlanEndTime
                    settingInfo?.doorbellPirPlan?.value?.newPirPlanRepeatDays =
                        doorbellPirPlan.newPirPlanRepeatDays
                    // Only this setter republishes through result: a copy of the info captured at
                    // call time, carrying the current cached plan, so observers see the new
                    // schedule.
                    mutableResult.postValue(Result.success(info.copy(doorbellPirPlan = settingInfo?.doorbellPirPlan)))
                    callback(Result.success(doorbellPirPlan))
                }, {
                    callback(Result.failure(it))
                }))
        }

    }

    fun setPirRecordPlan(plan: PIRPlanDpNodeValue.PIRRecordPlan, callback: (Result<PIRPlanDpNodeValue>) -> Unit) {
        // Passes the record plan's startTime, endTime and repeatDay to setPIRPlan.
        setPIRPlan(plan.startTime, plan.endTime, plan.repeatDay, callback)
    }

    fun setAlarmStayLevel(alarmStayLevel: AlarmStayLevel, callback: (Result<Int>) -> Unit) {
        val value = alarmStayLevel.intVal
        settingInfo?.doorbellPirPlan?.value?.let {
            // The level's intVal becomes legacyStayTime, and the callback receives the same int,
            // read once into value.
            val doorbellPirPlan = it.copy(legacyStayTime = alarmStayLevel.intVal)
            disposables.add(dpViewModel.setDpNodes(mapOf("doorbellPirPlan" to doorbellPirPlan))
                .subscribe({
                    settingInfo?.doorbellPirPlan?.value?.legacyStayTime =
                        doorbellPirPlan.legacyStayTime
                    callback(Result.success(value))
                }, {
                    callback(Result.failure(it))
                }))
        }
    }

    fun setStatus(isOpen: Boolean, callback: (Result<Boolean>) -> Unit) {
        settingInfo?.doorbellPirPlan?.value?.let {
            val doorbellPirPlan = it.copy(
                status = if (isOpen) 1 else 2
            )
            // Unlike the other writes, this one is observed on the Android main thread, so its
            // callback runs there.
            disposables.add(dpViewModel.setDpNodes(mapOf("doorbellPirPlan" to doorbellPirPlan))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    settingInfo?.doorbellPirPlan?.value?.status =
                        doorbellPirPlan.status
                    callback(Result.success(isOpen))
                }, {
                    callback(Result.failure(it))
                }))
        }
    }

    fun setSensitivity(sensitivity: Int, callback: (Result<Int>) -> Unit) {
        settingInfo?.doorbellPirPlan?.value?.let {
            val doorbellPirPlan = it.copy(
                sensitivity = sensitivity
            )
            disposables.add(dpViewModel.setDpNodes(mapOf("doorbellPirPlan" to doorbellPirPlan))
                .subscribe({
                    // The cache changes only on success; result is not reposted, so only the
                    // callback learns of it.
                    settingInfo?.doorbellPirPlan?.value?.sensitivity = doorbellPirPlan.sensitivity
                    callback(Result.success(sensitivity))
                }, {
                    callback(Result.failure(it))
                }))
        }
    }

    fun setRecordIntervalSeconds(
        newRecordIntervalSeconds: Int,
        callback: (Result<Int>) -> Unit
    ) {
        settingInfo?.doorbellPirPlan?.value?.let {
            val doorbellPirPlan = it.copy(
                recordIntervalSeconds = newRecordIntervalSeconds
            )
            disposables.add(dpViewModel.setDpNodes(mapOf("doorbellPirPlan" to doorbellPirPlan))
                .subscribe({
                    // The new interval is copied into the cached plan after the write succeeds; a
                    // failure leaves the cache untouched.
                    settingInfo?.doorbellPirPlan?.value?.recordIntervalSeconds =
                        doorbellPirPlan.recordIntervalSeconds
                    callback(Result.success(newRecordIntervalSeconds))
                }, {
                    callback(Result.failure(it))
                }))

        }

    }

    override fun onCleared() {
        // clear() disposes every pending read and write, so callbacks of unfinished requests are
        // dropped; the container itself stays usable.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Returns null until a fetch has succeeded.
     */
    fun getSettingInfoOrNull(): DoorbellDetectionSettingInfo? {
        return settingInfo
    }

    object SettingInfoParser : Function<String, DoorbellDetectionSettingInfo> {
        override fun apply(dpNodeJson: String): DoorbellDetectionSettingInfo {
            // A new Gson instance is built for each parse; the JSON's field names must match
            // DoorbellDetectionSettingInfo for the values to be filled.
            return Gson().fromJson(dpNodeJson, DoorbellDetectionSettingInfo::class.java)
        }
    }

    companion object {
        /**
         * Holds the same string the Log calls repeat as a literal.
         */
        const val TAG = "DoorbellDetectionSettingViewModel"
    }
}
