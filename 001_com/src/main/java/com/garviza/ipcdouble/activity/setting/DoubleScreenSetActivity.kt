/*
 * Binds the three screen sliders of a two-lens camera to the device's picture settings, sending
 * all three values together whenever one of them changes.
 */
package com.garviza.ipcdouble.activity.setting

import com.garviza.common.activity.setting.camera.BaseScreenSetActivity
import com.garviza.foundation.logger.Log

class DoubleScreenSetActivity : BaseScreenSetActivity() {

    override fun bindResetButton() {
        binding.textView3.setOnClickListener {
            // Reset moves each slider to 0 and sends 2 for all three values.
            binding.slider1.setThumbValue(0)
            binding.slider2.setThumbValue(0)
            binding.slider3.setThumbValue(0)
            Log.i(TAG, "screen set reset")
            presenter.setVisualTexture(deviceId, 2, 2, 2)
        }
    }

    override fun onThumbValueChanged() {
        // Slider positions are shifted by thumbOffset before being sent to the device.
        val brightnessValue: Int = binding.slider1.getThumbValue() + thumbOffset
        val contrastValue: Int = binding.slider2.getThumbValue() + thumbOffset
        val saturationValue: Int = binding.slider3.getThumbValue() + thumbOffset
        // Values go to setVisualTexture in saturation, contrast, brightness order, the reverse of
        // the slider order.
        presenter.setVisualTexture(deviceId, saturationValue, contrastValue, brightnessValue)
    }
}
