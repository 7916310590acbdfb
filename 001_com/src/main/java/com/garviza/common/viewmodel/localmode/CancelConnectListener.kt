/*
 * Ends the stream waiting for the device address with a NetStatusConnThrowable once a
 * cancelConnect request finishes. Success and failure are handled the same way, so the subscriber
 * sees this error whatever the outcome.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.common.viewmodel.localmode.LocalModeViewModel.LocalConnThrowable
import io.reactivex.rxjava3.core.ObservableEmitter

class CancelConnectListener(
        private val emitter: ObservableEmitter<in String>,
) : WifiP2pManager.ActionListener {

    /**
     * The failure code in p0 is not passed on, and nothing is emitted if the subscriber has
     * already disposed.
     */
    override fun onFailure(p0: Int) {
        if (!emitter.isDisposed) {
            emitter.onError(LocalConnThrowable.NetStatusConnThrowable("groupOwnerAddress is empty!"))
        }
    }

    override fun onSuccess() {
        if (!emitter.isDisposed) {
            emitter.onError(LocalConnThrowable.NetStatusConnThrowable("groupOwnerAddress is empty!"))
        }
    }
}
