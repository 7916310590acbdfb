/*
 * Callback contract through which a control component reports per-channel position, speed and
 * preset-selection changes.
 */
package com.lanlevio.adapter.lemon

interface ControlCallback {
    /** 位置变化 */
    fun onPositionChanged(channel: Int, x: Int, y: Int, width: Int, height: Int)
    /** 速度/步进变化 */
    fun onSpeedChanged(channel: Int, panSpeed: Float, tiltSpeed: Float, isContinuous: Boolean)
    /** 预置点选中 */
    fun onPresetSelected(channel: Int, presetId: Int, presetType: Int)
}
