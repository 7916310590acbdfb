/*
 * Routes time reads, parking and unparking, task wrapping and enter, exit, wait and yield
 * notifications through an optional installed TimeHook, falling back to System clocks and
 * LockSupport when none is set. Methods with a fallback copy hook into a local first, so a
 * concurrent installHook cannot change it between the null check and the call. The notification
 * methods do nothing without a hook.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.locks.LockSupport

object ThreadHooks {
    var hook: TimeHook? = null

    fun installHook(hook: TimeHook?) {
        this.hook = hook
    }

    fun currentTimeMillis(): Long {
        val h = hook
        return h?.currentTimeMillis() ?: System.currentTimeMillis()
    }

    fun nanoTime(): Long {
        val h = hook
        return h?.nanoTime() ?: System.nanoTime()
    }

    fun parkNanos(caller: Any, nanos: Long) {
        val h = hook
        if (h != null) {
            h.parkNanos(caller, nanos)
        } else {
            LockSupport.parkNanos(caller, nanos)
        }
    }

    fun onEnter() {
        hook?.onEnter()
    }

    fun onExit() {
        hook?.onExit()
    }

    fun onWait() {
        hook?.onWait()
    }

    fun unparkThread(wt: Thread) {
        val h = hook
        if (h != null) {
            h.unpark(wt)
        } else {
            LockSupport.unpark(wt)
        }
    }

    fun onYield() {
        hook?.onYield()
    }

    fun wrapTask(r: Runnable): Runnable {
        val h = hook
        return h?.wrapTask(r) ?: r
    }
}
