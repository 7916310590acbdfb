package com.lanlevio.adapter.lemon

/**
 * The red dot on the live page's settings icon: shown while any new-feature hint inside the
 * settings (gesture call, distortion, custom voice) has not been seen.
 */
object SettingRedDotManager {
    fun shouldShowRedDot(): Boolean = ProductHintFlags.shouldShowAnyHint()
}
