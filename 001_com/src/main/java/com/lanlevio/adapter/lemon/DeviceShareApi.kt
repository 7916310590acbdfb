/*
 * Declares two Observable-based device sharing calls: one sets sharing for an account with a share
 * flag and dateOutTime and emits a Boolean, one queries the share result.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.share.UserDeviceShareResult

import io.reactivex.rxjava3.core.Observable

interface DeviceShareApi {

    fun shareDevice(
        deviceId: String?,
        account: String?,
        share: Boolean,
        dateOutTime: Int
    ): Observable<Boolean>

    fun queryShareResult(
        deviceId: String?,
        account: String?
    ): Observable<UserDeviceShareResult>
}
