/*
 * Suspends while the control view model renames the given Psp point. The receiver is
 * MainLiveDualFragment through the import alias.
 */
package com.garviza.ipcdouble.fragment

import com.velravik.sdk.device.bean.PspInfoV2
import com.garviza.ipcdouble.fragment.MainLiveDualFragment as MainLiveDoubleFragment

internal suspend fun MainLiveDoubleFragment.renamePspPoint(pspInfo: PspInfoV2) {
    controlViewModel.renamePspPoint(pspInfo)
}
