/*
 * Chooses a help image resource for a product series, using a Chinese variant when the system
 * language contains "ZH-".
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.DataApplication
import com.garviza.libIPCdouble.R
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductSeries
import kotlin.jvm.JvmStatic

object LedHelpImages {

    @JvmStatic
    fun imageFor(series: ProductSeries): Int {
        val lan = LanguageUtil.getSystemLanguage(DataApplication.get().context)
        val isCN = lan.contains("ZH-")
        return when (series) {
            ProductSeries.DUAL_AD310_M4,
            ProductSeries.DUAL_AD310_M8 -> if (isCN) R.drawable.led_help_img_r_dual_cn else R.drawable.led_help_img_r_dual

            // DUAL_AE310 gives -2 and every other series gives 0 instead of a drawable id.
            ProductSeries.DUAL_AE310 -> -2
            else -> 0
        }
    }

}
