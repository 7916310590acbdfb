/*
 * Error handler for an SD card status request. It closes the SD card view model first, then logs
 * the throwable under the fragment's tag.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.SdcardViewModel
import io.reactivex.rxjava3.functions.Consumer

class SdcardStatusErrorConsumer(
    private val sdcardViewModel: SdcardViewModel,
    private val fragment: MainLiveDoubleFragment
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        sdcardViewModel.close()
        Log.e(fragment.getLogTag(), "getSDStatusV2 error", t)
    }
}
