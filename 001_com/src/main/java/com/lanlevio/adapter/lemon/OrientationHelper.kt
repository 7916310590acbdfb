package com.lanlevio.adapter.lemon

/**
 * The app-wide screen orientation: screens record whether they are laid out in landscape, and
 * dialogs and views read it back.
 */
object OrientationHelper {
    @JvmField
    val instance: OrientationHelper = this

    @Volatile
    private var landscape = false

    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
    }

    fun isLandscape(): Boolean = landscape

    fun isPortrait(): Boolean = !landscape
}
