/*
 * Wraps a device online info result in LoopData tagged 1, which sets it apart from state strings
 * that StateStringMapper tags 0.
 */
package com.garviza.doorbell.viewmodel

import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult
import io.reactivex.rxjava3.functions.Function

object OnlineInfoStateMapper: Function<GetDeviceOnlineInfoResult, DoorbellOverviewViewModel.LoopData> {
    override fun apply(t: GetDeviceOnlineInfoResult): DoorbellOverviewViewModel.LoopData {
        return DoorbellOverviewViewModel.LoopData(1, t)
    }
}
