/*
 * Handles a failed error-report request: it logs the throwable, then shows a no-network toast when
 * the network type is NOME, or otherwise ends the play-status view's loading state.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.NetworkUtils
import com.lanlevio.adapter.lemon.ToastHelper
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.functions.Consumer

class ReportErrorConsumer(
    private val fragment: DoorbellVideoPageFragment
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(DoorbellVideoPageFragment.getLogTag(fragment), "reportErrorMsg error,$t")
        // requireContext and requireActivity throw if the fragment is detached when the error
        // arrives.
        if (NetworkUtils.getNetType(fragment.requireContext()) == NetType.NOME) {
            ToastHelper.showShortRes(
                fragment.requireActivity(),
                R.string.no_net2
            )
        } else {
            fragment.getBinding().playStatusView.cancelIfLoading2()
        }
    }
}
