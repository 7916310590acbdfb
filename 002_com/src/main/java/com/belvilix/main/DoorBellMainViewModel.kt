/*
 * Keeps one device's usage report and auto-upgrade state for a screen, exposing each result as
 * read-only LiveData plus a plain battery value. Each public method starts its own coroutine
 * through safeLaunch, collects a flow from a use case and writes the results into the matching
 * field. Setting auto-upgrade only logs the outcome, so autoUpgrade changes only when
 * getAutoUpgradeDspStatus runs again.
 */
package com.belvilix.main

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.kotlin.TAG
import com.garviza.kotlin.safeLaunch
import com.garviza.kotlin.toLiveData
import com.garviza.mvvm.BaseViewModel
import com.garviza.mvvm.IViewModel
import com.garviza.mvvm.usecase.DeviceUseCase
import com.garviza.mvvm.usecase.UsageReportUseCase
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse
import com.belvilix.main.entity.SetAutoUpgradeBody
import com.belvilix.settings.model.DpsModel
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen

class DoorBellMainViewModel : BaseViewModel(), IViewModel {

    private val _highPowerConsumeState = MutableLiveData<Boolean>()
    private val _autoUpgrade = MutableLiveData<Boolean>()
    /**
     * Not observable; stays null until a usage report has been collected.
     */
    var batteryRemain: Int? = null
        private set
    val autoUpgrade: LiveData<Boolean> = _autoUpgrade.toLiveData()
    val highPowerConsumeState: LiveData<Boolean> = _highPowerConsumeState.toLiveData()
    val useCase = UsageReportUseCase()
    val deviceUseCase = DeviceUseCase()
    fun getUsageReport(device_id: String) {
        safeLaunch {
            // Retry up to three times, two seconds apart
            useCase.getUsageReportData(device_id).retryWhen { _, attempt ->
                if (attempt < 3) {
                    delay(2000)
                    true
                } else {
                    false
                }
            }.collect {
                // A value of 1 gives true and anything else gives false. A missing or non-Int
                // value throws here, so batteryRemain is left unchanged.
                _highPowerConsumeState.value = it["high_power_consume"] as Int == 1
                batteryRemain = it["battery_life"] as Int
            }
        }
    }


    fun getAutoUpgradeDspStatus(device_id: String) {
        safeLaunch {
            deviceUseCase.getAutoUpgradeDspStatus(
                device_id,
                arrayOf(DpsModel.AUTO_UPGRADE.type)
            ).collect { r ->
                val dps: GetDeviceDpsResponse.Dps? = r[DpsModel.AUTO_UPGRADE.type]
                // A device without the auto-upgrade data point is shown as disabled.
                if (dps == null) {
                    _autoUpgrade.value = false
                } else {
                    val gson: Gson = Gson()
                    try {
                        // The data point value must be a JSON string; a value of another type or
                        // malformed JSON lands in the catch below and also reads as disabled.
                        val json: String = dps.value as String
                        val body: SetAutoUpgradeBody =
                            gson.fromJson(json, SetAutoUpgradeBody::class.java)
                        // Only status 1 counts as enabled, so a status of 0 or 2 gives false.
                        _autoUpgrade.value = body.status == 1
                        Log.e(
                            TAG,
                            "autoUpgrade:${body.status}"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        _autoUpgrade.value = false
                    }
                }
            }
        }
    }
    fun setAutoUpgrade(device_id: String,isSelected: Boolean) {
        safeLaunch {
            // The body is sent as a JSON string, the same form getAutoUpgradeDspStatus parses
            // back.
            Gson().toJson(SetAutoUpgradeBody(isSelected)).let {
                deviceUseCase.setAutoUpgradeDpStatus(
                    device_id,
                    DpsModel.AUTO_UPGRADE.type,
                    it
                ).collect {
                    // The Boolean result is only logged; a failure leaves autoUpgrade at its last
                    // value.
                    Log.e(
                        TAG,
                        "setAutoUpgrade: ${if (it) "success" else "fail"}"
                    )
                }
            }
        }
    }
}
