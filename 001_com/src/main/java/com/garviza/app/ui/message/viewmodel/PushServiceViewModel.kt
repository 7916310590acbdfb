package com.garviza.app.ui.message.viewmodel

import com.garviza.common.fungroup.localmode.BaseViewModel
import com.velravik.sdk.platform.constant.device.GetType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.request.v5.message.SetUserPushSwitchRequest
import com.velravik.sdk.platform.result.message.v5.GetUserPushSwitchResult
import com.velravik.sdk.platform.result.message.v5.SetUserPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult
import com.velravik.sdk.platform.service.PushStatusService
import io.reactivex.rxjava3.core.Observable

/**
 * The account's push switches (device alarms, activities) and the alarm push switch of each own
 * device.
 */
class PushServiceViewModel : BaseViewModel() {

    fun getUserPushSwitch(): Observable<GetUserPushSwitchResult> {
        return PushStatusService.getInstance().getUserPushSwitch()
    }

    /** Switches the device alarm push of the account. */
    fun setUserPushSwitchAlt(on: Boolean): Observable<SetUserPushSwitchResult> {
        return PushStatusService.getInstance()
            .setUserPushSwitch(SetUserPushSwitchRequest.PUSH_FIELD_DEVICE, on)
    }

    /** Switches the activity push of the account. */
    fun setUserPushSwitch(on: Boolean): Observable<SetUserPushSwitchResult> {
        return PushStatusService.getInstance()
            .setUserPushSwitch(SetUserPushSwitchRequest.PUSH_FIELD_ACTIVITY, on)
    }

    /**
     * One result per own device, in list order; devices of other accounts are skipped.
     */
    fun queryPushSwitches(devices: List<Device>): Observable<Pair<GetMsgPushSwitchResult, Device>> {
        return Observable.fromIterable(devices.filter { it.getType == GetType.MINE })
            .concatMap { device ->
                PushStatusService.getInstance().getMsgPushSwitch(31, device.deviceId)
                    .map { it to device }
            }
    }
}
