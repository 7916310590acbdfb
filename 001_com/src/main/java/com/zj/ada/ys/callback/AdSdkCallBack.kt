/*
 * Base for engine event callbacks, covering load, exposure, render, click, close, failure, empty
 * fill and splash countdown. Every method is an empty default, so subclasses override only the
 * events they handle.
 */
package com.zj.ada.ys.callback

import android.view.View
import androidx.annotation.Keep

@Keep
abstract class AdSdkCallBack {
    open fun onAdLoaded() {}
    open fun onAdExposed() {}

    open fun onDeeplinkCallback(result: Boolean) {}
    open fun onAdRendered(view: View?, width: Float, height: Float) {}
    open fun onAdClick() {}
    /**
     * Returns false unless a subclass overrides it.
     */
    open fun onAdClose(view: View?): Boolean {
        return false
    }

    open fun onAdFail(errorCode: Int, errorMsg: String) {}
    open fun onAdEmpty() {}
    open fun onSplashAdClose(jumpToMain: Boolean = false) {}
    open fun onAdCountDownFinish() {}
    open fun onAdSkip() {}
}
