package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

class Apx39ProductConfig: ProductCapabilities() {
    override val pid = "2RLB"
    override val series: ProductSeries = ProductSeries.APX39
    override val productName: Int = R.string.product_name_apx39
    override val isDoubleDev = true
    override val defBitrate = 3
    override val bitrateValues: Int = R.array.live_bitrate_selection_values_3k_dual
    override val bitrateTexts: Int = R.array.live_bitrate_selection_texts_3k_2
    override val ledTipsImageRes: Int = 0
    override val isDoubleCodeStream: Boolean = true
    override val isEnableAgcOnTalkRecording: Boolean = true
    /**
     * Bitrate 0 gets the 3k icon; every other value gets the HD icon.
     */
    override fun getBitrateIconResId(bitrate: Int): Int {
        return if (bitrate == 0) {
            R.drawable.icon_3k
        } else {
            R.drawable.icon_quality_hd
        }
    }
    /**
     * Gives one shared instance, created when Holder is first used.
     */
    object Holder {
        val product = Apx39ProductConfig()
    }
}
