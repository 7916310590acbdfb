/*
 * Suspends while the control view model removes the given Psp point. The receiver is
 * MainLiveDualFragment through the import alias.
 */
package com.garviza.ipcdouble.fragment

import com.velravik.sdk.device.bean.PspInfoV2
import com.garviza.ipcdouble.fragment.MainLiveDualFragment as MainLiveDoubleFragment

internal suspend fun MainLiveDoubleFragment.removePspPoint(pspInfo: PspInfoV2) {
    controlViewModel.removePspPoint(pspInfo)
}
