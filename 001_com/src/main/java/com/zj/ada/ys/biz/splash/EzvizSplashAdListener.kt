/*
 * Adds skip and time-over events to EzvizAdListener, both empty by default so implementers
 * override only what they need.
 */
package com.zj.ada.ys.biz.splash

import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdListener

@Keep
interface EzvizSplashAdListener : EzvizAdListener {
    fun onAdSkip(adInfo: EzvizAdInfo?) {}


    fun onAdTimeOver(adInfo: EzvizAdInfo?) {}
}
