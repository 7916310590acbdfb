/*
 * Holds one process-wide full-screen flag and passes each change to the registered listeners.
 * Assigning a different value to isFullScreen calls notify; assigning the same value again does
 * nothing.
 */
package com.garviza.libcore.utils

import com.garviza.foundation.logger.Log

object HuaweiPadUtils {
    val TAG = "HuaweiPadUtils"
    interface FullScreenListener {
        fun onChangeFullScreen(isFullScreen: Boolean)
    }
    var isFullScreen: Boolean = false
        set(value) {
            if(field != value) {
                field = value
                notify(value)
            }
        }
    val fullScreenListeners = ArrayList<FullScreenListener>()

    var isInWithLand = false

    fun release() {
        // Listeners are cleared before the flag is reset, so a reset from true to false reaches no
        // one.
        fullScreenListeners.clear()
        isFullScreen = false
    }

    fun register(lister: FullScreenListener) {
        fullScreenListeners.add(lister)
    }

    fun notify(isFullScreen: Boolean) {
        Log.i(TAG, "notify isFullScreen $isFullScreen")
        fullScreenListeners.forEach {
            it.onChangeFullScreen(isFullScreen)
        }
    }
}
