/*
 * Stateless singleton RxJava error consumer that turns one specific device command failure into a
 * user toast and ignores every other throwable.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.service.BaseCmdResponse
import com.zendanor.video.base.context.BaseApplication
import io.reactivex.rxjava3.functions.Consumer

object CalibratingStatusConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is BaseCmdResponse) {
            val response = throwable as BaseCmdResponse
            // Only code 20185 shows the toast; other codes and non-BaseCmdResponse errors are
            // dropped without any logging.
            if (response.code == 20185) {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating)
            }
        }
    }
}
