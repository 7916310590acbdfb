/*
 * Fails a boolean stream when WLAN is reported closed.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.common.viewmodel.localmode.LocalModeViewModel.LocalConnThrowable
import io.reactivex.rxjava3.functions.Function

object WlanOpenCheck : Function<Boolean, Unit> {
    override fun apply(t: Boolean) {
        // An exception thrown inside an Rx Function reaches subscribers as onError. A false input
        // therefore ends the stream with this error.
        if (!t) {
            throw LocalConnThrowable.NetStatusConnThrowable("wlan not open")
        }
    }

}
