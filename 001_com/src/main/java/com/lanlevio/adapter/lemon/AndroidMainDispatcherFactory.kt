/*
 * Supplies the main-thread dispatcher element: instantiate ignores receivers, wraps the Android
 * main looper in a handler and a HandlerDispatcherContext, and throws IllegalStateException when
 * no main looper is returned. Load priority is Int.MAX_VALUE / 2 = 1073741823.
 */
package com.lanlevio.adapter.lemon

import android.os.Looper

/**
 * Factory for the main dispatcher backed by the Android main looper.
 */
public class AndroidMainDispatcherFactory : NodeFactory {
    override fun instantiate(receivers: List<NodeFactory>): CoroutineContextElement {
        val mainLooper = Looper.getMainLooper() ?:
        throw IllegalStateException("The main looper is not available")
        return HandlerDispatcherContext(LooperHandlers.asHandler(mainLooper, true))
    }
    override fun getLoadPriority(): Int = Int.MAX_VALUE / 2
    override val label: String get() = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
}
