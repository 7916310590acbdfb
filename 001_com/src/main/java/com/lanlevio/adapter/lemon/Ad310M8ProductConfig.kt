/*
 * Describes one dual-camera product's capabilities by overriding DeviceProductFeature, so callers
 * can query features, bitrate resources, record space and help links without checking the model
 * themselves. A single shared instance is created lazily through the nested holder and handed out
 * by getInstance. Most overrides return constants, but the user-guide link is assembled at call
 * time from the system language and night mode.
 */
package com.lanlevio.adapter.lemon

import android.content.res.Configuration
import com.garviza.app.DataApplication
import com.garviza.app.arch.R
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductSeries

open class Ad310M8ProductConfig : DeviceProductFeature() {

    private object Holder {
        /**
         * Created the first time Holder is touched, which happens on the first getInstance call.
         */
        val INSTANCE = Ad310M8ProductConfig()
    }

    companion object {
        fun getInstance() = Holder.INSTANCE
    }

    override fun isSuppPtzPosition(): Boolean = true

    override fun isDoubleDev(): Boolean = true

    override fun getLedTipsImageRes(): Int = AppHelper.getSmartHomeManager2().getLedImg(true, series)

    override fun isSupportGuardTimePlan(): Boolean = true

    override fun getProductName() = R.string.product_name_ad310m8

    override fun getSeries() = ProductSeries.DUAL_AD310_M8

    override fun getSeriesDetail() = ProductSeries.DUAL_AD310_M8

    override fun getDefBitrate(): Int {
        return 3
    }

    override fun getBitrateTexts(): Int {
        return R.array.live_bitrate_selection_texts_3k_2
    }

    override fun getBitrateValues(): Int {
        return R.array.live_bitrate_selection_values_3k_dual
    }

    override fun getBitrateIconResId(quality: Int): Int {
        // Quality 0 maps to the 3K icon, and every other value, including negatives, gets the HD
        // icon.
        return if (quality == 0) R.drawable.icon_3k else R.drawable.icon_quality_hd
    }

    override fun getPid(): String = "2OIE"

    override fun getHwNpsOffering(): String = "SHEP-SC0-HE5Pro Dual-camera 128G"

    override fun getLocalRecordSpace(): Int = 128

    override fun getUrlUserGuide(): String? {
        val languageCode = if (LanguageUtil.isChineseSystem(DataApplication.get().local)) "zh-hans" else "en"
        // Masks uiMode down to its night bits, so an undefined night setting yields an empty theme
        // value rather than a default.
        val uiCode = when (DataApplication.get().context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> "light"
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> ""
        }
        // Example: a Chinese system in dark mode gives lang=zh-hans and theme=dark, with the
        // series name as code. The values are inserted without URL escaping.
        return String.format("https://guide.example/app-web/product/user-guide/common/index.html?lang=%s&theme=%s&code=%s", languageCode, uiCode, series.getSeriesName())
    }

    override fun getUrlFaq(): String = "https://help.example/app-web/product/faq/common/index.html"

    override fun hasHwCallEnhance(): Boolean = false

    override fun usePlatformProductName(): Boolean = true

    override fun hasJsonRecListCompatible(): Boolean = false

    override fun hasJsonRecList(): Boolean = true

    override fun hasWeldeBex(): Boolean = false

    override fun hasPlanOffDevice(): Boolean = true

    override fun hasFaceDetection(): Boolean = false

    override fun deviceFrameRate(): Int = 0

    override fun isDoubleCodeStream(): Boolean = false

    override fun isUnSupportCloudDownload(): Boolean = false

    override fun isUnSupportVideoStatusChange(): Boolean = false

    override fun hasFeatureGestureCall(): Boolean = false

    override fun isSupportSmartQuanity(): Boolean = false

    override fun hasVolumeSetting(): Boolean = true
}
