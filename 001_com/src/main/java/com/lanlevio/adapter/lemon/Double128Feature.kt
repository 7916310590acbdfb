package com.lanlevio.adapter.lemon

/**
 * Dual-camera model with 128G local storage (pid 2PON); the AD310 M8 feature set with its own
 * pid. The AE310 builds on it.
 */
open class Double128Feature : Ad310M8ProductConfig() {
    override fun getPid(): String = "2PON"

    companion object {
        private val instance = Double128Feature()

        fun getInstance(): Double128Feature = instance
    }
}
