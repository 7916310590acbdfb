/*
 * Gives doorbell video-quality settings as fixed values: default bitrate 65, bitrate text and
 * value arrays, series DB003, single code stream, and a quality-to-icon mapping. Holder keeps one
 * shared instance.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.arch.R
import com.velravik.sdk.utils.device.ProductSeries

class DoorbellQualityProfile : DefaultProductFeature() {
    override fun getDefBitrate(): Int =
        65
    override fun getBitrateTexts(): Int =
        R.array.live_bitrate_selection_texts_25k_2

    override fun getBitrateValues(): Int =
        R.array.live_bitrate_selection_values_25k_doorbell

    override fun getLedTipsImageRes(): Int =
        0
    override fun isDoubleCodeStream(): Boolean =
        false
    override fun getSeries(): ProductSeries =
        ProductSeries.DB003

    /**
     * Quality bands are half-open: 0–25 smooth, 26–65 HD, 66–75 FHD and 76–100 2K. For example,
     * the default 65 maps to HD, and negatives or values above 100 fall back to HD.
     */
    override fun getBitrateIconResId(quality: Int): Int {
        return if (quality >= 0 && quality < 26) {
            R.drawable.icon_quality_smooth
        } else if (26 <= quality && quality < 66) {
            R.drawable.icon_quality_hd
        } else if (66 <= quality && quality < 76) {
            R.drawable.icon_quality_fhd
        } else if (76 <= quality && quality < 101) {
            R.drawable.icon_quality_2k
        } else {
            R.drawable.icon_quality_hd
        }
    }

    object Holder {
        val default = DoorbellQualityProfile()
    }
}
