/*
 * Supplies the fixed product settings for the APX39 series by overriding DefaultProductFeature:
 * product id, series, name, bitrate options and icons, and flags for dual device, dual code stream
 * and AGC during talk recording. Holder keeps one shared instance.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

class Apx39ProductConfig: DefaultProductFeature() {
    override fun getPid() = "2RLB"
    override fun getSeries(): ProductSeries = ProductSeries.APX39
    override fun getProductName(): Int = R.string.product_name_apx39
    override fun isDoubleDev() = true
    override fun getDefBitrate() = 3
    override fun getBitrateValues(): Int = R.array.live_bitrate_selection_values_3k_dual
    override fun getBitrateTexts(): Int = R.array.live_bitrate_selection_texts_3k_2
    override fun getLedTipsImageRes(): Int = 0
    override fun isDoubleCodeStream(): Boolean = true
    override fun isEnableAgcOnTalkRecording(): Boolean = true
    /**
     * Bitrate 0 gets the 3K icon. Any other value, including the default of 3, gets the HD icon.
     */
    override fun getBitrateIconResId(bitrate: Int): Int {
        return if (bitrate == 0) {
            R.drawable.icon_3k
        } else {
            R.drawable.icon_quality_hd
        }
    }
    /**
     * A Kotlin object is initialised on first access, so the shared config is built the first time
     * Holder is used.
     */
    object Holder {
        val product = Apx39ProductConfig()
    }
}
