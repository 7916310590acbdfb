/*
 * Turns the result of a removeGroup request into events on an Int emitter. Success emits 0 and
 * completes, and failure becomes a NetStatusConnThrowable carrying the reason code.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.common.viewmodel.localmode.LocalModeViewModel.LocalConnThrowable
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.core.ObservableEmitter

class RemoveGroupListener(
        private val emitter: ObservableEmitter<Int>,
        private val model: LocalModeViewModel,
) : WifiP2pManager.ActionListener {
    override fun onFailure(p0: Int) {
        Log.e(LocalModeViewModel.getTag(model),"onFailure p0 = $p0 ")
        // tryOnError does not throw when the emitter is already disposed, and returns false
        // instead.
        emitter.tryOnError(LocalConnThrowable.NetStatusConnThrowable("removeGroup onFailure p0 = $p0"))
    }
    override fun onSuccess() {
        emitter.onNext(0)
        emitter.onComplete()
    }
}
