package com.lanlevio.adapter.lemon

import com.velravik.sdk.utils.device.ProductFeature

/**
 * 功能提示显示管理类
 * 用于控制各种功能提示(手势拨号、畸变、自定义语音)的显示逻辑
 */
object ProductHintFlags {

    /**
     * 手势拨号功能开关
     * 默认启用手势拨号功能的提示显示
     * 用于控制是否检查和显示手势拨号相关的提示
     */
    var gestureEnabled = true

    /**
     * 畸变功能开关
     * 默认启用畸变功能的提示显示
     * 用于控制是否检查和显示畸变相关的提示
     */
    var distortionEnabled = true

    /**
     * 自定义语音功能开关
     * 默认启用自定义语音功能的提示显示
     * 用于控制是否检查和显示自定义语音相关的提示
     */
    var voiceEnabled = true

    /**
     * 检查是否显示自定义语音提示
     *
     * @return true 如果应该显示自定义语音提示，否则返回 false
     */
    fun isVoiceShown(): Boolean {
        // When the voice switch is off, neither preference is read.
        if (!voiceEnabled) return false

        // Preferences default to true, so a hint shows until its key is stored as false.
        val isVoiceNewShown = ProductFeature.get().isSupportVoiceAssistant() &&
                AnalyticsTracker.getBoolean("SP_GARVIZA_VOICE_NEW_SHOW", true)

        // With simple-mode support, either the new-voice hint or the simple-mode hint is enough.
        return if (ProductFeature.get().isSupportCustomVoiceSimpleMode()) {
            isVoiceNewShown || AnalyticsTracker.getBoolean("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", true)
        } else {
            isVoiceNewShown
        }
    }

    /**
     * 检查是否显示畸变设置提示
     *
     * @return true 如果应该显示畸变设置提示，否则返回 false
     */
    fun isDistortionShown(): Boolean {
        // Checks stop at the first false, so the preference is only read when the switch is on and
        // the product has distortion.
        return distortionEnabled &&
                ProductFeature.get().hasDistortion() &&
                AnalyticsTracker.getBoolean("SP_DISTORTION_NEW_SHOW", true)
    }

    /**
     * 检查是否显示手势拨号提示
     *
     * @return true 如果应该显示手势拨号提示，否则返回 false
     */
    fun isGestureCallShown(): Boolean {
        return gestureEnabled &&
                ProductFeature.get().hasFeatureGestureCallForOK() &&
                AnalyticsTracker.getBoolean("SP_GARVIZA_GESTURE_CALL_SHOW", true)
    }

    /**
     * 检查是否显示自定义简易模式提示
     *
     * @return true 如果应该显示简易模式提示，否则返回 false
     */
    fun isVoiceSimpleModeShown(): Boolean {
        // Unlike isVoiceShown, this ignores voice-assistant support and the new-voice preference.
        return voiceEnabled &&
                ProductFeature.get().isSupportCustomVoiceSimpleMode() &&
                AnalyticsTracker.getBoolean("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", true)
    }

    // ==================== 便捷方法 ====================

    /**
     * 检查是否应该显示手势拨号提示
     * 外部直接调用此方法即可,无需其他检查
     *
     * @return true 如果应该显示手势拨号提示
     */
    fun shouldShowGestureCall(): Boolean = isGestureCallShown()

    /**
     * 检查是否应该显示自定义语音提示
     * 外部直接调用此方法即可,无需其他检查
     *
     * @return true 如果应该显示自定义语音提示
     */
    fun shouldShowVoice(): Boolean = isVoiceShown()

    /**
     * 检查是否应该显示畸变提示
     * 外部直接调用此方法即可,无需其他检查
     *
     *  @return true 如果应该显示畸变提示
     */
    fun shouldShowDistortion(): Boolean = isDistortionShown()

    /**
     * 检查是否应该显示任意一个提示
     *
     * @return true 如果至少有一个提示需要显示
     */
    fun shouldShowAnyHint(): Boolean {
        // isVoiceShown already returns true whenever isVoiceSimpleModeShown would, so that check
        // is not repeated here.
        return shouldShowGestureCall() || shouldShowDistortion() || isVoiceShown()
    }
}
