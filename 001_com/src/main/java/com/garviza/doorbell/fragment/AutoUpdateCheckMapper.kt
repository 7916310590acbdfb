/*
 * Chooses the next auto-update step for a doorbell from one pair: the hardware auto-upgrade flag
 * and the device's reported status. It returns an observable for the caller to chain. Enabling, a
 * firmware check and a no-op all come back as ObservableSource<*>, so each branch may emit a
 * different element type.
 */
package com.garviza.doorbell.fragment

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class AutoUpdateCheckMapper(
    private val isFirstEnterDevice: Boolean,
    private val fragment: DoorbellOverviewHomeFragment,
) : Function<Pair<Boolean, GetAutoUpdateStatusResult>, ObservableSource<*>> {
    override fun apply(p: Pair<Boolean, GetAutoUpdateStatusResult>): ObservableSource<*> {
        val isHwAutoUpgrade = p.first
        val result = p.second
        // Example: (true, status 0, first entry) enables auto-update. (false, status 0), or status
        // 0 on a later entry, checks firmware. Any status other than 0 does nothing.
        return if (isHwAutoUpgrade && result.status == 0 && isFirstEnterDevice) {
            // Hardware default is on but the device reports off: switch it on once
            Log.d(
                fragment.javaClass.simpleName,
                "first enter device ,hw auto upgrade = 1 but current status = 0,to set "
            )
            // retry(3) resubscribes on error up to three times, so there are at most four attempts
            // before the error reaches the subscriber.
            fragment.fwViewModel.setAutoUpdateStatus(true).retry(3).map(UnitIgnoringMapper)
        } else if (result.status == 0) {
            Log.d(
                fragment.javaClass.simpleName, "auto upgrade close," +
                        "hw auto upgrade = ${isHwAutoUpgrade}," +
                        "current status = ${result.status} " +
                        ",isFirstEnterDevice = $isFirstEnterDevice" +
                        ",check fw update"
            )
            fragment.fwViewModel.checkFwUpdate().toObservable()
        } else {
            Log.d(fragment.javaClass.simpleName, "auto upgrade nothing need to do")
            Observable.just(Unit)
        }
    }
}
