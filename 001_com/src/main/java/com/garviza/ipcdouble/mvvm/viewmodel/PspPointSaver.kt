/*
 * Suspend callable that names a preset point, sends it to the device through the view model's psp
 * service on the IO dispatcher, and stores it with its bitmap via saveAndSetToServer only when
 * that request succeeds.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspInfoV2
import kotlinx.coroutines.withContext

class PspPointSaver(
    private val nowPspInfo: PspInfoV2,
    private val name: String,
    private val model: ControlViewModel,
    private val saveBitmapPath: String,
    private val bitmap: Bitmap,
    private val isFromPtz: Boolean,
    private val ptz: PTZPosition
) {
    suspend operator fun invoke() {
        // This changes the caller's nowPspInfo, and the new name stays on it even when setPsp
        // fails.
        nowPspInfo.psp_name = name
        val (isSuccess, resultCode) = withContext(Dispatchers.IO) {
            model.pspService.setPsp(model.deviceId, nowPspInfo, ptz)
        }
        // On failure the result code goes to showPspError and the local save is skipped.
        if (!isSuccess) {
            model.showPspError(resultCode)
            return
        }
        model.saveAndSetToServer(nowPspInfo, saveBitmapPath, bitmap, isFromPtz)
    }
}
