package com.garviza.ipcdouble.activity.setting

import com.garviza.common.activity.setting.camera.BaseScreenSetActivity
import com.garviza.foundation.logger.Log

class DoubleScreenSetActivity : BaseScreenSetActivity() {

    override fun bindResetButton() {
        binding.resetButton.setOnClickListener {
            binding.brightnessBar.thumbValue = 0
            binding.contrastBar.thumbValue = 0
            binding.saturationBar.thumbValue = 0
            Log.i(TAG, "screen set reset")
            // Reset zeroes the three sliders and sends fixed values directly, not through
            // onThumbValueChanged.
            presenter.d(getChannel(), 2, 2, 2, 0)
        }
    }

    override fun onThumbValueChanged() {
        // Slider positions are shifted by getThumbOffset() before being sent to the device.
        val brightnessValue: Int = binding.brightnessBar.thumbValue + getThumbOffset()
        val contrastValue: Int = binding.contrastBar.thumbValue + getThumbOffset()
        val saturationValue: Int = binding.saturationBar.thumbValue + getThumbOffset()
        presenter.d(getChannel(), brightnessValue, contrastValue, saturationValue, 0)
    }
}
