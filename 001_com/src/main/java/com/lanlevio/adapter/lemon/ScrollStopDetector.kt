/*
 * Detects when a NestedScrollView stops by polling its scrollY every 300 ms through a Handler.
 * When two readings match, it calls the listener and clears its state. Otherwise it reschedules
 * itself. One shared instance holds the listener and the loop.
 */
package com.lanlevio.adapter.lemon

import android.os.Handler
import android.os.Message
import androidx.core.widget.NestedScrollView
import java.lang.ref.WeakReference

class ScrollStopDetector {

    companion object {
        const val MSG_CHECK_SCROLL = 1

        fun getInstance() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = ScrollStopDetector()
    }

    private var lastScrollY = 0
    private var checking = false
    private val handler: CheckHandler = CheckHandler(this)
    private var stopScrollListener: ((Int) -> Unit)? = null

    /**
     * Holds the detector weakly, so a pending message does not keep it reachable. The no-argument
     * constructor binds it to the creating thread's looper.
     */
    private class CheckHandler(host: ScrollStopDetector) : Handler() {

        val hostRef: WeakReference<ScrollStopDetector> = WeakReference(host)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            hostRef.get()?.run {
                val view = msg.obj as NestedScrollView?
                if (lastScrollY == (view?.scrollY ?: 0)) {
                    stopScrollListener?.invoke(lastScrollY)
                    lastScrollY = 0
                    removeMessages(MSG_CHECK_SCROLL)
                    checking = false
                } else {
                    lastScrollY = view?.scrollY ?: 0
                    scheduleCheck(view)
                }
            }
        }
    }

    fun reset() {
        lastScrollY = 0
        checking = false

        if (handler.hasMessages(MSG_CHECK_SCROLL)) {
            handler.removeMessages(MSG_CHECK_SCROLL)
        }

        handler.removeCallbacksAndMessages(null)
    }

    fun scheduleCheck(view: NestedScrollView?) {
        val msg = handler.obtainMessage(MSG_CHECK_SCROLL)
        msg.obj = view
        handler.sendMessageDelayed(msg, 300)
    }

    fun setStopScrollListener(block: (Int) -> Unit) {
        stopScrollListener = block
    }

    fun startCheck(view: NestedScrollView?) {
        // Guards against starting a second polling loop while one is running.
        if (!checking) {
            checking = true
            scheduleCheck(view)
        }
    }
}
