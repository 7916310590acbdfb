/*
 * Stateless BiFunction that packs the hardware auto-upgrade flag and the status result into one
 * Pair, the input shape AutoUpdateCheckMapper takes.
 */
package com.garviza.doorbell.fragment

import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult
import io.reactivex.rxjava3.functions.BiFunction

object StatusPairCombiner : BiFunction<Boolean, GetAutoUpdateStatusResult, Pair<Boolean, GetAutoUpdateStatusResult>> {
    override fun apply(
        isHwAutoUpgrade: Boolean,
        getAutoUpdateStatusResult: GetAutoUpdateStatusResult
    ): Pair<Boolean, GetAutoUpdateStatusResult> {
        return Pair(isHwAutoUpgrade, getAutoUpdateStatusResult)
    }
}
