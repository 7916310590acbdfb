/*
 * Shows a short toast with the upload-fail hint string, using the application context rather than
 * an activity.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import app.VelravikApplication
import com.lanlevio.adapter.lemon.ToastHelper
import com.garviza.libIPCdouble.R

fun showUploadFailHint() {
    val appContext = VelravikApplication.get().applicationContext
    ToastHelper.showShortRes(appContext, R.string.psp_img_upload_fail_hint)
}
