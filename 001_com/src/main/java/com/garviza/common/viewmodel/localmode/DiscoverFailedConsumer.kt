/*
 * Ends a failed discovery-retry timer by logging it, without retrying or passing the error on.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class DiscoverFailedConsumer(
    private val model: LocalModeViewModel
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(LocalModeViewModel.getTag(model), " timer discoverPeers FAILED")
    }
}
