/*
 * Suspends while model.pspService uploads the snapshot file for the model's device, returning its
 * string result.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.velravik.sdk.device.bean.PspInfoV2

suspend fun uploadPositionSnapUrl(model: ControlViewModel, nowPspInfo: PspInfoV2, saveBitmapPath: String): String =
    model.pspService.uploadPositionSnap(model.deviceId, nowPspInfo, saveBitmapPath)
