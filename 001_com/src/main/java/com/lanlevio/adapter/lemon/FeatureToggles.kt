package com.lanlevio.adapter.lemon

/**
 * Player feature switches: hardware (MediaCodec) decoding stays on unless the debug setting
 * "close hard decode" is set.
 */
object FeatureToggles {
    const val KEY_CLOSE_HARD_DECODE = "close_hard_decode"

    @JvmStatic
    fun isHardwareDecodeEnabled(): Boolean = !AppPrefsUtil.getBoolean(KEY_CLOSE_HARD_DECODE, false)
}
