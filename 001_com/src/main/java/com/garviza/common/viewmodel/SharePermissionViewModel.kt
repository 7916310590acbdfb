/*
 * Keeps a device's doorbell share permissions and reports the results of loading or changing them
 * as view actions. loadSharePermission fetches the permissions, stores the mapped result in
 * sharePermission and emits a loaded or failed action. togglePermission flips one flag, sends both
 * flags through setDoorbellPermission and updates sharePermission only after the request succeeds.
 */
package com.garviza.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DoorBellSharePermission2
import com.lanlevio.adapter.lemon.SharePermissionMapper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SharePermissionViewModel: BaseViewModel() {

    /**
     * Positive codes are successes and negative codes the matching failures; ACTION_NONE is only
     * the flow's starting value.
     */
    companion object {
        const val ACTION_NONE = 0
        const val ACTION_SHARE_LOADED = 1
        const val ACTION_LIVE_UPDATED = 2
        const val ACTION_AUDIO_UPDATED = 3
        const val ACTION_LOAD_FAILED = -1
        const val ACTION_LIVE_FAILED = -2
        const val ACTION_AUDIO_FAILED = -3
    }

    enum class PermissionType { LIVE, AUDIO }

    /**
     * Both flags are false until a load succeeds, so a toggle made before loading starts from
     * these defaults.
     */
    var sharePermission: DoorBellSharePermission2 = DoorBellSharePermission2(false, false)
    private val viewActionFlow = MutableStateFlow(ViewAction(ACTION_NONE, null))
    val viewActions: StateFlow<ViewAction> = viewActionFlow

    /**
     * On failure the throwable becomes the action's data and sharePermission keeps its old value.
     */
    fun loadSharePermission(deviceId: String) {
        val disposable = Velravik.get()
            .platformDeviceService
            .plugGetDeviceSharePermission(222, deviceId)
            .subscribe({
                Log.i(logTag, "getSharePermission doorbell success $it")
                sharePermission = SharePermissionMapper.toSharePermission(it)
                emitViewAction(ACTION_SHARE_LOADED, sharePermission)
            }, {
                Log.e(logTag, "getSharePermission doorbell failed ", it)
                emitViewAction(ACTION_LOAD_FAILED, it)
            })
        disposables.add(disposable)
    }

    /**
     * Nothing is sent until the caller subscribes; omitted flags default to the stored values and
     * go out as 1 or 0.
     */
    fun setDoorbellPermission(
        deviceId: String,
        live: Boolean = sharePermission.livePermission,
        audio: Boolean = sharePermission.audioPermission
    ): Observable<PlugSetDeviceSharePermissionResult> {
        return Velravik.get()
            .platformDeviceService
            .plugSetDeviceSharePermissionDoorbell(
                111,
                deviceId,
                if (live) 1 else 0,
                if (audio) 1 else 0
            )
    }

    fun togglePermission(type: PermissionType, deviceId: String) {
        val currentLive = sharePermission.livePermission
        val currentAudio = sharePermission.audioPermission

        // Both flags are sent each time; with live true and audio false, toggling LIVE sends live
        // 0 and audio 0.
        val (newLive, newAudio) = when (type) {
            PermissionType.LIVE -> !currentLive to currentAudio
            PermissionType.AUDIO -> currentLive to !currentAudio
        }

        val disposable = setDoorbellPermission(deviceId, newLive, newAudio)
            .subscribe({
                // Writing only after success leaves sharePermission unchanged when the request
                // fails.
                when (type) {
                    PermissionType.LIVE -> sharePermission.livePermission = newLive
                    PermissionType.AUDIO -> sharePermission.audioPermission = newAudio
                }
                emitViewAction(
                    if (type == PermissionType.LIVE) ACTION_LIVE_UPDATED else ACTION_AUDIO_UPDATED,
                    null
                )
            }, {
                emitViewAction(
                    when (type) {
                        PermissionType.LIVE -> ACTION_LIVE_FAILED
                        PermissionType.AUDIO -> ACTION_AUDIO_FAILED
                    },
                    null
                )
            })
        disposables.add(disposable)
    }

    /**
     * Launches a coroutine because the Rx callbacks cannot suspend; the StateFlow keeps only the
     * latest action.
     */
    private fun emitViewAction(action: Int, data: Any?) {
        viewModelScope.launch { viewActionFlow.emit(ViewAction(action, data)) }
    }

}
