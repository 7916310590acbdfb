package com.lanlevio.adapter.lemon

import android.content.Context
import android.content.res.Configuration
import com.garviza.libcore.utils.HuaweiPadUtils

/**
 * The app-wide screen orientation: screens record whether they are laid out in landscape, and
 * dialogs and views read it back. The state is HuaweiPadUtils' (landscape = its full-screen flag,
 * locked = its in-with-land mode), so its full-screen listeners hear every change.
 */
object OrientationHelper {
    @JvmField
    val instance: OrientationHelper = this

    interface OnFullScreenChangeListener : HuaweiPadUtils.FullScreenListener
    interface Callback : OnFullScreenChangeListener
    interface OrientationChangeListener : OnFullScreenChangeListener
    interface Listener : OnFullScreenChangeListener {
        companion object {
            @JvmStatic
            fun isLandscape(): Boolean = OrientationHelper.isLandscape()
        }
    }
    interface OrientationListener : OnFullScreenChangeListener {
        companion object {
            @JvmStatic
            fun isOrientationLocked(): Boolean = isLocked()
        }
    }

    object Companion {
        @JvmStatic
        fun isLandscape(): Boolean = OrientationHelper.isLandscape()

        @JvmStatic
        fun isPadDevice(): Boolean = isLocked()
    }

    fun setLandscape(landscape: Boolean) {
        HuaweiPadUtils.isFullScreen = landscape
    }

    fun isLandscape(): Boolean = HuaweiPadUtils.isFullScreen

    fun isPortrait(): Boolean = !isLandscape()

    fun isFullScreen(): Boolean = isLandscape()

    fun isForceLandscape(): Boolean = isLandscape()

    fun check(): Boolean = isLandscape()

    fun onOrientationChanged(orientation: Int) = setLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE)

    fun setLocked(locked: Boolean) {
        HuaweiPadUtils.isInWithLand = locked
    }

    fun isLocked(): Boolean = HuaweiPadUtils.isInWithLand

    fun isOrientationLocked(): Boolean = isLocked()

    fun isSupported(): Boolean = isLocked()

    fun isEnabled(): Boolean = isLocked()

    fun isFoldScreen(): Boolean = isLocked()

    fun isSimulatedRotation(): Boolean = isLocked()

    fun isPadLandscape(): Boolean = isLocked()

    /** Pads kept in landscape: the screen's layout follows the landscape flag from now on. */
    fun applyPadLandscape(context: Context) = setLocked(true)

    fun applyLandscape(context: Context) = setLocked(true)

    fun lockLandscape(context: Context) = setLocked(true)

    /** A new player screen starts out of full screen, with no listeners left from the last one. */
    fun init(context: Context) = HuaweiPadUtils.release()

    fun register(listener: OnFullScreenChangeListener) = HuaweiPadUtils.register(listener)

    fun addListener(listener: OnFullScreenChangeListener) = register(listener)

    fun addCallback(listener: OnFullScreenChangeListener) = register(listener)
}
