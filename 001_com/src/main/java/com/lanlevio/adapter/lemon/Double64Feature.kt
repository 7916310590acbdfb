package com.lanlevio.adapter.lemon

/**
 * Dual-camera model with 64G local storage (pid 2POO); the AD310 M4 feature set with its own pid.
 */
class Double64Feature : DualCameraProduct() {
    override fun getPid(): String = "2POO"

    companion object {
        private val instance = Double64Feature()

        fun getInstance(): Double64Feature = instance
    }
}
